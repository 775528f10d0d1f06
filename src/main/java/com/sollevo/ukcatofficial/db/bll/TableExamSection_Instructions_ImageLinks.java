/*
 * Stores image links for exam-section instructions in a SQLite table of autoincrement id, link
 * text and exam-section id, and reads them back. getInstance creates one object whose constructor
 * registers the table's create and drop statements with the shared DatabaseHelper; every method
 * then obtains its database from that helper. Single and bulk inserts go through an InsertHelper
 * inside a transaction, committed only when every row was bound and executed. Queries build a
 * fresh DataSource_ExamSection_Instructions_ImageLinks per cursor row, returned either as a list
 * or as a Gson JSON array.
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
import com.sollevo.ukcatofficial.models.DataSource_ExamSection_Instructions_ImageLinks;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TableExamSection_Instructions_ImageLinks implements TableOperationsI {
    /**
     * The table name is mixed-case while the column names are lower case; SQLite matches
     * identifiers without regard to case, so any spelling reaches the same table.
     */
    private static final String TABLE_NAME = "tbl_examSection_instructions_imageLinks";
    private static final String id_inc = "id_inc";
    private static final String examSection_instructions_imageLinks = "exam_section_instructions_image_links";
    /**
     * Private here, so a selection for findRecordsFromList has to spell this column as the literal
     * text id_exam_section.
     */
    private static final String id_examSection = "id_exam_section";

    // Create table query
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS "+ TABLE_NAME + "( " +
            id_inc +" INTEGER PRIMARY KEY AUTOINCREMENT, "+

            examSection_instructions_imageLinks +" TEXT, "+
            id_examSection +" TEXT"+

            ");";

    // Alter table query
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS "+TABLE_NAME+";";

    // Database object
    private DatabaseHelper dbHelper = null;

    // TableExamSection_Instructions_ImageLinks instance
    private static volatile TableExamSection_Instructions_ImageLinks INSTANCE = null;

    /**
     * Gets TableExamSection_Instructions_ImageLinks instance(singleton) using double-check locking process.
     * @return - Singleton instance
     */
    public static TableExamSection_Instructions_ImageLinks getInstance(){
        // Double-checked locking: the outer test avoids taking the class lock on every call, the
        // inner test makes sure only the first thread to get the lock constructs, and volatile
        // publishes the finished object to other threads.
        if(INSTANCE == null){
            synchronized (TableExamSection_Instructions_ImageLinks.class){
                if(INSTANCE == null){
                    INSTANCE = new TableExamSection_Instructions_ImageLinks();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Hidden constructor so that this class cannot be instantiated from outside,
     * achieving singleton pattern
     */
    private TableExamSection_Instructions_ImageLinks(){
        // Hands TABLE_NAME, CREATE_QUERY and ALTER_QUERY to the shared helper; ALTER_QUERY is a
        // DROP, so executing it discards the table and all its links.
        dbHelper = DatabaseHelper.getInstance();
        TablesQueries tablesQueries= new TablesQueries(CREATE_QUERY,ALTER_QUERY);
        dbHelper.addTable(TABLE_NAME, tablesQueries);
    }


    @Override
    public <T> void addRecord(T model, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try{
            // Errors are passed on to the caller. endTransaction in finally commits only when
            // setTransactionSuccessful ran, so a failed insert leaves the table unchanged.
            db.beginTransaction();
            ih.prepareForInsert();

            // model must be a DataSource_ExamSection_Instructions_ImageLinks. A different type
            // fails the cast inside the try and no row is added.
            final DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel = (DataSource_ExamSection_Instructions_ImageLinks) model;

            // The model field examSection_ImageLink fills the column
            // exam_section_instructions_image_links; the two names differ, so this pairing exists
            // only in these bind and cursor lines.
            ih.bind(ih.getColumnIndex(examSection_instructions_imageLinks), dataSourceDbModel.examSection_ImageLink);
            ih.bind(ih.getColumnIndex(id_examSection), dataSourceDbModel.id_examSection);

            ih.execute();
            db.setTransactionSuccessful();
        }catch(Exception e){
            // Wrapping in RuntimeException keeps the interface method free of checked exceptions
            // while keeping the original as the cause.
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
            for(DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel:(ArrayList< DataSource_ExamSection_Instructions_ImageLinks>)models){

                // Clears bindings left from the previous row, so a value never carries over to the
                // next insert.
                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(examSection_instructions_imageLinks), dataSourceDbModel.examSection_ImageLink);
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
            // The anonymous TypeToken subclass captures
            // List<DataSource_ExamSection_Instructions_ImageLinks>, so Gson builds typed objects
            // instead of generic maps.
            Type type = new TypeToken<List<DataSource_ExamSection_Instructions_ImageLinks>>(){}.getType();
            List<DataSource_ExamSection_Instructions_ImageLinks> dbModelsList = gson.fromJson(json, type);

            for(DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel:dbModelsList){
                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(examSection_instructions_imageLinks), dataSourceDbModel.examSection_ImageLink);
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
        List<T> dbModelsList = new ArrayList<>();

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel = new DataSource_ExamSection_Instructions_ImageLinks();

            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_ImageLink = cursor.getString(cursor.getColumnIndex(examSection_instructions_imageLinks));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dbModelsList.add((T) dataSourceDbModel);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return dbModelsList;
    }

    @Override
    public String getAllRecordsInJson() {
        List<DataSource_ExamSection_Instructions_ImageLinks> dbModelsList = new ArrayList<>();

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel = new DataSource_ExamSection_Instructions_ImageLinks();

            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_ImageLink = cursor.getString(cursor.getColumnIndex(examSection_instructions_imageLinks));
            dataSourceDbModel.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            dbModelsList.add(dataSourceDbModel);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<DataSource_ExamSection_Instructions_ImageLinks>>(){}.getType();
        return gson.toJson(dbModelsList, type);
    }

    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {
        List<T> dbModelsList = new ArrayList<>();

        // Build WHERE clause to match the exact image link given; no filter when it is null
        String whereClause = null;
        String[] whereArgs = null;

        /* An array of strings, which will be used to replace the '?'s in the whereClause string.
         The number of placeholders('?' in whereClause) must exactly match the number of elements in whereArgs,
         otherwise the query will break
         */
        if(text != null){
            // text must be a String, compared exactly with the whole stored link. A wrong type throws
            // ClassCastException to the caller, as there is no try here.
            whereArgs = new String[]{(String) text};
            whereClause = examSection_instructions_imageLinks + " =? ";
        }

        SQLiteDatabase queryDB = dbHelper.getReadableDatabase();
        Cursor cursor = queryDB.query(TABLE_NAME, null, whereClause, whereArgs, null, null,null);

        while (cursor.moveToNext()) {
            DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel = new DataSource_ExamSection_Instructions_ImageLinks();
            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_ImageLink = cursor.getString(cursor.getColumnIndex(examSection_instructions_imageLinks));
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
            DataSource_ExamSection_Instructions_ImageLinks dataSourceDbModel = new DataSource_ExamSection_Instructions_ImageLinks();
            dataSourceDbModel.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            dataSourceDbModel.examSection_ImageLink = cursor.getString(cursor.getColumnIndex(examSection_instructions_imageLinks));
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
        // If query returned null, this check and the one above both fail and the method answers
        // false.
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
