/*
 * Registers and reads a SQLite view that pairs question-text rows with answer-instruction rows
 * sharing a question id, mapping each result row into a DataSource_AnswerQuestion. A lazily
 * created singleton hands the view's create and drop statements to DatabaseHelper, and createView
 * can also run the create statement directly. One reader filters the view with a where clause and
 * arguments. The other runs a caller's complete SQL and also reads two image-link columns. Both
 * close the helper's database before returning.
 */
package com.sollevo.ukcatofficial.db.bll;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.TablesQueries;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;

import java.util.ArrayList;
import java.util.List;

public class TableViewQuestionAnswer {

    private final String VIEW_NAME = "view_exam";
    private static final String id_inc = "id_inc";
    private static final String id_examQuestion = "id_exam_question";
    private static final String id_examSection = "id_exam_section";
    private static final String examQuestion_text_htmlText = "examquestion_text_htmltext";
    private static final String examQuestion_answerInstructions_htmlText = "examquestion_answerinstructions_htmltext";
    private static final String examQuestion_text_imageLink = "examquestion_text_imagelink";
    /**
     * The string-query reader looks up this exact name, so any SQL passed to it must return a
     * column called exactly this.
     */
    private static final String examQuestion_answerInstructions_imageLink = "examquestions_answerinstructions_imageLinks";


    // Joins question texts with their answer instructions on the question id
    private final String CREATE_VIEW = ""
            + "CREATE VIEW if not exists " + VIEW_NAME + " AS select * from tbl_examquestion_text AS question, tbl_examquestions_answerinstructions AS answer Where question." + id_examQuestion + " = answer." + id_examQuestion;

    /**
     * Drops the view; it is registered with the helper alongside CREATE_VIEW.
     */
    private final String ALTER_QUERY = "DROP VIEW IF EXISTS " + VIEW_NAME + ";";
    /**
     * volatile lets the double-checked getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile TableViewQuestionAnswer INSTANCE = null;
    private DatabaseHelper dbHelper = null;

    /**
     * Each run registers the view with the helper, while getInstance builds only one instance.
     */
    public TableViewQuestionAnswer() {
        TablesQueries queries = new TablesQueries(CREATE_VIEW, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(VIEW_NAME, queries);
    }

    public static TableViewQuestionAnswer getInstance() {
        if (INSTANCE == null) {
            synchronized (TableViewQuestionAnswer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableViewQuestionAnswer();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * CREATE VIEW IF NOT EXISTS makes repeat calls change nothing. An error is printed rather than
     * thrown, so the unmarked transaction rolls back and the database is still closed.
     */
    public void createView() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            db.beginTransaction();
            db.execSQL(CREATE_VIEW);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }

        db.close();
    }

    /**
     * Queries the view with the caller's where clause and String[] arguments, both null meaning
     * every row. It leaves both image-URL fields of each item unset.
     */
    public <T> List<T> findRecordsFromList(Object whereClause, Object selectionArgs) {
        List<T> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query(VIEW_NAME, null, (String) whereClause, (String[]) selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_AnswerQuestion item = new DataSource_AnswerQuestion();

            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            item.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            item.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
            item.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));

            dataList.add((T) item);
        }

        cursor.close();

        dbHelper.getReadableDatabase().close();
        return dataList;
    }

    /**
     * rawQuery runs stringQuery as complete SQL with no bound arguments. Its result must include
     * all seven column names this loop looks up, including the two image-link columns.
     */
    public <T> List<T> findRecordsFromList(String stringQuery) {
        List<T> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(stringQuery, null);

        while (cursor.moveToNext()) {
            DataSource_AnswerQuestion item = new DataSource_AnswerQuestion();

            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_examQuestion = cursor.getString(cursor.getColumnIndex(id_examQuestion));
            item.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            item.examQuestion_text_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_text_htmlText));
            item.examQuestion_answerInstructions_htmlText = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_htmlText));
            item.imageUrl_question = cursor.getString(cursor.getColumnIndex(examQuestion_text_imageLink));
            item.imageUrl_answer = cursor.getString(cursor.getColumnIndex(examQuestion_answerInstructions_imageLink));

            dataList.add((T) item);
        }

        cursor.close();

        dbHelper.getReadableDatabase().close();

        return dataList;
    }
}
