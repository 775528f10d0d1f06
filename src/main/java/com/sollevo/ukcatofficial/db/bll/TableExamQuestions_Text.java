/*
 * Stores exam question HTML text in one SQLite table and converts rows to and from
 * DataSource_ExamQuestion_Text objects and JSON. getInstance builds one shared object, and its
 * constructor hands the table's create and drop statements to the shared DatabaseHelper. Every
 * later call gets its database from that helper. Each insert method runs all its rows in one
 * transaction, so a failure inside it leaves the table unchanged and reaches the caller as a
 * RuntimeException. Each read method builds fresh model objects from a cursor, then closes the
 * cursor and the helper's database before returning.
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

public class TableExamQuestions_Text implements TableOperationsI
{
    /**
     * These names appear in the SQL strings, in the insert binding and in the cursor lookups, so a
     * rename here changes all three together.
     */
    private static final String TABLE_NAME  = "tbl_examquestion_text";
    private static final String id_inc      = "id_inc";
    private static final String id_examQuestion   = "id_exam_question";
    private static final String examQuestion_text_htmlText   = "examquestion_text_htmltext";
    private static final String id_examSection   = "id_exam_section";

    /**
     * SQLite assigns id_inc and it is never bound on insert. The other three columns are TEXT and
     * hold null when the bound model field is null.
     */
    private final  String CREATE_QUERY =
            "CREATE TABLE IF NOT EXISTS tbl_examquestion_text( " + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    id_examQuestion + " TEXT, " + examQuestion_text_htmlText + " TEXT, " + id_examSection + " TEXT);";

    /**
     * Drops the whole table, data included. It is passed together with CREATE_QUERY into
     * TablesQueries.
     */
    private final String ALTER_QUERY =
            "DROP TABLE IF EXISTS tbl_examquestion_text;";


    /**
     * volatile makes the object built inside the lock visible to threads that read INSTANCE in
     * getInstance without taking the lock.
     */
    private static volatile TableExamQuestions_Text INSTANCE = null;
    private DatabaseHelper dbHelper = null;

    public static TableExamQuestions_Text getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (TableExamQuestions_Text.class)
            {
                // The second check under the lock stops two threads that both saw null from each
                // building an instance and registering the table twice.
                if (INSTANCE == null)
                {
                    INSTANCE = new TableExamQuestions_Text();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs only through getInstance. It registers this table's statements with the helper under
     * TABLE_NAME before any method uses dbHelper.
     */
    private TableExamQuestions_Text()
    {
        TablesQueries tablesQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME,tablesQueries);
    }

    /**
     * Inserts one record in its own transaction. Any exception, including a data object of the
     * wrong type, rolls the insert back and is passed on to the caller.
     */
    @Override
    public <T> void addRecord(T data, Object optionalData)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The helper is built on the same database handle, so its inserts join the transaction
        // begun next.
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db,TABLE_NAME);
        try
        {
            db.beginTransaction();
            iHelper.prepareForInsert();
            DataSource_ExamQuestion_Text record = (DataSource_ExamQuestion_Text)data;
            iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
            iHelper.bind(iHelper.getColumnIndex(examQuestion_text_htmlText),record.examQuestion_text_htmlText);
            iHelper.bind(iHelper.getColumnIndex(id_examSection),record.id_examSection);
            iHelper.execute();
            // Success is marked only after execute returns, so endTransaction commits. If anything
            // above throws, this line is skipped.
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
     * Inserts every element in one transaction. If, say, the third of five records throws, none of
     * the five is kept. An empty list commits nothing and returns normally.
     */
    @Override
    public <T> void addRecordsFromList(List<T> dataList, Object optionalData)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(db,TABLE_NAME);
        try
        {
            db.beginTransaction();

            // The list must be an ArrayList. Each element is cast to DataSource_ExamQuestion_Text
            // as the loop reads it, and if either cast fails the batch is rolled back.
            ArrayList<DataSource_ExamQuestion_Text> dataArrayList = (ArrayList<DataSource_ExamQuestion_Text>) dataList;

            for (DataSource_ExamQuestion_Text record : dataArrayList)
            {
                // prepareForInsert clears the values bound for the previous row, so each record
                // carries only its own three values.
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_text_htmlText),record.examQuestion_text_htmlText);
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
     * Parses a JSON array of model objects and inserts them in one transaction. Parsing happens
     * inside the try, so malformed JSON also reaches the caller as a RuntimeException with nothing
     * written.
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
            // Gson returns null for an empty or blank string; the loop then throws, and the
            // exception leaves the table unchanged and reaches the caller.
            List<DataSource_ExamQuestion_Text> examQuestions = gson.fromJson(jsonString,new TypeToken<List<DataSource_ExamQuestion_Text>>() {}.getType());

            for (DataSource_ExamQuestion_Text record : examQuestions)
            {
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion),record.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_text_htmlText),record.examQuestion_text_htmlText);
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
     * Returns every row in no specified order, one new model per row, cast unchecked to T. Callers
     * must expect DataSource_ExamQuestion_Text elements. An empty table gives an empty list.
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

            // Column indexes are looked up by name on every row. This table never fills the
            // model's image link field.
            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            data.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            recordList.add((T) data);
        }

        // Close cursor
        cursor.close();
        // Fetches the helper's database again and closes it. By this point the list is fully built
        // from the already closed cursor.
        dbHelper.getReadableDatabase().close();

        return recordList;
    }

    /**
     * Reads rows the same way as getAllRecordsInList, then serialises them with Gson as a JSON
     * array. An empty table gives "[]".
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
            data.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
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
     * When where is not null it must be a String, and it is matched exactly against the HTML text
     * column through a bound parameter. For example, where = "<p>Q1</p>" builds
     * "examquestion_text_htmltext =? " with argument "<p>Q1</p>". A null where returns all rows.
     * Any other type throws ClassCastException before the database is opened.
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

            whereClause = examQuestion_text_htmlText + " =? ";
        }

        List<T> dataList = new ArrayList<T>();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME,null,whereClause,selectionArgs,null,null,null);

        while (cursor.moveToNext())
        {
            DataSource_ExamQuestion_Text data = new DataSource_ExamQuestion_Text();

            data.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            data.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            data.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dataList.add((T) data);
        }

        // Close cursor
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dataList;
    }

    /**
     * Passes a selection written by the caller straight to the query. where must be a String
     * clause and whereArguments a String[] with one entry per ? placeholder, for example
     * "id_exam_section =?" with {"3"}. Both null selects all rows.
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
            data.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
            data.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dataList.add((T) data);
        }

        // Close cursor
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dataList;
    }

    /**
     * Runs a full-table query and returns true only when it has zero rows. Both branches close the
     * cursor and the helper's database before returning.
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
     * A delete with no where clause removes every row. Because id_inc is AUTOINCREMENT, later
     * inserts get ids above the highest ever used instead of starting again from 1.
     */
    @Override
    public void deleteAllRecords()
    {
        dbHelper.getWritableDatabase().delete(TABLE_NAME,null,null);
        dbHelper.getWritableDatabase().close();
    }
}
