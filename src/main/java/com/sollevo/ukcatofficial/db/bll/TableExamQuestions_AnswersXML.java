/*
 * Keeps the answer options of exam questions in one SQLite table, with one row per answer holding
 * its guid, image URL, correctness flag, text and type, tied to a question id and a section id.
 * The private constructor registers the table with the shared DatabaseHelper, and getInstance runs
 * that constructor once. Each write wraps its inserts in one transaction through an InsertHelper
 * and commits only if every bind and execute succeeds; otherwise it rolls back and rethrows
 * unchecked. Each read maps all eight columns of each cursor row into a new
 * DataSource_ExamQuestion_AnswerXML and returns the results as a list, or as JSON from Gson.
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
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerXML;

import java.util.ArrayList;
import java.util.List;

public class TableExamQuestions_AnswersXML implements TableOperationsI {
    private final static String TABLE_NAME = "tbl_examquestions_answersxml";
    private final static String id_inc = "id_inc";
    /**
     * This is the only public column-name constant, so other classes can use it, for example in a
     * selection passed to findRecordsFromList.
     */
    public final static String id_examQuestion = "id_exam_question";
    private final static String guid = "guid";
    private final static String imageUrl = "image_url";
    /**
     * The correctness flag is stored as TEXT, like every column except id_inc, so a filter on it
     * compares text values.
     */
    private final static String isCorrect = "is_correct";
    private final static String text = "text";
    private final static String type = "type";
    private final static String id_examSection = "id_exam_section";
    /**
     * IF NOT EXISTS keeps an existing table and its rows, so a column added here would not appear
     * in a table that already exists unless that table is dropped first.
     */
    private final String CREATE_QUERY = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( "
            + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + id_examQuestion + " TEXT, "
            + guid + " TEXT, "
            + imageUrl + " TEXT, "
            + isCorrect + " TEXT, "
            + text + " TEXT, "
            + type + " TEXT, "
            + id_examSection + " TEXT);";
    /**
     * A drop statement, passed to the helper alongside CREATE_QUERY.
     */
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    /**
     * volatile makes the unlocked null check in getInstance see either null or a fully built
     * instance.
     */
    private static volatile TableExamQuestions_AnswersXML INSTANCE;
    private DatabaseHelper dbHelper = null;

    /**
     * Uses double-checked locking: the outer check skips the lock once the instance is built, and
     * the inner check stops a thread that waited on the lock from constructing a second instance.
     */
    public static TableExamQuestions_AnswersXML getInstance() {
        if (INSTANCE == null) {
            synchronized (TableExamQuestions_AnswersXML.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableExamQuestions_AnswersXML();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Registration with the helper happens here, so it runs once, the first time getInstance is
     * called.
     */
    private TableExamQuestions_AnswersXML() {
        TablesQueries tableQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME, tableQueries);
    }

    /**
     * Stores one answer as a new row, binding seven columns by name. optionalData is ignored, and
     * id_inc is left to SQLite's AUTOINCREMENT.
     */
    @Override
    public <T> void addRecord(T object, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            helper.prepareForInsert();
            // A wrong object type throws here. The exception is passed on below, so the call fails
            // with nothing stored.
            DataSource_ExamQuestion_AnswerXML model = (DataSource_ExamQuestion_AnswerXML) object;

            helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
            helper.bind(helper.getColumnIndex(guid), model.guid);
            helper.bind(helper.getColumnIndex(imageUrl), model.imageUrl);
            helper.bind(helper.getColumnIndex(isCorrect), model.isCorrect);
            helper.bind(helper.getColumnIndex(text), model.text);
            helper.bind(helper.getColumnIndex(type), model.type);
            helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);

            helper.execute();
            // The commit is marked only once every bind and execute has passed. Any exception
            // makes endTransaction roll back, and the caller gets the error.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Because this rethrows, the db.close after the finally block runs only on success.
            throw new RuntimeException(e);
        } finally {
            // Finishes the transaction either way and releases the insert statement held by the
            // helper.
            db.endTransaction();
            helper.close();
        }
        db.close();
    }

    /**
     * Inserts the whole list as one transaction: if the third of five models fails, the first two
     * are rolled back too. An empty list commits nothing.
     */
    @Override
    public <T> void addRecordsFromList(List<T> listOfObject, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            // Needs an ArrayList whose elements are DataSource_ExamQuestion_AnswerXML. Any other
            // list class, a wrong element or a null list fails inside the try and is rethrown
            // after rollback.
            for (DataSource_ExamQuestion_AnswerXML model : (ArrayList<DataSource_ExamQuestion_AnswerXML>) listOfObject) {
                // Clears the binds left by the previous answer, so no field value carries over
                // between rows.
                helper.prepareForInsert();
                helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
                helper.bind(helper.getColumnIndex(guid), model.guid);
                helper.bind(helper.getColumnIndex(imageUrl), model.imageUrl);
                helper.bind(helper.getColumnIndex(isCorrect), model.isCorrect);
                helper.bind(helper.getColumnIndex(text), model.text);
                helper.bind(helper.getColumnIndex(type), model.type);
                helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);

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
     * Converts jsonData into a list of answer models with Gson, then inserts it as
     * addRecordsFromList does. Invalid JSON, or null input that Gson parses to a null list, ends
     * in rollback and an unchecked exception.
     */
    @Override
    public void addRecordsFromJson(String jsonData, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, TABLE_NAME);
        try {
            db.beginTransaction();
            Gson gson = new Gson();
            List<DataSource_ExamQuestion_AnswerXML> modelList = gson.fromJson(jsonData, new TypeToken<List<DataSource_ExamQuestion_AnswerXML>>() {
            }.getType());
            for (DataSource_ExamQuestion_AnswerXML model : modelList) {
                helper.prepareForInsert();
                helper.bind(helper.getColumnIndex(id_examQuestion), model.id_examQuestion);
                helper.bind(helper.getColumnIndex(guid), model.guid);
                helper.bind(helper.getColumnIndex(imageUrl), model.imageUrl);
                helper.bind(helper.getColumnIndex(isCorrect), model.isCorrect);
                helper.bind(helper.getColumnIndex(text), model.text);
                helper.bind(helper.getColumnIndex(type), model.type);
                helper.bind(helper.getColumnIndex(id_examSection), model.id_examSection);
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
     * Copies every row into a new model. getColumnIndex looks up each column by name, so the
     * column order in CREATE_QUERY does not matter here. Because of the unchecked cast, callers
     * receive DataSource_ExamQuestion_AnswerXML objects whatever T they ask for.
     */
    @Override
    public <T> List<T> getAllRecordsInList() {
        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerXML record = new DataSource_ExamQuestion_AnswerXML();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.guid = c.getString(c.getColumnIndex(guid));
            record.imageUrl = c.getString(c.getColumnIndex(imageUrl));
            record.isCorrect = c.getString(c.getColumnIndex(isCorrect));
            record.text = c.getString(c.getColumnIndex(text));
            record.type = c.getString(c.getColumnIndex(type));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            records.add((T) record);
        }
        c.close();
        // The database is closed only after the loop, since the cursor reads from it.
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * Reads the same rows as getAllRecordsInList and returns them as a Gson JSON array. No rows
     * gives [].
     */
    @Override
    public String getAllRecordsInJson() {
        List<DataSource_ExamQuestion_AnswerXML> records = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerXML record = new DataSource_ExamQuestion_AnswerXML();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.guid = c.getString(c.getColumnIndex(guid));
            record.imageUrl = c.getString(c.getColumnIndex(imageUrl));
            record.isCorrect = c.getString(c.getColumnIndex(isCorrect));
            record.text = c.getString(c.getColumnIndex(text));
            record.type = c.getString(c.getColumnIndex(type));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            records.add(record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return new Gson().toJson(records, new TypeToken<List<DataSource_ExamQuestion_AnswerXML>>() {
        }.getType());
    }

    /**
     * Looks up answers by guid rather than by question id: for "a1", the query runs WHERE guid =?
     * with args {"a1"}. A null guid drops the filter and returns every answer. A non-String
     * argument throws ClassCastException.
     */
    @Override
    public <T> List<T> getCompleteRecordsInList(Object answerGuid) {
        String tempGuid = (String) answerGuid;
        String selectionArgs[] = {tempGuid};
        String selection = "guid =? ";
        // The selection and the args are cleared together, so the query is left with no
        // placeholder that lacks a value.
        if (tempGuid == null) {
            selection = null;
            selectionArgs = null;
        }
        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerXML record = new DataSource_ExamQuestion_AnswerXML();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.guid = c.getString(c.getColumnIndex(guid));
            record.imageUrl = c.getString(c.getColumnIndex(imageUrl));
            record.isCorrect = c.getString(c.getColumnIndex(isCorrect));
            record.text = c.getString(c.getColumnIndex(text));
            record.type = c.getString(c.getColumnIndex(type));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            records.add((T) record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * Executes a WHERE clause supplied by the caller, e.g. id_examQuestion + " = ?" with {"Q3"}.
     * The arguments must be a String and a String[], or the casts throw. With both null, every row
     * comes back. Nothing in this method catches errors.
     */
    @Override
    public <T> List<T> findRecordsFromList(Object selection, Object selectionArgs) {
        String mSelection = (String) selection;
        String[] mSelectionArgs = (String[]) selectionArgs;

        List<T> records = new ArrayList<T>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = db.query(TABLE_NAME, null, mSelection, mSelectionArgs, null, null, null);
        while (c.moveToNext()) {
            DataSource_ExamQuestion_AnswerXML record = new DataSource_ExamQuestion_AnswerXML();
            record.id_inc = c.getInt(c.getColumnIndex(id_inc));
            record.id_examQuestion = c.getString(c.getColumnIndex(id_examQuestion));
            record.guid = c.getString(c.getColumnIndex(guid));
            record.imageUrl = c.getString(c.getColumnIndex(imageUrl));
            record.isCorrect = c.getString(c.getColumnIndex(isCorrect));
            record.text = c.getString(c.getColumnIndex(text));
            record.type = c.getString(c.getColumnIndex(type));
            record.id_examSection = c.getString(c.getColumnIndex(id_examSection));
            records.add((T) record);
        }
        c.close();
        dbHelper.getReadableDatabase().close();
        return records;
    }

    /**
     * Reads the whole table only to count its rows. Returns true only when that count is zero, and
     * false if the cursor is null.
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
     * Empties the table but keeps it. AUTOINCREMENT keeps counting from the highest id_inc ever
     * used.
     */
    @Override
    public void deleteAllRecords() {
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null,null);
        dbHelper.getWritableDatabase().close();
    }
}
