/*
 * Exercises the DatabaseFactory singleton against the SQLite database that Robolectric provides,
 * with records keyed by TableType. The tests cover storing and reading back, filtered and
 * value-matched lookups, a JSON export and re-import, emptiness checks, failed inserts that must
 * leave tables unchanged, a dropped table coming back, and a raw join over a view. Small helpers
 * build question records and reduce results to id lists. Each assertion therefore checks both
 * which rows come back and in what order. Every test runs after setUp resets the singletons.
 */
package com.sollevo.ukcatofficial.db.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sollevo.ukcatofficial.TestSupport;
import com.sollevo.ukcatofficial.db.DatabaseHelper;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory.TableType;
import com.sollevo.ukcatofficial.models.DataSource_AnswerQuestion;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerInstructions;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Rationale;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Text;
import com.sollevo.ukcatofficial.models.DataSource_Questions;
import com.sollevo.ukcatofficial.models.DataSource_Sections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseFactoryTest {

    /**
     * Taken when JUnit constructs the test object, which is before setUp's reset. Every test works
     * through this one reference, including after the second reset in
     * aTableMissingFromTheDatabaseIsCreatedWhenItRegisters.
     */
    private final DatabaseFactory store = DatabaseFactory.getInstance();

    @Before
    public void setUp() throws Exception {
        // The tests below assume this leaves no rows behind.
        // isTableEmptyFollowsTheTableAndDeleteAllEmptiesIt opens by asserting an empty table, and
        // others expect exact counts such as 1 or the three seeded ids.
        TestSupport.resetSingletons();
    }

    /**
     * Sets only the three fields the tests read back. Every other field of the record keeps its
     * default value.
     */
    private static DataSource_Questions question(String id, String layout, String section) {
        DataSource_Questions question = new DataSource_Questions();
        question.id_examQuestion = id;
        question.examQuestion_layout = layout;
        question.id_examSection = section;
        return question;
    }

    /**
     * Keeps the list order, so comparing against Arrays.asList checks both which ids came back and
     * their order.
     */
    private static List<String> ids(List<DataSource_Questions> questions) {
        List<String> ids = new ArrayList<>();
        for (DataSource_Questions question : questions) {
            ids.add(question.id_examQuestion);
        }
        return ids;
    }

    /**
     * Seeds three questions: 101 with layout passage in section 11, and 201 and 202 with layout
     * text in section 12. The filter, match and failure tests depend on exactly these values. The
     * list is a mutable ArrayList copy rather than the fixed-size Arrays.asList view.
     */
    private void addQuestions() {
        store.addRecordsFromList(new ArrayList<>(Arrays.asList(question("101", "passage", "11"),
                question("201", "text", "12"), question("202", "text", "12"))), TableType.Questions, null);
    }

    @Test
    public void storesAndReadsBackARecord() {
        DataSource_Sections section = new DataSource_Sections();
        section.id_examSection = "11";
        section.examSection_name = "Verbal Reasoning";
        section.examSection_description = "Reading";
        store.addRecord(section, TableType.Sections, null);

        List<DataSource_Sections> sections = store.getAllRecordsInList(TableType.Sections);
        assertEquals(1, sections.size());
        assertEquals("11", sections.get(0).id_examSection);
        assertEquals("Verbal Reasoning", sections.get(0).examSection_name);
        assertEquals("Reading", sections.get(0).examSection_description);
    }

    @Test
    public void aListIsFoundByAFilterAndListedWhole() {
        addQuestions();

        // The filter is an SQL where clause whose ? is bound from the array. It names the column
        // id_exam_section, not the Java field id_examSection. Only the two section-12 questions
        // should match, in insertion order.
        assertEquals(Arrays.asList("201", "202"), ids(store.findRecordsFromList(TableType.Questions, "id_exam_section = ?", new String[]{"12"})));
        assertEquals(Arrays.asList("101", "201", "202"), ids(store.getAllRecordsInList(TableType.Questions)));
    }

    @Test
    public void jsonExportedIsImportedBackIntoAnEmptiedTable() {
        addQuestions();
        // Export, delete and re-import must give back the same three rows. The layout of the first
        // row and the section of the third show that fields survive the round trip, not just the
        // ids.
        String json = store.getAllRecordsInJson(TableType.Questions);
        store.deleteAllRecords(TableType.Questions);
        assertTrue(store.getAllRecordsInList(TableType.Questions).isEmpty());

        store.addRecordsFromJson(json, TableType.Questions, null);

        List<DataSource_Questions> questions = store.getAllRecordsInList(TableType.Questions);
        assertEquals(Arrays.asList("101", "201", "202"), ids(questions));
        assertEquals("passage", questions.get(0).examQuestion_layout);
        assertEquals("12", questions.get(2).id_examSection);
    }

    @Test
    public void recordsMatchingATextValue() {
        addQuestions();

        // For Questions, "text" keeps only 201 and 202, the two questions whose layout is text,
        // and null keeps all three. For the image-link table below, "101" finds the one link by
        // its question id.
        assertEquals(Arrays.asList("201", "202"), ids(store.getCompleteRecordsInList(TableType.Questions, "text")));
        assertEquals(Arrays.asList("101", "201", "202"), ids(store.getCompleteRecordsInList(TableType.Questions, null)));

        DataSource_ExamQuestion_AnswerInstructions link = new DataSource_ExamQuestion_AnswerInstructions();
        link.id_examQuestion = "101";
        link.examQuestion_answerInstruction_imageLink = "https://host/a.png";
        store.addRecord(link, TableType.ExamQuestions_AnswerInstructions_ImageLinks, null);
        assertEquals(1, store.getCompleteRecordsInList(TableType.ExamQuestions_AnswerInstructions_ImageLinks, "101").size());
    }

    @Test
    public void isTableEmptyFollowsTheTableAndDeleteAllEmptiesIt() {
        // Expected to hold before any insert, which relies on the reset in setUp.
        assertTrue(store.isTableEmpty(TableType.Questions));
        addQuestions();
        assertFalse(store.isTableEmpty(TableType.Questions));

        store.deleteAllRecords(TableType.Questions);

        assertTrue(store.isTableEmpty(TableType.Questions));
    }

    @Test
    public void aFailedInsertReachesTheCallerAndStoresNothing() {
        addQuestions();
        // Holds only a question id and an image link. The test expects adding it to the rationale
        // image-link table to throw.
        DataSource_ExamQuestion_Rationale link = new DataSource_ExamQuestion_Rationale();
        link.id_examQuestion = "101";
        link.examQuestion_rationale_imageLink = "https://host/r.png";

        // The first element, 301, is well formed and only the second is broken, so this checks
        // that a partly valid batch still fails. The other three calls target the rationale
        // image-link table: broken JSON, the link list, and a question record. Each must raise a
        // RuntimeException to the caller.
        assertThrows(RuntimeException.class, () -> store.addRecordsFromJson("[{\"ID_ExamQuestion\": \"301\"}, {oops", TableType.Questions, null));
        assertThrows(RuntimeException.class, () -> store.addRecordsFromJson("[{oops", TableType.ExamQuestions_Rationale_ImageLinks, null));
        assertThrows(RuntimeException.class, () -> store.addRecordsFromList(Arrays.asList(link), TableType.ExamQuestions_Rationale_ImageLinks, null));
        assertThrows(RuntimeException.class, () -> store.addRecord(question("301", "text", "12"), TableType.ExamQuestions_Rationale_ImageLinks, null));

        // Question 301 must be absent, so no part of the failed JSON batch may stay stored. The
        // image-link table must also stay empty after all three failures.
        assertEquals(Arrays.asList("101", "201", "202"), ids(store.getAllRecordsInList(TableType.Questions)));
        assertTrue(store.isTableEmpty(TableType.ExamQuestions_Rationale_ImageLinks));
    }

    @Test
    public void aTableMissingFromTheDatabaseIsCreatedWhenItRegisters() throws Exception {
        // Drops the table through the helper's writable database, behind the factory's back.
        // Resetting the singletons afterwards means the insert and read below succeed only if the
        // sections table exists again.
        DatabaseHelper.getInstance().getWritableDatabase().execSQL("DROP TABLE tbl_sections");
        TestSupport.resetSingletons();

        store.addRecord(new DataSource_Sections(), TableType.Sections, null);

        assertEquals(1, store.getAllRecordsInList(TableType.Sections).size());
    }

    @Test
    public void theViewIsReadWithARawJoinQuery() {
        // The view has to be created before any query can name view_exam.
        new TableViewQuestionAnswer().createView();
        DataSource_ExamQuestion_Text text = new DataSource_ExamQuestion_Text();
        text.id_examQuestion = "101";
        text.id_examSection = "11";
        text.examQuestion_text_htmlText = "<p>Passage</p>";
        store.addRecord(text, TableType.ExamQuestions_Text, null);
        DataSource_ExamQuestion_AnswerInstructions instructions = new DataSource_ExamQuestion_AnswerInstructions();
        instructions.id_examQuestion = "101";
        instructions.id_examSection = "11";
        instructions.examQuestion_answerInstructions_htmlText = "<p>Pick one</p>";
        // Both the text row and the instructions row belong to question 101 in section 11. The
        // view is expected to return them as one row carrying both html texts.
        store.addRecordsFromList(new ArrayList<>(Arrays.asList(instructions)), TableType.ExamQuestions_AnswerInstructions, null);
        DataSource_ExamQuestion_Text link = new DataSource_ExamQuestion_Text();
        link.id_examQuestion = "101";
        link.examQuestion_text_imageLink = "https://host/q.png";
        store.addRecord(link, TableType.ExamQuestions_Text_ImageLinks, null);

        // In this overload the first argument is a whole query, and the TableType chooses the row
        // model. The LEFT JOIN column examquestion_text_imagelink is expected to land in
        // imageUrl_question. The NULL column is expected to leave imageUrl_answer null.
        List<DataSource_AnswerQuestion> rows = store.findRecordsFromList("SELECT view_exam.*, link.examquestion_text_imagelink,"
                + " NULL AS examquestions_answerinstructions_imageLinks FROM view_exam"
                + " LEFT JOIN tbl_examquestion_text_imagelinks AS link ON link.id_exam_question = view_exam.id_exam_question", TableType.QuestionAnswer);

        assertEquals(1, rows.size());
        DataSource_AnswerQuestion row = rows.get(0);
        assertEquals(Arrays.asList("101", "11", "<p>Passage</p>", "<p>Pick one</p>", "https://host/q.png"),
                Arrays.asList(row.id_examQuestion, row.id_examSection, row.examQuestion_text_htmlText,
                        row.examQuestion_answerInstructions_htmlText, row.imageUrl_question));
        assertNull(row.imageUrl_answer);
        // Reading the same view with TableType.Questions is expected to give null rather than an
        // empty list.
        assertNull(store.findRecordsFromList("SELECT * FROM view_exam", TableType.Questions));
    }
}
