/*
 * Keeps exam sections in the SQLite table tbl_sections, one row per section with its id, name and
 * description as text and an id_inc assigned by SQLite. The first getInstance call builds the
 * single instance, which registers the table's create and drop SQL with the shared DatabaseHelper.
 * Each method then takes a database from that helper, reads or writes, and closes it. Add methods
 * turn DataSource_Sections objects, given directly or parsed from JSON with Gson, into rows inside
 * one transaction per call. Read methods rebuild a DataSource_Sections from each cursor row and
 * return them as a list or as JSON.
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
import com.sollevo.ukcatofficial.models.DataSource_Sections;

import java.util.ArrayList;
import java.util.List;

public class TableSections implements TableOperationsI {

    private static final String TABLE_NAME = "tbl_sections";
    /**
     * Primary key filled in by SQLite; the add methods never bind it, and the read methods copy it
     * into model.id_inc.
     */
    private static final String id_inc = "id_inc";

    /**
     * Section ids are stored as TEXT, the same type tbl_questions declares for its id_exam_section
     * column, so values match between the two tables only as equal strings.
     */
    private static final String id_examSection = "id_exam_section";
    private static final String examSection_name = "exam_section_name";
    private static final String examSection_description = "exam_section_description";

    /**
     * IF NOT EXISTS makes running this against a database that already has the table do nothing.
     */
    private final  String  CREATE_QUERY = "CREATE TABLE IF NOT EXISTS tbl_sections( id_inc INTEGER PRIMARY KEY AUTOINCREMENT, id_exam_section TEXT, exam_section_name TEXT, exam_section_description TEXT);";
    /**
     * Drops tbl_sections along with every stored section; it is passed to the helper together with
     * CREATE_QUERY.
     */
    private final  String ALTER_QUERY = "DROP TABLE IF EXISTS tbl_sections;";

    //--------------------------Singleton DCL---------------------------//
    private static volatile TableSections INSTANCE;
    private TableSections() {
        // Only reached from getInstance, so the table is registered with the helper once per
        // process.
        TablesQueries tableQueries = new TablesQueries(CREATE_QUERY, ALTER_QUERY);
        dbHelper = DatabaseHelper.getInstance();
        dbHelper.addTable(TABLE_NAME, tableQueries);
    }
    /**
     * The unlocked null check lets callers skip synchronization after the first creation. The
     * locked recheck keeps two threads that both saw null from building separate instances, and
     * the volatile field ensures they never see a half-built object.
     */
    public static TableSections getInstance()
    {
        if (INSTANCE == null)
        {
            synchronized (TableSections.class)
            {
                if (INSTANCE == null)
                {
                    INSTANCE = new TableSections();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * helper set in the constructor.
     */
    private DatabaseHelper dbHelper = null;

    @Override
    public <T> void addRecord(T classModel, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The InsertHelper holds a prepared insert for tbl_sections; each row needs
        // prepareForInsert, its binds and then execute.
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try {
            database.beginTransaction();
            ih.prepareForInsert();
            // Passing anything but a DataSource_Sections throws ClassCastException inside the try,
            // which rolls back the transaction and rethrows the error as a RuntimeException.
            DataSource_Sections model = (DataSource_Sections)classModel;
            ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
            ih.bind(ih.getColumnIndex(examSection_name), model.examSection_name);
            ih.bind(ih.getColumnIndex(examSection_description), model.examSection_description);
            ih.execute();
            // Marks the work to be committed; if an exception skips this line, endTransaction
            // discards the row.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            ih.close();
        }
        // Runs only after a commit, because the catch block rethrows before control gets here.
        database.close();
    }

    @Override
    public <T> void addRecordsFromList(List<T> classModelsList, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try
        {
            database.beginTransaction();
            // Only an ArrayList of DataSource_Sections is accepted; another List type fails here
            // and nothing is written. Rows go in under one transaction, so with four sections, an
            // error on the last one discards all four. An empty list simply commits no rows.
            for (DataSource_Sections model : (ArrayList<DataSource_Sections>)classModelsList)
            {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
                ih.bind(ih.getColumnIndex(examSection_name), model.examSection_name);
                ih.bind(ih.getColumnIndex(examSection_description), model.examSection_description);
                ih.execute();
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally { database.endTransaction(); ih.close(); }
        database.close();
    }

    @Override
    public void addRecordsFromJson(String jsonString, Object optionalData) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(database, TABLE_NAME);
        try
        {
            database.beginTransaction();
            Gson gson = new Gson();
            // Parses a JSON array into DataSource_Sections objects. A null or empty string yields
            // a null list, so the loop's NullPointerException rolls everything back and is
            // rethrown wrapped.
            List<DataSource_Sections> list = gson.fromJson(jsonString, new TypeToken<List<DataSource_Sections>>() {}.getType());
            for (DataSource_Sections model : list)
            {
                ih.prepareForInsert();
                ih.bind(ih.getColumnIndex(id_examSection), model.id_examSection);
                ih.bind(ih.getColumnIndex(examSection_name), model.examSection_name);
                ih.bind(ih.getColumnIndex(examSection_description), model.examSection_description);
                ih.execute();
            }
            database.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally { database.endTransaction(); ih.close(); }
        database.close();
    }

    @Override
    public <T> List<T> getAllRecordsInList() {
        List<T> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Passing null for the columns, filter, grouping and order returns every column of every
        // row, unsorted.
        Cursor cursor = database.query(TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext())
        {
            DataSource_Sections model = new DataSource_Sections();
            // Each getColumnIndex call finds the column by name, so reordering the CREATE
            // statement's columns would not break this mapping.
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            model.examSection_name = cursor.getString(cursor.getColumnIndex(examSection_name));
            model.examSection_description = cursor.getString(cursor.getColumnIndex(examSection_description));
            data.add((T)model);
        }
        cursor.close();
        // The database is closed only after the cursor, since the cursor reads from it until then.
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public String getAllRecordsInJson() {
        List<DataSource_Sections> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null);

        while (cursor.moveToNext())
        {
            DataSource_Sections model = new DataSource_Sections();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            model.examSection_name = cursor.getString(cursor.getColumnIndex(examSection_name));
            model.examSection_description = cursor.getString(cursor.getColumnIndex(examSection_description));
            data.add(model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        Gson gson = new Gson();
        // With no rows, the result is the JSON text "[]".
        return gson.toJson(data, new TypeToken<List<DataSource_Sections>>() {}.getType());
    }

    @Override
    public <T> List<T> getCompleteRecordsInList(Object text) {
        List<T> data = new ArrayList<>();
        String whereClause;
        String[] whereClauseArgs;
        // A null text returns every row. Otherwise text must be a String, and only rows whose
        // exam_section_name equals it exactly, case included, are returned.
        if (text == null) {
            whereClause = null;
            whereClauseArgs = null;
        }
        else
        {
            // Binding the name as a ? argument means a name containing quotes or SQL keywords is
            // matched as plain text, never run as SQL.
            whereClause = examSection_name +" =? ";    // SQL query.
            whereClauseArgs = new String[]{(String) text};  // Main SQL filters.
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME,
                null,       // Columns.
                whereClause,       // Query WHERE optional clause.
                whereClauseArgs,       // Query WHERE arguments.
                null,       // Group BY.
                null,       // Having clause.
                null        // Order.
        );

        while (cursor.moveToNext())
        {
            DataSource_Sections model = new DataSource_Sections();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            model.examSection_name = cursor.getString(cursor.getColumnIndex(examSection_name));
            model.examSection_description = cursor.getString(cursor.getColumnIndex(examSection_description));
            data.add((T)model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public <T> List<T> findRecordsFromList(Object where, Object args) {
        List<T> data = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The casts require where to be a String and args a String[] with one element per ?. For
        // example, "id_exam_section = ?" with {"4"} returns the rows for section 4, while a null
        // where returns all sections.
        Cursor cursor = database.query(TABLE_NAME,
                null,       // Columns.
                (String)where,       // Query WHERE optional clause.
                (String[])args,       // Query WHERE arguments.
                null,       // Group BY.
                null,       // Having clause.
                null        // Order.
        );

        while (cursor.moveToNext())
        {
            DataSource_Sections model = new DataSource_Sections();
            model.id_inc = cursor.getInt(cursor.getColumnIndex(id_inc));
            model.id_examSection = cursor.getString(cursor.getColumnIndex(id_examSection));
            model.examSection_name = cursor.getString(cursor.getColumnIndex(examSection_name));
            model.examSection_description = cursor.getString(cursor.getColumnIndex(examSection_description));
            data.add((T)model);
        }
        cursor.close();
        dbHelper.getReadableDatabase().close();
        return data;
    }

    @Override
    public boolean isTableEmpty() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(TABLE_NAME, null, null, null, null, null, null);
        // The cursor's count covers the full query, so true means tbl_sections currently has zero
        // rows.
        if ((cursor != null) && (cursor.getCount() <= 0))
        {
            cursor.close();
            dbHelper.getReadableDatabase().close();
            return true;
        }
        if (cursor != null)
        {
            cursor.close();
        }
        dbHelper.getReadableDatabase().close();
        return false;
    }

    @Override
    public void deleteAllRecords() {
        // Deleting with no where clause empties the table but keeps it. Because of AUTOINCREMENT,
        // new sections receive ids higher than any earlier one rather than starting again at 1.
        dbHelper.getWritableDatabase().delete(TABLE_NAME,null ,null);
        dbHelper.getWritableDatabase().close();
    }
}
