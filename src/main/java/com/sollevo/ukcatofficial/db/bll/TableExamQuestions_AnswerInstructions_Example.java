package com.sollevo.ukcatofficial.db.bll;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.TableOperationsI;
import com.sollevo.ukcatofficial.db.TablesQueries;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerInstructions_Example;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton data access for the table of answer-instruction examples, keyed by question and
 * section ids stored as text. Each method closes the database before it returns.
 */
public class TableExamQuestions_AnswerInstructions_Example implements TableOperationsI {

    //Singleton instance
    private static volatile TableExamQuestions_AnswerInstructions_Example INSTANCE;

    //Table creation SQL statement
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
            id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            id_examQuestion + " TEXT, " +
            examQuestion_answerInstruction_example + " TEXT, " +
            id_examSection + " TEXT" +
            ");";

    //Table deletion SQL statement
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    //Table name
    private static final String TABLE_NAME = "tbl_examquestion_answerinstructions_example";

    //Table column with names
    private static final String id_inc = "id_inc";
    /**
     * Compile-time constants like these are inlined, which is why CREATE_QUERY can use them
     * although they are declared after it.
     */
    private static final String id_examQuestion = "id_exam_question";
    private static final String examQuestion_answerInstruction_example = "examquestion_answerinstructions_example";
    private static final String id_examSection = "id_exam_section";

    private DatabaseHelper dbHelper = null;


    /**
     * Hands this table's create and drop statements to the helper under TABLE_NAME. Because only
     * one instance is ever built, this happens once per process.
     */
    private TableExamQuestions_AnswerInstructions_Example(){

        //Adding table creation and deletion queries to TablesQueries class
        TablesQueries tablesQueries = new TablesQueries(CREATE_QUERY,ALTER_QUERY);

        //Getting the DatabaseHelper instance
        dbHelper = DatabaseHelper.getInstance();

        //Adding table to DatabaseHelper class for getting the creation and deletion queries
        dbHelper.addTable(TABLE_NAME,tablesQueries);
    }


    public static TableExamQuestions_AnswerInstructions_Example getInstance(){
        // Double-checked locking. The first check avoids the lock after setup, the second prevents
        // a second instance when two threads race. volatile makes the finished object visible to
        // other threads.
        if(INSTANCE == null){
            synchronized (TableExamQuestions_AnswerInstructions_Example.class) {
                if(INSTANCE == null){
                    INSTANCE = new TableExamQuestions_AnswerInstructions_Example();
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

        // The single insert is wrapped in a transaction. If the cast or a bind fails,
        // setTransactionSuccessful is never reached, so endTransaction discards the row. The error
        // is passed on to the caller.
        try {
            //Begins a transaction
            db.beginTransaction();
            // prepareForInsert resets the bindings. id_inc stays unbound so that AUTOINCREMENT
            // assigns it.
            insertStmt.prepareForInsert();
            // object must be a DataSource_ExamQuestion_AnswerInstructions_Example. Any other type
            // throws ClassCastException, which the catch below passes on.
            DataSource_ExamQuestion_AnswerInstructions_Example record = (DataSource_ExamQuestion_AnswerInstructions_Example) object;

            // Bind the record values
            insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
            insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstruction_example),record.examQuestion_answerInstruction_example);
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
        // Runs after endTransaction, so the commit or rollback is finished before the database
        // closes.
        db.close();
    }


    @Override
    public <T> void addRecordsFromList(List<T> list,Object optionalData) {
        // Gets the data repository in write mode
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Gets the InsertHelper for the table
        DatabaseUtils.InsertHelper insertStmt = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        // All rows share one transaction, so one failing record discards the whole batch. An empty
        // list commits without changing the table.
        try {
            //Begins a transaction
            db.beginTransaction();

            //Inserts the object or list of objects
            List<DataSource_ExamQuestion_AnswerInstructions_Example> dataList = (ArrayList<DataSource_ExamQuestion_AnswerInstructions_Example>)list;
            // The earlier cast requires an ArrayList. Any other List implementation throws, and
            // the catch passes that on too.
            for (DataSource_ExamQuestion_AnswerInstructions_Example record :dataList)
            {
                // Reset before each record so that values from the previous row are never reused.
                // A null field is stored as SQL NULL.
                insertStmt.prepareForInsert();
                // Bind the record values
                insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
                insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstruction_example),record.examQuestion_answerInstruction_example);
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

        // JSON parsing sits inside the transaction, so malformed input reaches the catch before
        // any row is written.
        try {
            //Begins a transaction
            db.beginTransaction();
            //Converting the json to a list of objects
            Gson gson = new Gson();
            Type collectionType = new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions_Example>>(){}.getType();
            // Gson yields null for a null or empty string, and iterating that null throws
            // NullPointerException inside the try, so nothing is inserted. The input "[]" gives an
            // empty list and a commit with no rows.
            List<DataSource_ExamQuestion_AnswerInstructions_Example> dataList = gson.fromJson(jsonString,collectionType);

            //Inserts the object or list of objects
            for (DataSource_ExamQuestion_AnswerInstructions_Example record : dataList)
            {
                insertStmt.prepareForInsert();
                // Bind the record values
                insertStmt.bind(insertStmt.getColumnIndex(id_examQuestion),record.id_examQuestion);
                insertStmt.bind(insertStmt.getColumnIndex(examQuestion_answerInstruction_example),record.examQuestion_answerInstruction_example);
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
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions_Example>();

        // Gets the data repository in read mode
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // With no sort order, rows arrive in SQLite's scan order.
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
            DataSource_ExamQuestion_AnswerInstructions_Example record = new DataSource_ExamQuestion_AnswerInstructions_Example();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_example = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstruction_example));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();


        // Unchecked cast. The list holds only DataSource_ExamQuestion_AnswerInstructions_Example,
        // so any other T fails in the caller.
        return (List<T>)list;
    }


    @Override
    public String getAllRecordsInJson() {
        // Get list of rows as array list
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions_Example>();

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
            DataSource_ExamQuestion_AnswerInstructions_Example record = new DataSource_ExamQuestion_AnswerInstructions_Example();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_example = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstruction_example));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();

        // The TypeToken carries the generic element type into Gson. With no rows the result is
        // "[]".
        Type collectionType = new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions_Example>>(){}.getType();

        return gson.toJson(list,collectionType);
    }


    @Override
    public <T> List<T> getCompleteRecordsInList(Object key) {
        List list = new ArrayList<DataSource_ExamQuestion_AnswerInstructions_Example>();
        String mSelection = null;
        // The cast requires key to be a String. Otherwise ClassCastException reaches the caller,
        // because this method has no catch. With a null key the array is discarded, since there is
        // no placeholder to fill.
        String[] mSelectionArgs = {(String) key};
        if (key == null) {
            mSelectionArgs = null;
        }else {
            // A null key returns all rows. Otherwise only rows whose example text equals the key
            // exactly are returned, and the key is passed as a bound argument rather than built
            // into the SQL.
            mSelection = examQuestion_answerInstruction_example + " =? ";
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
            DataSource_ExamQuestion_AnswerInstructions_Example record = new DataSource_ExamQuestion_AnswerInstructions_Example();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_example = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstruction_example));
            record.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));

            list.add(record);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();

        return (List<T>)list;
    }


    @Override
    public <T> List<T> findRecordsFromList(Object selection,Object selectionArgs) {
        List<DataSource_ExamQuestion_AnswerInstructions_Example> list = new ArrayList<>();
        // selection is a raw WHERE clause, and selectionArgs needs one String for each "?" it
        // contains. A null selection returns every row. Arguments of other types throw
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
            DataSource_ExamQuestion_AnswerInstructions_Example record = new DataSource_ExamQuestion_AnswerInstructions_Example();

            record.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            record.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_example = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstruction_example));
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
        // Empty means the query over all rows produced a count of zero.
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
     * Passing no WHERE clause removes all rows but not the table. AUTOINCREMENT does not reuse
     * ids, so if rows 1 to 3 are deleted, the next insert gets id_inc 4.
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
