/*
 * Stores links to rationale images for exam questions in the SQLite table
 * tbl_examquestions_rationale_imagelinks. Each row holds a question id, an image link and a
 * section id. Rows map to and from the same DataSource_ExamQuestion_Rationale model used for HTML
 * rationales, but only its image-link field is read or written here. One shared instance, created
 * on the first getInstance call, registers the table's create and drop statements with the
 * DatabaseHelper singleton. Each method uses that helper's database. Each insert method runs all
 * of its inserts in a single transaction. Each read method copies cursor rows into fresh model
 * objects, then closes the cursor and the database.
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

public class TableExamQuestions_Rationale_ImageLinks  implements TableOperationsI {

    /**
     * The column names it uses are compile-time constants declared below. They are inlined, so
     * their later declaration does not leave nulls in the SQL. SQLite fills id_inc; the rest are
     * TEXT.
     */
    private final String CREATE_QUERY =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
                    + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "

                    +id_examQuestion + " TEXT, "
                    +examQuestion_rationale_imageLink + " TEXT, "
                    + id_examSection + " TEXT);";

    /**
     * Removes the table and all its rows. It is registered with the helper alongside CREATE_QUERY.
     */
    private final String ALTER_QUERY =
            "DROP TABLE IF EXISTS " + TABLE_NAME +";" ;

    /**
     * volatile so the unsynchronized check in getInstance never sees a partly constructed object.
     */
    private static volatile TableExamQuestions_Rationale_ImageLinks INSTANCE;
    /**
     * Assigned once in the constructor and used by every method for database access.
     */
    private DatabaseHelper dbHelper = null;


    final private static String TABLE_NAME = "tbl_examquestions_rationale_imagelinks";
    private static final String id_inc ="id_inc";
    private static final String id_examSection ="id_exam_section";

    private final static String id_examQuestion ="id_exam_question";

    private final static String examQuestion_rationale_imageLink = "examquestion_rationale_imagelink";


    /**
     * Only getInstance can call this. Constructing the object is what registers this table with
     * the helper.
     */
    private TableExamQuestions_Rationale_ImageLinks(){
        TablesQueries tableQueries = new TablesQueries(CREATE_QUERY,ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME,tableQueries);
    }
    /**
     * The lock is taken only while INSTANCE is still null. The inner null test stops a second
     * thread that waited on the lock from creating a second instance and registering the table
     * again.
     */
    public static TableExamQuestions_Rationale_ImageLinks getInstance() {
        if (INSTANCE == null) {
            synchronized (TableExamQuestions_Rationale_ImageLinks.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableExamQuestions_Rationale_ImageLinks();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Casts record to DataSource_ExamQuestion_Rationale. A wrong type is rethrown wrapped, and the
     * transaction rolls back. optionalData is unused. id_inc is left unbound, so SQLite picks the
     * next id.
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
            iHelper.bind(iHelper.getColumnIndex(examQuestion_rationale_imageLink), rationale.examQuestion_rationale_imageLink);
            iHelper.bind(iHelper.getColumnIndex(id_examSection), rationale.id_examSection);


            iHelper.execute();                //this is what the inserthelper is actually doing
            // after all the bind operations (& must)
            myWritableDb.setTransactionSuccessful();

        } catch (Exception e) {
            // The error is passed on to the caller. Because setTransactionSuccessful was skipped,
            // endTransaction rolls this insert back.
            throw new RuntimeException(e);
        }
        finally {
            // The transaction commits only if setTransactionSuccessful was reached, otherwise it
            // rolls back. The insert helper is closed either way.
            myWritableDb.endTransaction();
            iHelper.close();
        }
        // Runs only on the success path, since failures leave through the rethrow.
        myWritableDb.close();
    }

    // batch insert
    @Override
    public <T> void addRecordsFromList(List<T> list,  Object optionalData) {
        // One transaction covers the whole list, so a failing row discards the rows already
        // executed in this call. An empty list inserts nothing. optionalData is unused.
        SQLiteDatabase myWritableDb = dbHelper.getWritableDatabase();

        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(myWritableDb, TABLE_NAME);
        try {
            myWritableDb.beginTransaction();

            // The cast requires an ArrayList. Any other List type throws here, the exception is
            // passed on, and nothing is inserted.
            for(DataSource_ExamQuestion_Rationale rationale : (ArrayList<DataSource_ExamQuestion_Rationale>) list) {
                // prepareForInsert begins a new row's bindings. Each pass binds the three text
                // columns and then executes, so rows never share values.
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion), rationale.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_rationale_imageLink), rationale.examQuestion_rationale_imageLink);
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
        // Decodes a JSON array with Gson and inserts each element in a single transaction. A
        // three-element array adds three rows, or none if any insert fails.
        SQLiteDatabase myWritableDb = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper iHelper = new DatabaseUtils.InsertHelper(myWritableDb, TABLE_NAME);
        try {
            myWritableDb.beginTransaction();

            Gson gson = new Gson();
            // The anonymous TypeToken subclass preserves the List element type despite erasure, so
            // Gson produces model objects rather than generic maps.
            Type type = new TypeToken<List<DataSource_ExamQuestion_Rationale>>() {
            }.getType();
            // A malformed array or a null result goes to the catch, and nothing is kept.
            List<DataSource_ExamQuestion_Rationale> rationales = gson.fromJson(json, type);

            for(DataSource_ExamQuestion_Rationale rationale : rationales) {
                iHelper.prepareForInsert();
                iHelper.bind(iHelper.getColumnIndex(id_examQuestion), rationale.id_examQuestion);
                iHelper.bind(iHelper.getColumnIndex(examQuestion_rationale_imageLink), rationale.examQuestion_rationale_imageLink);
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
        // Elements are added through an unchecked cast to T. Callers must treat them as
        // DataSource_ExamQuestion_Rationale or a cast fails at the point of use. No rows yields an
        // empty list.
        List<T> records = new ArrayList<>();
        SQLiteDatabase myReadableDb = dbHelper.getReadableDatabase();

        // No filter, grouping or ordering, so all rows are returned in the order SQLite produces
        // them.
        Cursor cur = myReadableDb.query(TABLE_NAME,
                null, null, null ,// all columns
                null, null, null);

        while (cur.moveToNext()){

            DataSource_ExamQuestion_Rationale data = new DataSource_ExamQuestion_Rationale();
            // Columns are fetched by name rather than position, so reordering CREATE_QUERY does
            // not break this mapping.
            data.id_inc = cur.getInt(cur.getColumnIndex(id_inc));
            data.id_examQuestion = cur.getString(cur.getColumnIndex(id_examQuestion));
            data.examQuestion_rationale_imageLink = cur.getString(cur.getColumnIndex(examQuestion_rationale_imageLink));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        // The list already holds copies of every row, so it remains usable after the database is
        // closed.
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
            data.examQuestion_rationale_imageLink = cur.getString(cur.getColumnIndex(examQuestion_rationale_imageLink));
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

        // text filters on the image-link column. Null returns all rows. A String returns rows
        // whose link equals it exactly, bound as an argument. For example, "img1.png" runs WHERE
        // examquestion_rationale_imagelink = ? with {"img1.png"}. A non-String value fails the
        // cast.
        String whereClause, sqlFilter;
        sqlFilter = (String)text;

        String[] selectionArgs = { sqlFilter };
        // Clause and arguments are nulled together, since a placeholder without an argument, or an
        // argument without a placeholder, makes the query fail.
        if(sqlFilter == null){
            whereClause =null;
            selectionArgs=null;
        }
        else{
            whereClause = examQuestion_rationale_imageLink +" =? " ;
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
            data.examQuestion_rationale_imageLink = cur.getString(cur.getColumnIndex(examQuestion_rationale_imageLink));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }
    @Override
    public <T> List<T> findRecordsFromList(Object whereClause,Object selectionArgs ) {

        // The caller writes the SQL. whereClause must be a String or null, and selectionArgs a
        // String[] or null with one entry per '?', such as "id_exam_question = ?" with {"q7"}.
        // Both null return every row. Other types throw ClassCastException.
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
            data.examQuestion_rationale_imageLink = cur.getString(cur.getColumnIndex(examQuestion_rationale_imageLink));
            data.id_examSection = cur.getString(cur.getColumnIndex(id_examSection));
            records.add((T) data);

        }
        cur.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }
    @Override
    public boolean isTableEmpty() {
        // Fetches all rows only to read their count, so this scales with table size.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME,
                null, null, null, //to filter the rows want to leave and return, selectionargs are values that replace'?'
                null, null, null);

        // Zero rows returns true. A null cursor bypasses this branch and the method returns false.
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
        // Deleting with a null where clause empties the table but keeps it and its AUTOINCREMENT
        // counter, so new rows continue from the old highest id.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
        dbHelper.getWritableDatabase().close();
    }
}
