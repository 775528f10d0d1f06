/*
 * Keeps exam-section instruction HTML in a SQLite table holding an autoincrement id, the HTML text
 * and an exam-section id. The single instance, built lazily by getInstance, hands its create and
 * drop statements to the shared DatabaseHelper and then takes a database from that helper for
 * every read and write. Writes accept one model, a list or a Gson-decoded JSON array, bind the two
 * text columns through an InsertHelper and commit in one transaction, so a failure part way leaves
 * no new rows. Reads copy each cursor row into a new DataSource_ExamSection_Instructions.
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
import com.sollevo.ukcatofficial.models.DataSource_ExamSection_Instructions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TableExamSection_Instructions implements TableOperationsI {
    private static final String TABLE_NAME = "tbl_examsection_instructions";
    private static final String id_inc = "id_inc";
    private static final String examSection_instructions_htmlText = "exam_section_instructions_html_text";
    /**
     * Public, unlike the other column names, so callers can build a findRecordsFromList selection
     * such as id_examSection + " =? " with args {"4"}.
     */
    public static final String id_examSection = "id_exam_section";

    // Create table query
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + "( " +
            id_inc +" INTEGER PRIMARY KEY AUTOINCREMENT, "+

            examSection_instructions_htmlText +" TEXT, "+
            id_examSection +" TEXT"+

            ");";

    // Alter table query
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS "+TABLE_NAME+";";

    // Database object
    private DatabaseHelper dbHelper = null;

    // TableExamSection_Instructions instance
    private static volatile TableExamSection_Instructions INSTANCE = null;

    /**
     * Gets TableExamSection_Instructions instance(singleton) using double-check locking process.
     * @return - Singleton instance
     */
    public static TableExamSection_Instructions getInstance(){
        // The first test skips the lock once INSTANCE is set; the second, under the lock, stops
        // two threads that both saw null from constructing twice and registering the table twice.
        // volatile keeps a half-built object from being seen by another thread.
        if(INSTANCE == null){
            synchronized (TableExamSection_Instructions.class){
                if(INSTANCE == null){
                    INSTANCE = new TableExamSection_Instructions();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Hidden constructor so that this class cannot be instantiated from outside,
     * achieving singleton pattern
     */
    private TableExamSection_Instructions(){
        // Registers the table name with its create and drop statements in the shared helper;
        // ALTER_QUERY holds a DROP, so running it discards the table and every row.
        dbHelper = DatabaseHelper.getInstance();
        TablesQueries tablesQueries= new TablesQueries(CREATE_QUERY,ALTER_QUERY);
        dbHelper.addTable(TABLE_NAME, tablesQueries);
    }


    @Override
    public <T> void addRecord(T model, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try{
            // Exceptions in the try are passed on, so the caller learns of a failure.
            // endTransaction in finally commits only if setTransactionSuccessful was reached;
            // otherwise the insert is rolled back.
            db.beginTransaction();
            ih.prepareForInsert();

            // model must be a DataSource_ExamSection_Instructions. Any other type throws
            // ClassCastException inside the try, and nothing is written.
            final DataSource_ExamSection_Instructions dataSourceDbModel = (DataSource_ExamSection_Instructions) model;

            // getColumnIndex turns a column name into the InsertHelper bind position; a null field
            // is stored as SQL NULL.
            ih.bind(ih.getColumnIndex(examSection_instructions_htmlText), dataSourceDbModel.examSection_instructions_htmlText);
            ih.bind(ih.getColumnIndex(id_examSection), dataSourceDbModel.id_examSection);

            ih.execute();
            db.setTransactionSuccessful();
        }catch(Exception e){
            // Every failure, checked or not, leaves as a RuntimeException carrying the original as
            // its cause.
            throw new RuntimeException(e);
        }finally {
            db.endTransaction();
            ih.close();
        }
        db.close();
    }

    @Override
    public <T> void addRecordsFromList(List<T> models, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try{
            db.beginTransaction();
            for(DataSource_ExamSection_Instructions dataSourceDbModel:(ArrayList< DataSource_ExamSection_Instructions>)models){

                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(examSection_instructions_htmlText), dataSourceDbModel.examSection_instructions_htmlText);
                ih.bind(ih.getColumnIndex(id_examSection), dataSourceDbModel.id_examSection);

                ih.execute();
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            throw new RuntimeException(e);
        }finally {
            db.endTransaction();
            ih.close();
        }
        db.close();
    }

    @Override
    public void addRecordsFromJson(String json, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try{
            db.beginTransaction();

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
            // needs to build model objects instead of generic maps.
            Type type = new TypeToken<List<DataSource_ExamSection_Instructions>>(){}.getType();
            // For a null json Gson returns null, so the loop throws, the exception is passed on and
            // no rows are inserted. Malformed JSON likewise rolls back the whole batch.
            List<DataSource_ExamSection_Instructions> dbModelsList = gson.fromJson(json, type);

            for(DataSource_ExamSection_Instructions dataSourceDbModel:dbModelsList){
                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(examSection_instructions_htmlText), dataSourceDbModel.examSection_instructions_htmlText);
                ih.bind(ih.getColumnIndex(id_examSection), dataSourceDbModel.id_examSection);

                ih.execute();
            }
            db.setTransactionSuccessful();
        }catch(Exception e){
            throw new RuntimeException(e);
        }finally {
            db.endTransaction();
            ih.close();
        }
        db.close();

    }

    @Override
    public <T> List<T> getAllRecordsInList() {
        // Returns every row as DataSource_ExamSection_Instructions; T is unchecked, so a wrong
        // element type only fails where the caller uses an element. An empty table gives an empty
        // list.
        List<T> dbModelsList = new ArrayList<>();

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions dataSourceDbModel = new DataSource_ExamSection_Instructions();

            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_instructions_htmlText = cursor.getString(cursor.getColumnIndex(examSection_instructions_htmlText));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dbModelsList.add((T) dataSourceDbModel);
        }
        cursor.close();
        // Closes the database held through dbHelper once the cursor is done.
        dbHelper.getReadableDatabase().close();

        return dbModelsList;
    }

    @Override
    public String getAllRecordsInJson() {
        // Reads the same rows as getAllRecordsInList and serialises them, id_inc included, as a
        // JSON array; an empty table yields "[]".
        List<DataSource_ExamSection_Instructions> dbModelsList = new ArrayList<>();

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions dataSourceDbModel = new DataSource_ExamSection_Instructions();

            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_instructions_htmlText = cursor.getString(cursor.getColumnIndex(examSection_instructions_htmlText));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dbModelsList.add(dataSourceDbModel);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<DataSource_ExamSection_Instructions>>(){}.getType();
        return gson.toJson(dbModelsList, type);
    }

    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {
        List<T> dbModelsList = new ArrayList<>();

        // Build WHERE clause to match the exact html text given; no filter when it is null
        String whereClause = null;
        String[] whereArgs = null;

        /* An array of strings, which will be used to replace the '?'s in the whereClause string.
         The number of placeholders('?' in whereClause) must exactly match the number of elements in whereArgs,
         otherwise the query will break
         */
        if(text != null){
            // text must be a String. There is no try here, so any other type throws
            // ClassCastException to the caller.
            whereArgs = new String[]{(String) text};
            whereClause = examSection_instructions_htmlText + " =? ";
        }

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, whereClause, whereArgs, null, null,null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions dataSourceDbModel = new DataSource_ExamSection_Instructions();
            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_instructions_htmlText = cursor.getString(cursor.getColumnIndex(examSection_instructions_htmlText));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dbModelsList.add((T) dataSourceDbModel);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dbModelsList;
    }

    @Override
    public <T> List<T> findRecordsFromList(Object selection, Object selectionArgs) {
        List<T> dbModelsList = new ArrayList<>();
        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, (String)selection,(String[]) selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions dataSourceDbModel = new DataSource_ExamSection_Instructions();
            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_instructions_htmlText = cursor.getString(cursor.getColumnIndex(examSection_instructions_htmlText));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            dbModelsList.add((T) dataSourceDbModel);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        return dbModelsList;
    }

    @Override
    public boolean isTableEmpty() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // Method for check there is data exist in the DB
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null,null,null,null,null,null);
        if (cursor != null && cursor.getCount() <= 0) {
            cursor.close();
            dbHelper.getReadableDatabase().close();
            return true; // 0 rows(records)
        }
        if(cursor != null){
            cursor.close();
        }

        dbHelper.getReadableDatabase().close();
        return false;
    }

    @Override
    public void deleteAllRecords() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
}
