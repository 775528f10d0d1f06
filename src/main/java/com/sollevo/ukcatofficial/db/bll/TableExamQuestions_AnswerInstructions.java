package com.sollevo.ukcatofficial.db.bll;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.TableOperationsI;
import com.sollevo.ukcatofficial.db.TablesQueries;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerInstructions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton data access for the table of answer-instruction HTML, keyed by question and section
 * ids stored as text. Every method opens the database through the shared helper and closes it
 * before returning.
 */
public class TableExamQuestions_AnswerInstructions implements TableOperationsI {

    //Singleton instance
    private static volatile TableExamQuestions_AnswerInstructions INSTANCE;

    //Table creation SQL statement
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
            id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            id_examQuestion + " TEXT, " +
            examQuestion_answerInstructions_htmlText + " TEXT, " +
            id_examSection + " TEXT" +
            ");";

    //Table deletion SQL statement
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    //Table name
    private static final String TABLE_NAME = "tbl_examquestions_answerinstructions";

    //Table column with names
    private static final String id_inc = "id_inc";
    /**
     * These are compile-time constants, so CREATE_QUERY above already sees their values although
     * it is declared before them.
     */
    private static final String id_examQuestion = "id_exam_question";
    private static final String examQuestion_answerInstructions_htmlText = "examquestion_answerinstructions_htmltext";
    private static final String id_examSection = "id_exam_section";

    private DatabaseHelper dbHelper = null;


    /**
     * Registers this table's create and drop statements with the helper under TABLE_NAME.
     * getInstance builds only one instance, so this runs once per process.
     */
    private TableExamQuestions_AnswerInstructions(){

        //Adding table creation and deletion queries to TablesQueries class
        TablesQueries tablesQueries = new TablesQueries(CREATE_QUERY,ALTER_QUERY);

        //Getting the DatabaseHelper instance
        dbHelper = DatabaseHelper.getInstance();

        //Adding table to DatabaseHelper class for getting the creation and deletion queries
        dbHelper.addTable(TABLE_NAME,tablesQueries);
    }


    public static TableExamQuestions_AnswerInstructions getInstance(){
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing it. volatile keeps other
        // threads from seeing a partly built object.
        if(INSTANCE == null){
            synchronized (TableExamQuestions_AnswerInstructions.class) {
                if(INSTANCE == null){
                    INSTANCE = new TableExamQuestions_AnswerInstructions();
                }
            }
        }
        return INSTANCE;
    }


    @Override
    public <T> void addRecord(T object,Object optionalData) {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Gets the InsertHelper for the table
        DatabaseUtils.InsertHelper insertStmt = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        // The insert runs inside a transaction. If the cast or a bind throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back. The
        // exception is passed on, so the caller learns that nothing was stored.
        try {
            //Begins a transaction
            db.beginTransaction();
            // prepareForInsert clears earlier bindings. id_inc is never bound, so SQLite assigns
            // it.
            insertStmt.prepareForInsert();
            // object must be a DataSource_ExamQuestion_AnswerInstructions. Any other type throws
            // ClassCastException here, and the catch below passes it on.
            DataSource_ExamQuestion_AnswerInstructions record = (DataSource_ExamQuestion_AnswerInstructions) object;

            // Bind the record values
            insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
            insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstructions_htmlText),record.examQuestion_answerInstructions_htmlText);
            insertStmt.bind(insertStmt.getColumnIndex(id_examSection),record.id_examSection);

            //Inserts the record
            insertStmt.execute();

            //Sets the transaction successful
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);

        } finally
        {
            //Finishing and ending the transaction
            db.endTransaction();
            insertStmt.close();
        }
        // Closed only after endTransaction has committed or rolled back.
        db.close();
    }


    @Override
    public <T> void addRecordsFromList(List<T> list,Object optionalData) {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Gets the InsertHelper for the table
        DatabaseUtils.InsertHelper insertStmt = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        // The whole list is one transaction, so a failure on any row also undoes the rows already
        // inserted in this call. An empty list commits nothing and leaves the table as it was.
        try {
            //Begins a transaction
            db.beginTransaction();

            //Inserts the object or list of objects
            List<DataSource_ExamQuestion_AnswerInstructions> dataList = (ArrayList<DataSource_ExamQuestion_AnswerInstructions>)list;
            // The cast above needs the argument to be an ArrayList. Another List implementation
            // throws, and that error reaches the caller like any insert error.
            for (DataSource_ExamQuestion_AnswerInstructions record :dataList)
            {
                // Called for each row so that one record's values do not carry into the next. A
                // null field is bound as SQL NULL.
                insertStmt.prepareForInsert();
                // Bind the record values
                insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
                insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstructions_htmlText),record.examQuestion_answerInstructions_htmlText);
                insertStmt.bind(insertStmt.getColumnIndex(id_examSection),record.id_examSection);

                //Inserts the list records
                insertStmt.execute();
            }
            //Sets the transaction successful
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);

        } finally
        {
            //Finishing and ending the transaction
            db.endTransaction();
            insertStmt.close();
        }
        db.close();
    }


    @Override
    public void addRecordsFromJson(String jsonString,Object optionalData) {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Gets the InsertHelper for the table
        DatabaseUtils.InsertHelper insertStmt = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        // Parsing happens inside the transaction, so malformed JSON lands in the catch and the
        // table is left unchanged.
        try {
            //Begins a transaction
            db.beginTransaction();
            //Converting the json to a list of objects
            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions>>(){}.getType();
            // Gson returns null for a null or empty string, so the loop then throws
            // NullPointerException inside the try and nothing is stored. The input "[]" gives an
            // empty list and a commit with no rows.
            List<DataSource_ExamQuestion_AnswerInstructions> dataList = gson.fromJson(jsonString,collectionType);

            //Inserts the object or list of objects
            for (DataSource_ExamQuestion_AnswerInstructions record : dataList)
            {
                insertStmt.prepareForInsert();
                // Bind the record values
                insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
                insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstructions_htmlText),record.examQuestion_answerInstructions_htmlText);
                insertStmt.bind(insertStmt.getColumnIndex(id_examSection),record.id_examSection);

                //Inserts the list records
                insertStmt.execute();
            }
            //Sets the transaction successful
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);

        } finally
        {
            //Finishing and ending the transaction
            db.endTransaction();
            insertStmt.close();
        }
        db.close();
    }


    @Override
    public <T> List<T> getAllRecordsInList() {
        // Get list of rows as array list
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions>();

        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // No sort order is given, so rows come back in whatever order SQLite scans them.
        Cursor cursor = db.query(
                TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );

        while(cursor.moveToNext()){
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();


        // Unchecked cast. Every element is a DataSource_ExamQuestion_AnswerInstructions, so T must
        // be that type or the caller fails when it reads the elements.
        return (List<T>)list;
    }


    @Override
    public String getAllRecordsInJson() {
        // Get list of rows as array list
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions>();

        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );

        while(cursor.moveToNext()){
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();

        // The TypeToken keeps the element type for Gson, and an empty table serializes as "[]".
        Type collectionType = new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions>>(){}.getType();

        return gson.toJson(list,collectionType);
    }


    @Override
    public <T> List<T> getCompleteRecordsInList(Object key) {
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions>();
        String mSelection = null;
        // key must be a String. Otherwise this cast throws ClassCastException to the caller, since
        // no catch surrounds it. The one-element array is built before the null check and then
        // dropped, because a null selection has no "?" to bind.
        String[] mSelectionArgs = {(String) key};
        if (key == null) {
            mSelectionArgs = null;
        }else {
            // A null key returns every row. Otherwise a row matches only on exact equality of the
            // HTML text column, and the key is bound as an argument rather than joined into the
            // SQL.
            mSelection = examQuestion_answerInstructions_htmlText + " =? ";
        }

        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Query the db for the entity
        Cursor cursor = db.query(
                TABLE_NAME,  // The table to query
                null,                                   // The array of columns to return (pass null to get all)
                mSelection,                             // The columns for the WHERE clause
                mSelectionArgs,                         // The values for the WHERE clause
                null,                          // don't group the rows
                null,                   // don't filter by row groups
                null    // The sort order
        );

        while(cursor.moveToNext()){
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return (List<T>)list;
    }


    @Override
    public <T> List<T> findRecordsFromList(Object selection,Object selectionArgs) {
        List<DataSource_ExamQuestion_AnswerInstructions> list = new ArrayList<>();
        // selection is a raw WHERE clause, and selectionArgs must hold one String for each "?" in
        // it. A null selection returns all rows. Arguments of the wrong type throw
        // ClassCastException to the caller.
        String mSelection = (String)selection;
        String[] mSelectionArgs = (String[])selectionArgs;

        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Query the db for the entity
        Cursor cursor = db.query(
                TABLE_NAME,  // The table to query
                null,                                   // The array of columns to return (pass null to get all)
                mSelection,                             // The columns for the WHERE clause
                mSelectionArgs,                         // The values for the WHERE clause
                null,                          // don't group the rows
                null,                   // don't filter by row groups
                null    // The sort order
        );

        while(cursor.moveToNext()){
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return (List<T>)list;
    }


    @Override
    public boolean isTableEmpty() {
        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Query the db for the entity
        Cursor cursor = db.query(
                TABLE_NAME,  // The table to query
                null,                                   // The array of columns to return (pass null to get all)
                null,                             // The columns for the WHERE clause
                null,                         // The values for the WHERE clause
                null,                          // don't group the rows
                null,                   // don't filter by row groups
                null    // The sort order
        );
        // The table counts as empty only when the unfiltered query returns zero rows.
        if(cursor != null && cursor.getCount() <= 0) {
            cursor.close();
            dbHelper.getReadableDatabase().close();
            return true;        //Empty
        }
        if(cursor != null){
            cursor.close();
        }
        dbHelper.getReadableDatabase().close();
        return false;   //Not empty
    }


    /**
     * A null WHERE clause deletes every row but keeps the table. With AUTOINCREMENT, ids are not
     * reused: after rows 1 to 5 are deleted, the next insert still gets id_inc 6.
     */
    @Override
    public void deleteAllRecords() {
        // Gets the data repository in read and write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Define 'where' part of query.
        String mSelection = null;
        // Specify arguments in placeholder order.
        String[] mSelectionArgs = null;
        // Issue SQL statement.
        db.delete(TABLE_NAME, mSelection, mSelectionArgs);

        dbHelper.getWritableDatabase().close();
    }
}
