/*
 * Stores and reads rows that tie an exam question and section id to an answer-instruction image
 * link, in one SQLite table reached through the shared DatabaseHelper. The single instance
 * registers the table's create and drop statements with that helper when it is first built, so
 * getInstance has to run before the table can be used through it. Writes bind model fields through
 * an InsertHelper inside one transaction and commit only when every row succeeds. Reads run a
 * query, copy each cursor row into a new model, and return a list or Gson JSON. On a normal
 * return, each method finishes by closing a database handle from the helper.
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
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerInstructions;

import java.util.ArrayList;
import java.util.List;

public class TableExamQuestions_AnswerInstructions_ImageLinks implements TableOperationsI {
    private final static String TABLE_NAME = "tbl_examquestions_answerinstructions_imageLinks";
    private final static String id_inc = "id_inc";
    private final static String id_examSection = "id_exam_section";
    private final static String id_examQuestion = "id_exam_question";
    private final static String examQuestion_AnswerInstructions_imageLink = "examquestions_answerinstructions_imagelinks";
    /**
     * id_inc is the only numeric column, and the ids and the link are kept as TEXT. IF NOT EXISTS
     * leaves an existing table and its rows untouched.
     */
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
            + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + id_examQuestion + " TEXT, "
            + examQuestion_AnswerInstructions_imageLink + " TEXT, "
            + id_examSection + " TEXT);";
    /**
     * Drops the table. It goes to the helper paired with CREATE_QUERY in one TablesQueries.
     */
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile TableExamQuestions_AnswerInstructions_ImageLinks INSTANCE;
    private DatabaseHelper dbHelper = null;

    /**
     * Returns the single shared instance and builds it at most once, even when threads race. The
     * second null check inside the lock stops a thread that waited on the lock from building
     * another one.
     */
    public static TableExamQuestions_AnswerInstructions_ImageLinks getInstance() {
        if (INSTANCE == null) {
            synchronized (TableExamQuestions_AnswerInstructions_ImageLinks.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableExamQuestions_AnswerInstructions_ImageLinks();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so that construction goes through getInstance, which means the table is registered
     * with the helper once.
     */
    private TableExamQuestions_AnswerInstructions_ImageLinks() {
        TablesQueries tableQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME, tableQueries);
    }

    /**
     * Inserts one model as one row. optionalData is not read. id_inc is not bound, so SQLite
     * assigns the next AUTOINCREMENT value.
     */
    @Override
    public <T> void addRecord(T object, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            helper.prepareForInsert();
            // An object of another type throws ClassCastException here. It is passed on below and
            // nothing is stored.
            DataSource_ExamQuestion_AnswerInstructions model = (DataSource_ExamQuestion_AnswerInstructions) object;

            helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);
            helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
            helper.bind(helper.getColumnIndex(examQuestion_AnswerInstructions_imageLink), model.examQuestion_answerInstruction_imageLink);

            helper.execute();
            // The insert is marked for commit only after bind and execute succeed. On any
            // exception endTransaction rolls back and the method throws.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The wrapped exception leaves the method here, so the db.close after the finally
            // block is skipped on failure.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and failure alike: it ends the transaction (commit or rollback) and
            // frees the compiled insert statement.
            db.endTransaction();
            helper.close();
        }
        db.close();
    }

    /**
     * Inserts every model of the list in one transaction, so a failure on any row also rolls back
     * the rows this call already inserted. An empty list commits nothing.
     */
    @Override
    public <T> void addRecordsFromList(List<T> listOfObject, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            // The list must be an ArrayList of DataSource_ExamQuestion_AnswerInstructions. Another
            // list class, a wrong element or a null list throws inside the try and is rethrown
            // after rollback.
            for (DataSource_ExamQuestion_AnswerInstructions model : (ArrayList<DataSource_ExamQuestion_AnswerInstructions>) listOfObject) {
                // prepareForInsert clears the binds of the previous row, so each row starts empty.
                helper.prepareForInsert();
                helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);
                helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
                helper.bind(helper.getColumnIndex(examQuestion_AnswerInstructions_imageLink), model.examQuestion_answerInstruction_imageLink);
                helper.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            helper.close();
        }
        db.close();
    }

    /**
     * Parses jsonData with Gson into a list of models and inserts them in one transaction, as
     * addRecordsFromList does. Malformed JSON, or null jsonData (which Gson turns into a null
     * list), fails before or in the loop and rolls back.
     */
    @Override
    public void addRecordsFromJson(String jsonData, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            Gson gson = new Gson();
            List<DataSource_ExamQuestion_AnswerInstructions> modelList = gson.fromJson(jsonData, new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions>>() {
            }.getType());
            for (DataSource_ExamQuestion_AnswerInstructions model : modelList) {
                helper.prepareForInsert();
                helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);
                helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
                helper.bind(helper.getColumnIndex(examQuestion_AnswerInstructions_imageLink), model.examQuestion_answerInstruction_imageLink);
                helper.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            helper.close();
        }
        db.close();
    }

    /**
     * Reads every row, in the order SQLite returns them, into new models. The cast to T is
     * unchecked, so callers must treat the elements as DataSource_ExamQuestion_AnswerInstructions.
     * An empty table gives an empty list.
     */
    @Override
    public <T> List<T> getAllRecordsInList() {
        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_imageLink = c.getString(c.getColumnIndex(examQuestion_AnswerInstructions_imageLink));
            records.add((T) record);
        }
        c.close();
        // The database is closed only after the cursor has been read to the end and closed, since
        // the cursor reads from it.
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * Performs the same full read as getAllRecordsInList, serialised by Gson as a JSON array. An
     * empty table yields [].
     */
    @Override
    public String getAllRecordsInJson() {
        List<DataSource_ExamQuestion_AnswerInstructions> records = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_imageLink = c.getString(c.getColumnIndex(examQuestion_AnswerInstructions_imageLink));
            records.add(record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return new Gson().toJson(records, new TypeToken<List<DataSource_ExamQuestion_AnswerInstructions>>() {
        }.getType());
    }

    /**
     * Returns the rows whose id_exam_question equals the given id, or every row when the id is
     * null. For "Q7", the query is WHERE id_exam_question =? with args {"Q7"}. A non-String
     * argument throws ClassCastException.
     */
    @Override
    public <T> List<T> getCompleteRecordsInList(Object questionId) {
        String tempExamQuestionId = (String) questionId;
        String selectionArgs[] = {tempExamQuestionId};
        String selection = id_examQuestion + " =? ";

        // Clearing both the selection and the args turns the filter off, so a null id reads the
        // whole table.
        if (tempExamQuestionId == null) {
            selection = null;
            selectionArgs = null;
        }
        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_imageLink = c.getString(c.getColumnIndex(examQuestion_AnswerInstructions_imageLink));
            records.add((T) record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * Runs a WHERE clause built by the caller. selection must be a String with ? placeholders, and
     * selectionArgs a String[] that fills them in order, e.g. "id_exam_section = ?" with {"S2"}.
     * When both are null, every row is returned.
     */
    @Override
    public <T> List<T> findRecordsFromList(Object selection, Object selectionArgs) {
        String mSelection = (String) selection;
        String[] mSelectionArgs = (String[]) selectionArgs;

        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, mSelection, mSelectionArgs, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerInstructions record = new DataSource_ExamQuestion_AnswerInstructions();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.examQuestion_answerInstruction_imageLink = c.getString(c.getColumnIndex(examQuestion_AnswerInstructions_imageLink));
            records.add((T) record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * True when the full-table query returns zero rows. If the cursor is null, the result stays
     * false.
     */
    @Override
    public boolean isTableEmpty() {
        boolean isEmptyStatus = false;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        if (c != null && c.getCount() <= 0)
            isEmptyStatus = true;
        if(c != null) c.close();
        dbHelper.getReadableDatabase().close();
        return isEmptyStatus;
    }

    /**
     * Deletes every row through a null WHERE clause, but the table stays. With AUTOINCREMENT,
     * SQLite does not reuse earlier id_inc values after this.
     */
    @Override
    public void deleteAllRecords() {
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null,null);
        dbHelper.getWritableDatabase().close();
    }
}
