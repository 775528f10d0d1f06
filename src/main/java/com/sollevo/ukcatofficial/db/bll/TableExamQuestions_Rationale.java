/*
 * Stores exam-question rationale rows in the SQLite table tbl_examquestions_rationale and converts
 * them to and from DataSource_ExamQuestion_Rationale objects and JSON. Each row holds a question
 * id, an HTML rationale text and a section id. A single shared instance is built on the first
 * getInstance call, and building it registers the table's create and drop statements with the
 * DatabaseHelper singleton. Each method reaches the database through that helper. Each insert
 * method runs all of its inserts in one transaction. Each read method runs a query, copies every
 * cursor row into a new model object, and closes the cursor and then the database.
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
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Rationale;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TableExamQuestions_Rationale  implements TableOperationsI {

    /**
     * Built from the static column names below. They are compile-time constant strings, so they
     * are inlined here, and being declared further down does not leave them null. SQLite fills
     * id_inc; the other three columns are plain TEXT.
     */
    private final String CREATE_QUERY =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
                    + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "

                    +id_examQuestion + " TEXT, "
                    +examQuestion_Rationale_htmlText + " TEXT, "
                    + id_examSection + " TEXT);";

    /**
     * Drops the table along with all of its rows. The constructor hands this to the helper
     * together with CREATE_QUERY.
     */
    private final String ALTER_QUERY =
            "DROP TABLE IF EXISTS " + TABLE_NAME  +";" ;

    private final static String TABLE_NAME = "tbl_examquestions_rationale";
    private static final String id_inc ="id_inc";

    private static final String  id_examQuestion ="id_exam_question";

    private final static String examQuestion_Rationale_htmlText = "examquestion_rationale_htmltext";
    private static final String id_examSection ="id_exam_section";


    /**
     * Set once in the constructor and used by every method to reach the database.
     */
    private DatabaseHelper dbHelper = null;
    /**
     * volatile so that the double-checked null test in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile TableExamQuestions_Rationale INSTANCE;

    /**
     * Private, so getInstance is the only way to create the object. Registering the table with the
     * helper is a side effect of that first creation.
     */
    private TableExamQuestions_Rationale() {
        TablesQueries tablesQueries = new TablesQueries(CREATE_QUERY,ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME,tablesQueries);
    }
    /**
     * The test outside the lock keeps later calls cheap. The second test inside the lock stops two
     * threads that both saw null from building two instances and registering the table twice.
     */
    public static TableExamQuestions_Rationale getInstance() {
        if (INSTANCE == null) {
            synchronized (TableExamQuestions_Rationale.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableExamQuestions_Rationale();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * record must be a DataSource_ExamQuestion_Rationale. Anything else fails the cast, is
     * rethrown wrapped, and the transaction rolls back. optionalData is ignored. id_inc is never
     * bound, so SQLite assigns the next autoincrement value.
     */
    @Override
    public <T> void addRecord(T record, Object optionalData) {  // single record insert
        SQLiteDatabase myWritableDb = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(myWritableDb, TABLE_NAME);
        try {
            myWritableDb.beginTransaction();
            iHelper.prepareForInsert();      //will be inserted in this statement

            DataSource_ExamQuestion_Rationale rationale = (DataSource_ExamQuestion_Rationale) record;


            iHelper.bind(iHelper.getColumnIndex(id_examQuestion), rationale.id_examQuestion);
            iHelper.bind(iHelper.getColumnIndex(examQuestion_Rationale_htmlText), rationale.examQuestion_Rationale_htmlText);
            iHelper.bind(iHelper.getColumnIndex(id_examSection), rationale.id_examSection);


            iHelper.execute();                //this is what the inserthelper is actually doing
            // after all the bind operations (& must)
            myWritableDb.setTransactionSuccessful();

        } catch (Exception e) {
            // Failures are passed on to the caller. setTransactionSuccessful was not reached, so
            // endTransaction rolls the insert back.
            throw new RuntimeException(e);
        }
        finally {
            // endTransaction commits only if setTransactionSuccessful ran and rolls back
            // otherwise. The insert helper is closed on both paths.
            myWritableDb.endTransaction();
            iHelper.close();
        }
        // Reached only when nothing was rethrown from the catch.
        myWritableDb.close();
    }

    // batch insert
    @Override
    public <T> void addRecordsFromList(List<T> list,  Object optionalData) {
        // Every row shares one transaction. Either the whole list is stored or, if any cast, bind
        // or execute fails, none of it is. An empty list commits nothing. optionalData is ignored.
        SQLiteDatabase myWritableDb = dbHelper.getWritableDatabase();

        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(myWritableDb, TABLE_NAME);
        try {
            myWritableDb.beginTransaction();

            // The list must really be an ArrayList of DataSource_ExamQuestion_Rationale. Otherwise
            // the cast throws, the exception is passed on, and no rows are added.
            for(DataSource_ExamQuestion_Rationale rationale : (ArrayList<DataSource_ExamQuestion_Rationale>) list) {
                // Each row must be prepared, bound and executed in that order. prepareForInsert
                // starts a fresh set of bindings, so no values carry over from the previous row.
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion), rationale.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_Rationale_htmlText), rationale.examQuestion_Rationale_htmlText);
                iHelper.bind(iHelper.getColumnIndex(id_examSection), rationale.id_examSection);
                iHelper.execute();
            }

            // Reached only after every row has executed, so the commit covers the whole list.
            myWritableDb.setTransactionSuccessful();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        finally {
            myWritableDb.endTransaction();
            iHelper.close();
        }
        myWritableDb.close();
    }


    @Override
    public void addRecordsFromJson(String json, Object optionalData) {
        // Parses a JSON array into model objects and inserts them all in one transaction, as
        // addRecordsFromList does. A two-element array adds two rows, or none at all if the second
        // insert fails.
        SQLiteDatabase myWritableDb = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(myWritableDb, TABLE_NAME);
        try {
            myWritableDb.beginTransaction();

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List element type at runtime, which
            // erasure would otherwise lose. This lets Gson build model objects rather than generic
            // maps.
            Type type = new TypeToken<List<DataSource_ExamQuestion_Rationale>>() {
            }.getType();
            // A parse error, or a null result, ends in the catch with nothing inserted.
            List<DataSource_ExamQuestion_Rationale> rationales = gson.fromJson(json, type);

            for(DataSource_ExamQuestion_Rationale rationale : rationales) {
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion), rationale.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_Rationale_htmlText), rationale.examQuestion_Rationale_htmlText);
                iHelper.bind(iHelper.getColumnIndex(id_examSection), rationale.id_examSection);
                iHelper.execute();
            }
            myWritableDb.setTransactionSuccessful();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        finally {
            myWritableDb.endTransaction();
            iHelper.close();
        }
        myWritableDb.close();
    }


    @Override
    public <T> List<T> getAllRecordsInList() {
        // Each model object is cast to T unchecked, so callers must ask for
        // DataSource_ExamQuestion_Rationale or a cast fails where they use the elements. An empty
        // table gives an empty list, not null.
        List<T> records = new ArrayList<>();
        SQLiteDatabase myReadableDb = dbHelper.getReadableDatabase();

        // With no selection, grouping or ordering, every row comes back in whatever order SQLite
        // returns it.
        Cursor cur = myReadableDb.query(TABLE_NAME,
                null, null, null ,// all columns
                null, null, null);

        while (cur.moveToNext()){

            DataSource_ExamQuestion_Rationale data = new DataSource_ExamQuestion_Rationale();
            // Columns are looked up by name, so this copy keeps working if the column order in
            // CREATE_QUERY changes.
            data.id_inc = cur.getInt(cur.getColumnIndex(id_inc));
            data.id_examQuestion = cur.getString(cur.getColumnIndex(id_examQuestion));
            data.examQuestion_Rationale_htmlText = cur.getString(cur.getColumnIndex(examQuestion_Rationale_htmlText));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        // The list is already filled, so closing the database here leaves the returned objects
        // usable.
        dbHelper.getReadableDatabase().close();
        return records;
    }
    @Override
    public String getAllRecordsInJson() {
        List<DataSource_ExamQuestion_Rationale> records = new ArrayList<>();
        SQLiteDatabase myReadableDb = dbHelper.getReadableDatabase();

        Cursor cur = myReadableDb.query(TABLE_NAME,
                null, null, null ,// all columns
                null, null, null);

        while (cur.moveToNext()){

            DataSource_ExamQuestion_Rationale data = new DataSource_ExamQuestion_Rationale();
            data.id_inc = cur.getInt(cur.getColumnIndex(id_inc));
            data.id_examQuestion = cur.getString(cur.getColumnIndex(id_examQuestion));
            data.examQuestion_Rationale_htmlText = cur.getString(cur.getColumnIndex(examQuestion_Rationale_htmlText));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add(data);

        }
        cur.close();
        dbHelper.getReadableDatabase().close();
        Gson gson = new Gson();
        Type type = new TypeToken<List<DataSource_ExamQuestion_Rationale>>() {}.getType();
        return gson.toJson(records, type);
    }
    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {

        // text filters on the HTML rationale column. Null returns every row. Any other String
        // returns only rows whose column equals it exactly, passed as a bound argument. For
        // example, "<p>x</p>" runs WHERE examquestion_rationale_htmltext = ? with {"<p>x</p>"}. A
        // non-String value fails the cast.
        String whereClause, sqlFilter;
        sqlFilter = (String)text;

        String[] selectionArgs = { sqlFilter };
        // The clause and the argument array are cleared together, because a '?' with no argument,
        // or an argument with no '?', makes the query fail.
        if(sqlFilter == null){
            whereClause =null;
            selectionArgs=null;
        }
        else{
            whereClause = examQuestion_Rationale_htmlText +" =? " ;
        }

        List<T> records = new ArrayList<>();
        SQLiteDatabase myReadableDb = dbHelper.getReadableDatabase();

        Cursor cur = myReadableDb.query(TABLE_NAME,
                null, whereClause,selectionArgs,
                null, null, null);

        while (cur.moveToNext()){

            DataSource_ExamQuestion_Rationale data = new DataSource_ExamQuestion_Rationale();
            data.id_inc = cur.getInt(cur.getColumnIndex(id_inc));
            data.id_examQuestion = cur.getString(cur.getColumnIndex(id_examQuestion));
            data.examQuestion_Rationale_htmlText = cur.getString(cur.getColumnIndex(examQuestion_Rationale_htmlText));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }
    @Override
    public <T> List<T> findRecordsFromList(Object whereClause,Object selectionArgs ) {

        // Takes raw SQL from the caller. whereClause must be a String or null, and selectionArgs a
        // String[] or null whose length matches the number of '?' in the clause, for example
        // "id_exam_section = ?" with {"s1"}. Both null return every row. Other types fail the
        // casts.
        String [] whereArgs = ( String[] )selectionArgs;

        List<T> records = new ArrayList<>();
        SQLiteDatabase myReadableDb = dbHelper.getReadableDatabase();

        Cursor cur = myReadableDb.query(TABLE_NAME,
                null, (String) whereClause, whereArgs,
                null, null, null);

        while (cur.moveToNext()) {

            DataSource_ExamQuestion_Rationale data = new DataSource_ExamQuestion_Rationale();
            data.id_inc = cur.getInt(cur.getColumnIndex(id_inc));
            data.id_examQuestion = cur.getString(cur.getColumnIndex(id_examQuestion));
            data.examQuestion_Rationale_htmlText = cur.getString(cur.getColumnIndex(examQuestion_Rationale_htmlText));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }
    @Override
    public boolean isTableEmpty() {
        // Loads every row only to count them, so the cost grows with the size of the table.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME,
                null, null, null, //to filter the rows want to leave and return, selectionargs are values that replace'?'
                null, null, null);

        // A count of zero returns true. A null cursor skips this branch and is reported as not
        // empty.
        if (cursor != null && cursor.getCount() <=0) {

            cursor.close();
            dbHelper.getReadableDatabase().close();
            return true;
        }

        if (cursor != null)
            cursor.close();

        dbHelper.getReadableDatabase().close();
        return false;

    }
    @Override
    public void deleteAllRecords() {
        // A null where clause deletes every row. The table and its AUTOINCREMENT counter remain,
        // so later inserts get ids above the deleted ones.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
        dbHelper.getWritableDatabase().close();
    }
}
