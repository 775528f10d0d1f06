/*
 * Tests the update check and the pack load on the API manager directly, against the server's data
 * copy. A Recorder keeps what each callback reported. check() and load() wait until either
 * callback has fired. The tests cover the offer on a fresh install, no offer once the pack is
 * loaded, a new offer after the pack file changes, which pack is picked, and failures that
 * complete with false. They also cover what a load writes to the preferences and the database,
 * nested answers, and a failed load that saves no version.
 */
package com.sollevo.ukcatofficial.activities;

import static com.sollevo.ukcatofficial.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory.TableType;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerXML;
import com.sollevo.ukcatofficial.models.ExamSectionSubTest;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;

public class SolleVoApiManagerTest extends LauncherTestBase {

    /**
     * The manager is driven with the application context, so no activity is started here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** What the manager reported through its callbacks. */
    private static class Recorder implements SolleVoApiManager.Callbacks {
        /**
         * These stay null until their callback fires. complete is a Boolean so that "not called"
         * differs from false.
         */
        String packId;
        String date;
        Boolean complete;

        @Override
        public void onUpdateAvailable(String examPackID, String lastModifiedDate) {
            packId = examPackID;
            date = lastModifiedDate;
        }

        @Override
        public void onUpdateComplete(boolean success) {
            complete = success;
        }

        boolean answered() {
            // An offer sets packId and an end sets complete, so either one means the manager has
            // answered.
            return packId != null || complete != null;
        }
    }

    private Recorder check() {
        // A new recorder for each call, so a result from an earlier call cannot satisfy the wait.
        Recorder recorder = new Recorder();
        SolleVoApiManager.getInstance(context).checkForUpdates(recorder);
        waitFor(recorder::answered);
        return recorder;
    }

    private Recorder load(String packId, String date) {
        Recorder recorder = new Recorder();
        SolleVoApiManager.getInstance(context).loadData(recorder, packId, date);
        waitFor(recorder::answered);
        return recorder;
    }

    private String pref(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void aFreshInstallIsOfferedThePackAndAfterLoadingItIsUpToDate() throws Exception {
        Recorder offer = check();
        assertEquals("9", offer.packId);
        // The offered date is the pack file's last-modified time as an ISO-8601 instant string.
        assertEquals(Files.getLastModifiedTime(folder.getRoot().toPath().resolve("pack9.json")).toInstant().toString(), offer.date);

        assertEquals(Boolean.TRUE, load(offer.packId, offer.date).complete);

        // Once the offered pack and date are loaded, a second check offers nothing and completes
        // with true.
        Recorder again = check();
        assertNull(again.packId);
        assertEquals(Boolean.TRUE, again.complete);
    }

    @Test
    public void aChangedPackIsOfferedAgain() throws Exception {
        Recorder offer = check();
        load(offer.packId, offer.date);
        Path pack = folder.getRoot().toPath().resolve("pack9.json");
        // Moving the file's time forward by 60,000 ms (one minute) is enough for the check to
        // offer the pack again.
        Files.setLastModifiedTime(pack, FileTime.fromMillis(Files.getLastModifiedTime(pack).toMillis() + 60_000));

        assertEquals("9", check().packId);
    }

    @Test
    public void packNineIsPickedElseTheFirst() throws Exception {
        Path data = folder.getRoot().toPath();
        // With packs 5 and 9 both present, 9 is offered. Once 9 is deleted, pack 5 is the one
        // left.
        Files.write(data.resolve("pack5.json"), "{\"SolleVoPractice\": [{\"ID_ExamPack\": \"5\"}]}".getBytes());
        assertEquals("9", check().packId);

        Files.delete(data.resolve("pack9.json"));
        assertEquals("5", check().packId);
    }

    @Test
    public void aServerThatCannotBeReachedOrAnswersBadlyCompletesWithFalse() throws Exception {
        // With no pack on the server, and again with the server stopped, the check completes with
        // false and makes no offer.
        Files.delete(folder.getRoot().toPath().resolve("pack9.json"));
        Recorder noPacks = check();
        assertNull(noPacks.packId);
        assertEquals(Boolean.FALSE, noPacks.complete);

        server.stop();
        Recorder unreachable = check();
        assertNull(unreachable.packId);
        assertEquals(Boolean.FALSE, unreachable.complete);
    }

    @Test
    public void aLoadStoresSectionsInSequenceOrderRowsAndVersion() {
        load("9", "2026-11-01");
        // A second load with a later date must also succeed and replace the saved date.
        assertEquals(Boolean.TRUE, load("9", "2026-12-01").complete);

        // Section ids, names and question texts are saved as comma-joined lists in sequence order.
        // Each section id is also a key for its name.
        assertEquals("11,12", pref("sections_id_and_names_list", "section_ids"));
        assertEquals("Verbal Reasoning,Decision Making", pref("sections_id_and_names_list", "section_names"));
        assertEquals("Read the passage and answer the question.,Decide whether each conclusion follows.",
                pref("sections_id_and_names_list", "Section_QuestionText"));
        assertEquals("Decision Making", pref("sections_id_and_names_list", "12"));
        // Sub tests are saved as JSON under their section's id. Section 11 has none, so it has no
        // key.
        ExamSectionSubTest[] subTests = new Gson().fromJson(pref("sub_tests", "12"), ExamSectionSubTest[].class);
        assertEquals("Syllogisms", subTests[0].name);
        assertEquals(List.of(201, 202), subTests[0].questionIds);
        assertNull(pref("sub_tests", "11"));

        DatabaseFactory store = DatabaseFactory.getInstance();
        List<String> answers = new ArrayList<>();
        for (Object row : store.getAllRecordsInList(TableType.ExamQuestions_AnswersXML)) {
            DataSource_ExamQuestion_AnswerXML answer = (DataSource_ExamQuestion_AnswerXML) row;
            answers.add(answer.id_examQuestion + ":" + answer.text + ":" + answer.isCorrect);
        }
        // Answers are stored in order with their correctness. Six rows after two loads, and three
        // questions and two sections, show that the second load did not add duplicates.
        assertEquals(List.of("101:At eight:false", "101:At nine:true", "101:At ten:false", "201:No:true", "202:Yes:true", "202:No:false"), answers);
        assertEquals(3, store.getAllRecordsInList(TableType.Questions).size());
        assertEquals(2, store.getAllRecordsInList(TableType.Sections).size());

        SharedPreferences version = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        // A successful load saves the pack id, the date passed in and the new_version flag.
        assertEquals("9", version.getString("db_version", null));
        assertEquals("2026-12-01", version.getString("updated_date", null));
        assertTrue(version.getBoolean("new_version", false));
    }

    @Test
    public void anAnswerInAListMayNestASingleAnswer() throws Exception {
        Path pack = folder.getRoot().toPath().resolve("pack9.json");
        // Gives answer a202-yes a nested answer collection whose Items hold one object rather than
        // an array.
        Files.write(pack, new String(Files.readAllBytes(pack)).replace("\"GUID\": \"a202-yes\",",
                "\"ExamAnswerCollection\": {\"Items\": {\"ExamAnswer\": {\"GUID\": \"a202-yes-red\", \"Text\": \"Red\"}}}, \"GUID\": \"a202-yes\",").getBytes());

        assertEquals(Boolean.TRUE, load("9", "2026-12-01").complete);

        // Still six rows, so the nested answer is not stored as a row of its own.
        assertEquals(6, DatabaseFactory.getInstance().getAllRecordsInList(TableType.ExamQuestions_AnswersXML).size());
    }

    @Test
    public void aLoadThatFailsLeavesTheVersionUnsaved() throws Exception {
        // A pack with an empty practice list makes the load fail.
        Files.write(folder.getRoot().toPath().resolve("pack9.json"), "{\"SolleVoPractice\": []}".getBytes());

        assertEquals(Boolean.FALSE, load("9", "2026-12-01").complete);

        // The version keys stay unset, so the failed pack is not recorded as loaded.
        assertNull(pref("version", "db_version"));
        assertNull(pref("version", "updated_date"));
        assertFalse(context.getSharedPreferences("version", Context.MODE_PRIVATE).getBoolean("new_version", false));
    }
}
