/*
 * Stores and reads exam-pack rows of one SQLite table through a lazily created singleton, which
 * registers its create and drop statements with the shared DatabaseHelper the first time it is
 * built. Writes come in three forms: one object, a list, or a JSON array parsed with Gson. Each
 * form binds the same six columns inside a single transaction and leaves id_inc for SQLite to
 * assign. Reads run a query, with or without a filter, and copy each cursor row into a
 * DataSource_SolleVoPractice. They return a list, or for getAllRecordsInJson that list serialised
 * back to JSON. On its normal path each method closes the helper's database before returning.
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
import com.sollevo.ukcatofficial.models.DataSource_SolleVoPractice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton DAO for tbl_sollevo_practice. Each row is one exam pack with the id and name of its
 * exam, and every column except id_inc is stored as TEXT.
 */
public class TableSolleVoPractice implements TableOperationsI {

    /**
     * Serves both as the SQL identifier and as the key passed to dbHelper.addTable.
     */
    private static final String TABLE_NAME = "tbl_sollevo_practice";

    /**
     * Each column constant is used in CREATE_QUERY and in every bind and cursor lookup below, so
     * changing one value here changes the schema and all the mapping code together.
     */
    private static final String id_inc = "id_inc";
    private static final String id_exam = "id_exam";
    private static final String exam_name = "exam_name";
    private static final String id_exampack = "id_exampack";
    private static final String exampack_name = "exampack_name";
    private static final String exampack_isVisible = "exampack_isvisible";
    private static final String exampack_dateCreated = "exampack_datecreated";

    /**
     * IF NOT EXISTS lets this statement run against a database that already holds the table
     * without failing or wiping rows.
     */
    private final String CREATE_QUERY = ""
            + "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + " " + id_inc + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " " + id_exam + " TEXT,"
            + " " + exam_name + " TEXT,"
            + " " + id_exampack + " TEXT,"
            + " " + exampack_name + " TEXT,"
            + " " + exampack_isVisible + " TEXT,"
            + " " + exampack_dateCreated + " TEXT"
            + ");";
    /**
     * Despite the field name, this statement drops the table; it is handed to the helper alongside
     * CREATE_QUERY.
     */
    private final String ALTER_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
    /**
     * volatile makes sure a thread that sees a non-null INSTANCE in getInstance also sees a fully
     * built object.
     */
    private static volatile TableSolleVoPractice INSTANCE = null;
    private DatabaseHelper dbHelper = null;

    /**
     * Private, so only getInstance builds it, and addTable is therefore reached once per process.
     */
    private TableSolleVoPractice() {
        TablesQueries queries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME, queries);
    }

    /**
     * The first null check skips locking once the instance exists. The second, inside the lock,
     * stops two threads that both saw null from each building an instance and registering the
     * table twice.
     */
    public static TableSolleVoPractice getInstance() {
        if (INSTANCE == null) {
            synchronized (TableSolleVoPractice.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TableSolleVoPractice();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * item must be a DataSource_SolleVoPractice, and optionalData is not used. A failed cast
     * happens inside the try, so it surfaces as a RuntimeException after a rollback.
     */
    @Override
    public <T> void addRecord(T item, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try {
            db.beginTransaction();

            // Clears any earlier bindings so the helper starts a fresh row.
            ih.prepareForInsert();

            DataSource_SolleVoPractice examPack = (DataSource_SolleVoPractice) item;

            // The helper's column indexes are its bind positions. id_inc is never bound, so
            // AUTOINCREMENT supplies it.
            ih.bind(ih.getColumnIndex(id_exam), examPack.id_exam);
            ih.bind(ih.getColumnIndex(exam_name), examPack.exam_name);
            ih.bind(ih.getColumnIndex(id_exampack), examPack.id_examPack);
            ih.bind(ih.getColumnIndex(exampack_name), examPack.examPack_name);
            ih.bind(ih.getColumnIndex(exampack_isVisible), examPack.examPack_isVisible);
            ih.bind(ih.getColumnIndex(exampack_dateCreated), examPack.examPack_dateCreated);

            ih.execute();

            // Only this mark lets endTransaction commit; if any step above throws, endTransaction
            // rolls the insert back.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            // Wraps every failure, checked or not, in an unchecked exception; the finally block
            // still runs before it propagates.
            throw new RuntimeException(e);

        } finally {
            db.endTransaction();
            ih.close();
        }

        // Reached only when no exception was thrown.
        db.close();
    }

    /**
     * The list must really be an ArrayList of DataSource_SolleVoPractice, or the cast throws and
     * nothing is stored. All rows share one transaction, so if the second of three items throws,
     * the first is rolled back too. An empty list commits with no rows added.
     */
    @Override
    public <T> void addRecordsFromList(List<T> dataList, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try {
            db.beginTransaction();

            ArrayList<DataSource_SolleVoPractice> examPacks = (ArrayList<DataSource_SolleVoPractice>) dataList;

            for (DataSource_SolleVoPractice examPack : examPacks) {
                // Reset for every row so no binding from the previous item carries over.
                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(id_exam), examPack.id_exam);
                ih.bind(ih.getColumnIndex(exam_name), examPack.exam_name);
                ih.bind(ih.getColumnIndex(id_exampack), examPack.id_examPack);
                ih.bind(ih.getColumnIndex(exampack_name), examPack.examPack_name);
                ih.bind(ih.getColumnIndex(exampack_isVisible), examPack.examPack_isVisible);
                ih.bind(ih.getColumnIndex(exampack_dateCreated), examPack.examPack_dateCreated);

                ih.execute();
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            ih.close();
        }

        db.close();
    }

    /**
     * The JSON is parsed inside the transaction, so a malformed string ends in a RuntimeException
     * with nothing inserted.
     */
    @Override
    public void addRecordsFromJson(String json, Object optionalData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, TABLE_NAME);

        try {
            db.beginTransaction();

            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // DataSource_SolleVoPractice objects rather than maps. For a List type, Gson produces
            // an ArrayList, which makes the assignment work.
            Type type = new TypeToken<List<DataSource_SolleVoPractice>>(){}.getType();
            ArrayList<DataSource_SolleVoPractice> examPacks = gson.fromJson(json, type);

            // Gson returns null for null or empty input, and iterating that throws inside the try,
            // which ends in the same rollback and RuntimeException.
            for(DataSource_SolleVoPractice examPack : examPacks){
                ih.prepareForInsert();

                ih.bind(ih.getColumnIndex(id_exam), examPack.id_exam);
                ih.bind(ih.getColumnIndex(exam_name), examPack.exam_name);
                ih.bind(ih.getColumnIndex(id_exampack), examPack.id_examPack);
                ih.bind(ih.getColumnIndex(exampack_name), examPack.examPack_name);
                ih.bind(ih.getColumnIndex(exampack_isVisible), examPack.examPack_isVisible);
                ih.bind(ih.getColumnIndex(exampack_dateCreated), examPack.examPack_dateCreated);

                ih.execute();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
            ih.close();
        }

        db.close();
    }

    /**
     * With every query argument null this reads the whole table with no ORDER BY, so row order is
     * SQLite's. T is unchecked: each element is a DataSource_SolleVoPractice, and a caller
     * expecting another type fails only when it reads an element.
     */
    @Override
    public <T> List<T> getAllRecordsInList() {
        List<T> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_SolleVoPractice item = new DataSource_SolleVoPractice();

            // Only id_inc is read as an int. The other columns come back as the strings that were
            // bound; for example, the visibility value is not turned into a boolean.
            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_exam = cursor.getString(cursor.getColumnIndex(id_exam));
            item.exam_name = cursor.getString(cursor.getColumnIndex(exam_name));
            item.id_examPack = cursor.getString(cursor.getColumnIndex(id_exampack));
            item.examPack_name = cursor.getString(cursor.getColumnIndex(exampack_name));
            item.examPack_isVisible = cursor.getString(cursor.getColumnIndex(exampack_isVisible));
            item.examPack_dateCreated = cursor.getString(cursor.getColumnIndex(exampack_dateCreated));

            dataList.add((T) item);
        }

        cursor.close();

        // Asks the helper for its database again after the cursor is closed, then closes it.
        dbHelper.getReadableDatabase().close();
        return dataList;
    }

    /**
     * Reads the table the same way as getAllRecordsInList, then serialises the list; an empty
     * table yields "[]".
     */
    @Override
    public String getAllRecordsInJson() {
        List<DataSource_SolleVoPractice> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_SolleVoPractice item = new DataSource_SolleVoPractice();

            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_exam = cursor.getString(cursor.getColumnIndex(id_exam));
            item.exam_name = cursor.getString(cursor.getColumnIndex(exam_name));
            item.id_examPack = cursor.getString(cursor.getColumnIndex(id_exampack));
            item.examPack_name = cursor.getString(cursor.getColumnIndex(exampack_name));
            item.examPack_isVisible = cursor.getString(cursor.getColumnIndex(exampack_isVisible));
            item.examPack_dateCreated = cursor.getString(cursor.getColumnIndex(exampack_dateCreated));

            dataList.add(item);
        }

        cursor.close();

        dbHelper.getReadableDatabase().close();

        Gson gson = new Gson();
        Type type = new TypeToken<List<DataSource_SolleVoPractice>>(){}.getType();
        return gson.toJson(dataList, type);
    }

    /**
     * text must be a String or null, since any other type throws ClassCastException here, outside
     * any try. For "Mock A", the where clause becomes "exam_name =? " with args {"Mock A"}, so
     * only rows whose exam_name is exactly that text, case included under SQLite's default
     * comparison, are returned.
     */
    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {
        String whereClause;
        String[] selectionArgs;
        String examName = (String) text;

        // A null exam name selects every row
        if (examName == null) {
            whereClause = null;
            selectionArgs = null;
        } else {
            // The ? placeholder carries the name as a bound value, so quotes in an exam name are
            // not read as SQL.
            whereClause = exam_name + " =? ";
            selectionArgs = new String[]{examName};
        }

        List<T> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, whereClause, selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_SolleVoPractice item = new DataSource_SolleVoPractice();

            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_exam = cursor.getString(cursor.getColumnIndex(id_exam));
            item.exam_name = cursor.getString(cursor.getColumnIndex(exam_name));
            item.id_examPack = cursor.getString(cursor.getColumnIndex(id_exampack));
            item.examPack_name = cursor.getString(cursor.getColumnIndex(exampack_name));
            item.examPack_isVisible = cursor.getString(cursor.getColumnIndex(exampack_isVisible));
            item.examPack_dateCreated = cursor.getString(cursor.getColumnIndex(exampack_dateCreated));

            dataList.add((T) item);
        }

        cursor.close();

        dbHelper.getReadableDatabase().close();
        return dataList;
    }

    /**
     * The caller supplies a String where clause with ? placeholders and a String[] holding one
     * value per placeholder. For example, "id_exampack =?" with {"7"} returns the pack rows with
     * that id. Both null returns every row.
     */
    @Override
    public <T> List<T> findRecordsFromList(Object whereClause, Object selectionArgs) {
        List<T> dataList = new ArrayList<>();

        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, (String) whereClause, (String[]) selectionArgs, null, null, null);

        while (cursor.moveToNext()) {
            DataSource_SolleVoPractice item = new DataSource_SolleVoPractice();

            item.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            item.id_exam = cursor.getString(cursor.getColumnIndex(id_exam));
            item.exam_name = cursor.getString(cursor.getColumnIndex(exam_name));
            item.id_examPack = cursor.getString(cursor.getColumnIndex(id_exampack));
            item.examPack_name = cursor.getString(cursor.getColumnIndex(exampack_name));
            item.examPack_isVisible = cursor.getString(cursor.getColumnIndex(exampack_isVisible));
            item.examPack_dateCreated = cursor.getString(cursor.getColumnIndex(exampack_dateCreated));

            dataList.add((T) item);
        }

        cursor.close();

        dbHelper.getReadableDatabase().close();
        return dataList;
    }

    /**
     * Builds a cursor over every row only to read its count.
     */
    @Override
    public boolean isTableEmpty() {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);

        if (cursor != null) {
            // A count of zero means no rows, so the table is reported empty.
            if (cursor.getCount() <= 0) {
                cursor.close();

                dbHelper.getReadableDatabase().close();
                return true;
            }
        }

        // Non-empty path: release the cursor and database before answering false.
        if (cursor != null) {
            cursor.close();
        }

        dbHelper.getReadableDatabase().close();
        return false;
    }

    /**
     * A null where clause deletes every row. AUTOINCREMENT keeps its counter, so ids given to
     * later inserts continue past the highest one used before.
     */
    @Override
    public void deleteAllRecords() {
        dbHelper.getWritableDatabase().delete(TABLE_NAME, null, null);
        dbHelper.getWritableDatabase().close();
    }
}
