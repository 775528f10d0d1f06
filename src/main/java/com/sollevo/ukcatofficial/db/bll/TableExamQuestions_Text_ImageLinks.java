/*
 * Keeps exam question image links in their own SQLite table. It uses the same
 * DataSource_ExamQuestion_Text model as the HTML text table, but stores and reads only the
 * question id, image link and section id. getInstance creates one shared object whose constructor
 * registers the table's create and drop statements with the shared DatabaseHelper. Each of the
 * three insert methods runs all its rows in one transaction that is either committed whole or
 * rolled back and rethrown as a RuntimeException. The read methods rebuild models from cursor rows
 * and close the cursor and the helper's database before returning.
 */
package com.sollevo.ukcatofficial.db.bll;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.TableOperationsI;
import com.sollevo.ukcatofficial.db.TablesQueries;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Text;

import java.util.ArrayList;
import java.util.List;

public class TableExamQuestions_Text_ImageLinks implements TableOperationsI
{
    /**
     * Each name is used in the create statement, in insert binding and in cursor lookups, so these
     * constants keep the three in step.
     */
    private static final String TABLE_NAME   = "tbl_examquestion_text_imagelinks";
    private static final String id_inc      = "id_inc";
    private static final String id_examQuestion   = "id_exam_question";
    private static final String examQuestion_text_imageLink   = "examquestion_text_imagelink";
    private static final String id_examSection   = "id_exam_section";

    /**
     * id_inc is filled by SQLite and never bound here. The three TEXT columns take null wherever
     * the matching model field is null.
     */
    private final  String CREATE_QUERY =
            "CREATE TABLE IF NOT EXISTS tbl_examquestion_text_imagelinks( " + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    id_examQuestion + " TEXT, " + examQuestion_text_imageLink + " TEXT, " + id_examSection + " TEXT);";

    /**
     * Removes the table and all its rows. It travels with CREATE_QUERY inside TablesQueries.
     */
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS tbl_examquestion_text_imagelinks;";


    /**
     * volatile guarantees that a thread reading INSTANCE outside the lock sees the fully
     * constructed object.
     */
    private static volatile TableExamQuestions_Text_ImageLinks INSTANCE = null;
    private DatabaseHelper dbHelper = null;

    public static TableExamQuestions_Text_ImageLinks getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (TableExamQuestions_Text_ImageLinks.class)
            {
                // Rechecking inside the lock means only the first thread to enter builds the
                // instance, so the table is registered with the helper once.
                if (INSTANCE == null)
                {
                    INSTANCE = new TableExamQuestions_Text_ImageLinks();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Reached only from getInstance. It ties this table's statements to TABLE_NAME in the helper
     * before any insert or query runs.
     */
    private TableExamQuestions_Text_ImageLinks()
    {
        TablesQueries tablesQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME,tablesQueries);
    }

    /**
     * Rows use the same DataSource_ExamQuestion_Text model as the HTML text table. Only its image
     * link field is stored here. Any exception is passed on, and no row is written.
     */
    @Override
    public <T> void addRecord(T data, Object optionalData)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The insert helper is bound to db, so rows it executes belong to the transaction started
        // below.
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db,TABLE_NAME);
        try
        {
            db.beginTransaction();
            iHelper.prepareForInsert();
            DataSource_ExamQuestion_Text record = (DataSource_ExamQuestion_Text)data;
            iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
            iHelper.bind(iHelper.getColumnIndex(examQuestion_text_imageLink),record.examQuestion_text_imageLink);
            iHelper.bind(iHelper.getColumnIndex(id_examSection),record.id_examSection);
            iHelper.execute();
            // Without this mark, endTransaction would roll the insert back. It is reached only
            // when cast, binds and execute all succeed.
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            db.endTransaction();
            iHelper.close();
        }

        db.close();
    }

    /**
     * Writes the whole list in one transaction. A failure on any element discards the rows already
     * executed for earlier elements. An empty list leaves the table as it was.
     */
    @Override
    public <T> void addRecordsFromList(List<T> dataList, Object optionalData)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db,TABLE_NAME);
        try
        {
            db.beginTransaction();

            // Needs an actual ArrayList. Elements are cast to DataSource_ExamQuestion_Text one by
            // one in the loop, and a mismatch at either step rolls everything back.
            ArrayList<DataSource_ExamQuestion_Text> dataArrayList = (ArrayList<DataSource_ExamQuestion_Text>) dataList;

            for (DataSource_ExamQuestion_Text record : dataArrayList)
            {
                // Clears the previous row's bindings, so a record never inherits another record's
                // values.
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_text_imageLink),record.examQuestion_text_imageLink);
                iHelper.bind(iHelper.getColumnIndex(id_examSection),record.id_examSection);
                iHelper.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            db.endTransaction();
            iHelper.close();
        }

        db.close();
    }

    /**
     * Turns a JSON array into models and inserts them all in one transaction. A Gson parse error
     * is thrown inside the try, so it is wrapped and rethrown with no rows kept.
     */
    @Override
    public void addRecordsFromJson(String jsonString, Object optionalData)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db,TABLE_NAME);

        try
        {
            db.beginTransaction();

            Gson gson = new Gson();
            // Gson gives null for empty or blank input; iterating it throws, and the exception
            // leaves the table unchanged and reaches the caller.
            List<DataSource_ExamQuestion_Text> examQuestions = gson.fromJson(jsonString,new TypeToken<List<DataSource_ExamQuestion_Text>>() {}.getType());

            // A JSON null inside the array becomes a null element. Reading its fields then throws
            // and rolls back the whole batch.
            for (DataSource_ExamQuestion_Text record : examQuestions)
            {
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_text_imageLink),record.examQuestion_text_imageLink);
                iHelper.bind(iHelper.getColumnIndex(id_examSection),record.id_examSection);
                iHelper.execute();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            db.endTransaction();
            iHelper.close();
        }

        db.close();
    }

    /**
     * Builds one new model per row in no specified order and casts each unchecked to T. An empty
     * table returns an empty list.
     */
    @Override
    public <T> List<T> getAllRecordsInList()
    {
        List<T> recordList = new ArrayList<T>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);

        while (cursor.moveToNext())
        {
            DataSource_ExamQuestion_Text data = new DataSource_ExamQuestion_Text();

            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            // Only the image link is read. The model's HTML text field is never set by this table.
            data.examQuestion_text_imageLink = cursor.getString(cursor.getColumnIndex(examQuestion_text_imageLink));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            recordList.add((T) data);
        }

        // Close cursor
        cursor.close();
        // Asks the helper for its database again and closes it, after the cursor has been closed
        // and every row copied into the list.
        dbHelper.getReadableDatabase().close();

        return recordList;
    }

    /**
     * Collects rows exactly as getAllRecordsInList does, then returns them as a Gson JSON array.
     * No rows gives "[]".
     */
    @Override
    public String getAllRecordsInJson()
    {
        List<DataSource_ExamQuestion_Text> dataList = new ArrayList<DataSource_ExamQuestion_Text>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);

        while (cursor.moveToNext())
        {
            DataSource_ExamQuestion_Text data = new DataSource_ExamQuestion_Text();

            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            data.examQuestion_text_imageLink = cursor.getString(cursor.getColumnIndex(examQuestion_text_imageLink));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dataList.add(data);
        }

        // Close cursor
        cursor.close();
        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();
        return gson.toJson(dataList,new TypeToken<List<DataSource_ExamQuestion_Text>>(){}.getType());
    }

    /**
     * A non-null where must be a String that must equal the image link column exactly. It is bound
     * as a parameter, not pasted into the SQL. For example, where = "img/q7.png" gives
     * "examquestion_text_imagelink =? " with {"img/q7.png"}. A null where returns every row, and a
     * non-String throws ClassCastException before any query.
     */
    @Override
    public <T> List<T> getCompleteRecordsInList(Object where)
    {
        String whereClause = null;
        String[] selectionArgs = null;
        if(where != null)
        {
            String value = (String)where;

            selectionArgs = new String[1];
            selectionArgs[0] = value;

            whereClause = examQuestion_text_imageLink + " =? ";
        }

        List<T> dataList = new ArrayList<T>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,whereClause,selectionArgs,null,null,null);

        while (cursor.moveToNext())
        {
            DataSource_ExamQuestion_Text data = new DataSource_ExamQuestion_Text();

            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            data.examQuestion_text_imageLink = cursor.getString(cursor.getColumnIndex(examQuestion_text_imageLink));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dataList.add((T) data);
        }

        // Close cursor
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dataList;
    }

    /**
     * Hands the caller's clause and arguments directly to the query. where must be a String,
     * whereArguments a String[] whose length equals the number of ? marks, for example
     * "id_exam_question =?" with {"12"}. With both null, all rows come back.
     */
    @Override
    public <T> List<T> findRecordsFromList(Object where, Object whereArguments)
    {
        List<T> dataList = new ArrayList<T>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,(String)where,(String[])whereArguments,null,null,null);

        while (cursor.moveToNext())
        {
            DataSource_ExamQuestion_Text data = new DataSource_ExamQuestion_Text();

            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            data.examQuestion_text_imageLink = cursor.getString(cursor.getColumnIndex(examQuestion_text_imageLink));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dataList.add((T) data);
        }

        // Close cursor
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dataList;
    }

    /**
     * true only when a full-table query returns zero rows. Either way the cursor and the helper's
     * database are closed first.
     */
    @Override
    public boolean isTableEmpty()
    {
        boolean status = false;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,null,null,null,null,null);

        if(null != cursor && cursor.getCount() <= 0)
        {
            status = true;
            cursor.close();
            dbHelper.getReadableDatabase().close();
            return status;
        }
        else if (null != cursor)
        {
            cursor.close();
        }

        dbHelper.getReadableDatabase().close();
        return status;
    }

    /**
     * Deleting with no where clause empties the table. AUTOINCREMENT keeps counting, so new rows
     * get ids above any id used before.
     */
    @Override
    public void deleteAllRecords()
    {
        dbHelper.getWritableDatabase().delete(TABLE_NAME,null,null);
        dbHelper.getWritableDatabase().close();
    }
}
