/*
 * Stores exam question records in the SQLite table tbl_questions, each row holding a question id,
 * a layout string and a section id as text, plus an id_inc assigned by SQLite. The first
 * getInstance call builds the single instance, which registers the table's create and drop SQL
 * with the shared DatabaseHelper. Every method then gets a database from that helper, works on it
 * and closes it before returning. Writes bind DataSource_Questions fields through an InsertHelper
 * inside one transaction per call, so a batch is stored whole or not at all. Reads map each cursor
 * row back into a new DataSource_Questions and return the results as a list or as Gson JSON.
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
import com.sollevo.ukcatofficial.models.DataSource_Questions;

import java.util.ArrayList;
import java.util.List;

public class TableQuestions implements TableOperationsI {

    private static final String TABLE_NAME = "tbl_questions";
    /**
     * SQLite fills this key on insert; the add methods never bind it, and the read methods copy it
     * into model.id_inc.
     */
    private static final String id_inc = "id_inc";

    /**
     * This is the only column name visible outside the class, so callers can use it in a where
     * clause for findRecordsFromList.
     */
    public static final String id_examQuestion = "id_exam_question";
    private static final String examQuestion_layout = "examquestions_layout";
    private static final String id_examSection = "id_exam_section";

    /**
     * All three data columns are TEXT, so filters compare strings: a section id of 3 must be
     * matched as "3".
     */
    private final  String  CREATE_QUERY = "CREATE TABLE IF NOT EXISTS tbl_questions( id_inc INTEGER PRIMARY KEY AUTOINCREMENT, id_exam_question TEXT, examquestions_layout TEXT, id_exam_section TEXT);";
    /**
     * Drops the table together with all its rows; it is handed to the helper alongside
     * CREATE_QUERY.
     */
    private final  String ALTER_QUERY = "DROP TABLE IF EXISTS tbl_questions;";

    //--------------------------Singleton DCL---------------------------//
    private static volatile TableQuestions INSTANCE;
    private TableQuestions() {
        // Only getInstance calls this, so the table's SQL is added to the helper a single time per
        // process.
        TablesQueries tableQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME, tableQueries);
    }
    /**
     * Double-checked locking: the outer check skips the lock once INSTANCE is set, and the inner
     * check stops two threads that both saw null from building two instances. volatile makes the
     * fully built object visible to every thread.
     */
    public static TableQuestions getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (TableQuestions.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new TableQuestions();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The null initializer runs before the constructor body, so the helper assigned in the
     * constructor is the value that remains.
     */
    private DatabaseHelper dbHelper = null;

    @Override
    public <T> void addRecord(T classModel, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The InsertHelper prepares an insert into tbl_questions. prepareForInsert clears the
        // previous row's bindings, and execute writes one row, leaving id_inc to SQLite.
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try {
            database.beginTransaction();
            ih.prepareForInsert();
            // A model of any other class throws ClassCastException here, inside the try, so the
            // insert is rolled back and the error is rethrown wrapped.
            DataSource_Questions model = (DataSource_Questions)classModel;
            ih.bind(ih.getColumnIndex(id_examQuestion), model.id_examQuestion);
            ih.bind(ih.getColumnIndex(examQuestion_layout), model.examQuestion_layout);
            ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
            ih.execute();
            // Without this mark, endTransaction in the finally block rolls the insert back instead
            // of committing it.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            ih.close();
        }
        // Reached only on success; when an exception is rethrown, this close is skipped.
        database.close();
    }

    @Override
    public <T> void addRecordsFromList(List<T> classModelsList, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try
        {
            database.beginTransaction();
            // The list must be an ArrayList of DataSource_Questions; any other type throws inside
            // the try. All rows share one transaction, so a failure on the third of five rows
            // leaves none of the five stored. An empty list commits nothing and returns normally.
            for (DataSource_Questions model : (ArrayList<DataSource_Questions>)classModelsList)
            {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex(id_examQuestion), model.id_examQuestion);
                ih.bind(ih.getColumnIndex(examQuestion_layout), model.examQuestion_layout);
                ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
                ih.execute();
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally { database.endTransaction(); ih.close(); }
        database.close();
    }

    @Override
    public void addRecordsFromJson(String jsonString, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try
        {
            database.beginTransaction();
            Gson gson = new Gson();
            // Gson reads a JSON array of objects into models. A null or empty string gives a null
            // list, so the loop throws NullPointerException, which is rolled back and wrapped like
            // any other failure.
            List<DataSource_Questions> list = gson.fromJson(jsonString, new TypeToken<List<DataSource_Questions>>() {}.getType());
            for (DataSource_Questions model : list)
            {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex(id_examQuestion), model.id_examQuestion);
                ih.bind(ih.getColumnIndex(examQuestion_layout), model.examQuestion_layout);
                ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
                ih.execute();
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally { database.endTransaction(); ih.close(); }
        database.close();
    }

    @Override
    public <T> List<T> getAllRecordsInList() {
        List<T> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // With every other argument null, the query selects all columns of every row in SQLite's
        // default order.
        Cursor cursor = database.query(TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext())
        {
            DataSource_Questions model = new DataSource_Questions();
            // Column indexes are looked up by name on each row, so the mapping does not depend on
            // the table's column order.
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            model.examQuestion_layout = cursor.getString(cursor.getColumnIndex(examQuestion_layout));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            data.add((T)model);
        }
        cursor.close();
        // The cursor is closed first, because reading its rows needs the database still open.
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public String getAllRecordsInJson() {
        List<DataSource_Questions> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext())
        {
            DataSource_Questions model = new DataSource_Questions();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            model.examQuestion_layout = cursor.getString(cursor.getColumnIndex(examQuestion_layout));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            data.add(model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        Gson gson = new Gson();
        // An empty table serializes to "[]".
        return gson.toJson(data, new TypeToken<List<DataSource_Questions>>() {}.getType());
    }

    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {
        List<T> data = new ArrayList<>();
        String whereClause;
        String[] whereClauseArgs;
        // A null text returns every row. Otherwise text must be a String, and only rows whose
        // examquestions_layout equals it exactly are returned.
        if (text == null) {
            whereClause = null;
            whereClauseArgs = null;
        }
        else
        {
            // The placeholder keeps the caller's text out of the SQL itself, so quotes in a layout
            // need no escaping. For example, "grid" becomes WHERE examquestions_layout =? with
            // "grid" bound to it.
            whereClause = examQuestion_layout +" =? ";    // SQL query.
            whereClauseArgs = new String[]{(String) text};  // Main SQL filters.
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME,
                null,       // Columns.
                whereClause,       // Query WHERE optional clause.
                whereClauseArgs,       // Query WHERE arguments.
                null,       // Group BY.
                null,       // Having clause.
                null        // Order.
        );

        while (cursor.moveToNext())
        {
            DataSource_Questions model = new DataSource_Questions();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            model.examQuestion_layout = cursor.getString(cursor.getColumnIndex(examQuestion_layout));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            data.add((T)model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public <T> List<T> findRecordsFromList(Object where, Object args) {
        List<T> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // where and args reach SQLite unchanged: where must be a String with one ? per element of
        // args, a String[]. For example, "id_exam_section = ?" with {"2"} returns that section's
        // questions, and a null where returns every row.
        Cursor cursor = database.query(TABLE_NAME,
                null,       // Columns.
                (String)where,       // Query WHERE optional clause.
                (String[])args,       // Query WHERE arguments.
                null,       // Group BY.
                null,       // Having clause.
                null        // Order.
        );

        while (cursor.moveToNext())
        {
            DataSource_Questions model = new DataSource_Questions();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            model.examQuestion_layout = cursor.getString(cursor.getColumnIndex(examQuestion_layout));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            data.add((T)model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public boolean isTableEmpty() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
        // getCount counts the whole result, so this branch returns true exactly when tbl_questions
        // holds no rows.
        if ((cursor != null) && (cursor.getCount() <= 0))
        {
            cursor.close();
            dbHelper.getReadableDatabase().close();
            return true;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        dbHelper.getReadableDatabase().close();
        return false;
    }

    @Override
    public void deleteAllRecords() {
        // A null where clause deletes every row but keeps the table. Because the key is
        // AUTOINCREMENT, later inserts still get ids above the largest one used before.
        dbHelper.getWritableDatabase().delete(TABLE_NAME,null ,null);
        dbHelper.getWritableDatabase().close();
    }
}
