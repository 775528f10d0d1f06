/*
 * Checks a remote service for a newer question-bank version and, when asked, downloads the full
 * practice exam and rebuilds the local database tables and related preferences. checkForUpdates
 * runs UpdateCheckTask, which compares the stored pack id and modified date with the server's
 * entry and then calls either onUpdateAvailable or onUpdateComplete. The caller passes the id and
 * date it received to loadData. loadData runs UpdateDataTask, which clears and refills every
 * table. Only after that succeeds does it store the id, the date and a "new version" flag, so the
 * next check can report that nothing changed.
 */
package com.sollevo.ukcatofficial.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollevo.ukcatofficial.constants.AppConstants;
import com.sollevo.ukcatofficial.db.bll.DatabaseFactory;
import com.sollevo.ukcatofficial.db.bll.TableViewQuestionAnswer;
import com.sollevo.ukcatofficial.models.DataSource_DBVersion;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerInstructions;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_AnswerXML;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Rationale;
import com.sollevo.ukcatofficial.models.DataSource_ExamQuestion_Text;
import com.sollevo.ukcatofficial.models.DataSource_ExamSection_Instructions;
import com.sollevo.ukcatofficial.models.DataSource_Questions;
import com.sollevo.ukcatofficial.models.DataSource_Sections;
import com.sollevo.ukcatofficial.models.DataSource_SolleVoPractice;
import com.sollevo.ukcatofficial.utils.HttpUtils;
import com.sollevo.ukcatofficial.utils.PreferenceUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SolleVoApiManager {
    /**
     * Created lazily on the first getInstance call and then reused. No synchronization is applied.
     */
    private static SolleVoApiManager mInstance;
    /**
     * Holds the application context, so the long-lived singleton keeps no Activity alive.
     */
    private final Context context;

    /**
     * Both methods are called from onPostExecute, so they run on the main thread.
     * onUpdateComplete(true) means either that no update was needed or that a load finished; false
     * means the request, parsing or a database step failed.
     */
    public interface Callbacks {
        /**
         * The id and date passed here are the ones to hand back to loadData, which persists them
         * once the load succeeds.
         */
        void onUpdateAvailable(String examPackID, String lastModifiedDate);

        void onUpdateComplete(boolean success);
    }

    private SolleVoApiManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static SolleVoApiManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SolleVoApiManager(context);
        }
        return mInstance;
    }

    public void checkForUpdates(Callbacks callbacks) {
        new UpdateCheckTask(callbacks).execute();
    }

    /**
     * The id and date are not validated here. UpdateDataTask writes them to preferences only if
     * the whole download and insert succeeds.
     */
    public void loadData(Callbacks callbacks, String examPackID, String lastModifiedDate) {
        new UpdateDataTask(callbacks, examPackID, lastModifiedDate).execute();
    }

    class UpdateCheckTask extends AsyncTask<String, String, Boolean> {
        private final Callbacks callbacks;

        /**
         * These fields are filled in doInBackground and read in onPostExecute, which the AsyncTask
         * runs after the background work finishes.
         */
        String version, updatedDate;
        boolean isDbUpdated;
        private DataSource_DBVersion dbVersion;
        ArrayList<DataSource_DBVersion> dbVersions;

        public UpdateCheckTask(Callbacks callbacks) {
            this.callbacks = callbacks;
        }


        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection connection = HttpUtils.getResponseStream("https://practice.exam-host.example/pages/getLastModifiedDates.aspx");
            // Both connect and read are limited to 30 seconds. A timeout surfaces as an exception
            // and ends the task with false.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            BufferedInputStream inputStream = null;
            try {
                // If the stream cannot be opened, the method returns false before anything is
                // read. isDbUpdated keeps its default false, so onPostExecute reports
                // onUpdateComplete(false).
                inputStream = new BufferedInputStream(connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            Gson gson = new Gson();
            try {
                InputStreamReader reader = new InputStreamReader(inputStream);
                // Expects a JSON array of version entries.
                dbVersions = gson.fromJson(reader, new TypeToken<List<DataSource_DBVersion>>() {
                }.getType());
                connection.disconnect();
                version = PreferenceUtils.getPreferences(context, AppConstants.PREFERENCE_KEY_DB_VERSION, AppConstants.PREFERENCE_FILE_NAME);
                updatedDate = PreferenceUtils.getPreferences(context, AppConstants.PREFERENCE_KEY_UPDATED_DATE, AppConstants.PREFERENCE_FILE_NAME);
                // Only UpdateDataTask sets this flag, after a successful load. Until then it is
                // false, which forces an update even when the stored version and date already
                // match the server.
                boolean isNewVersionSaved = context.getSharedPreferences(AppConstants.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).getBoolean(AppConstants.PREFERENCE_KEY_NEW_VERSION, false);
                // use the entry with exam pack ID 9, otherwise the first entry
                dbVersion = dbVersions.get(0);
                // If the list is empty, get(0) above throws. A non-numeric examPackID makes
                // parseInt throw. Both cases are caught below and the task returns false.
                for (DataSource_DBVersion packVersion : dbVersions) {
                    if (Integer.parseInt(packVersion.examPackID) == AppConstants.EXAM_PACK_ID) {
                        dbVersion = packVersion;
                        break;
                    }
                }

                // Example: stored "9" and "d1" with the flag set, against a server entry of "9"
                // and "d2". The dates differ, so isDbUpdated is false and onPostExecute offers the
                // update. If any stored value is empty or the flag is missing, the comparison is
                // skipped entirely.
                if (TextUtils.isEmpty(version) || TextUtils.isEmpty(updatedDate) || !isNewVersionSaved) {
                    isDbUpdated = false;
                } else {
                    isDbUpdated = TextUtils.equals(version, dbVersion.examPackID)
                            && TextUtils.equals(updatedDate, dbVersion.lastModified);
                }

            } catch (Exception exp) {
                exp.printStackTrace();
                connection.disconnect();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On failure isDbUpdated is still false, so control reaches the else branch. There
            // result decides between reporting the failure and offering the update.
            if (isDbUpdated) {

                //No update needed
                callbacks.onUpdateComplete(result);
            } else {
                //Version mismatch

                if (!result) {
                    //Api call failed
                    callbacks.onUpdateComplete(result);
                } else {
                    //Api call success
                    version = dbVersion.examPackID;
                    // These values come from the server entry chosen in doInBackground, not from
                    // preferences, so the caller receives the values to load.
                    updatedDate = dbVersion.lastModified;
                    callbacks.onUpdateAvailable(version, updatedDate);
                }
            }
        }
    }

    /**
     * Replaces the whole local question bank with the server's data. Preferences are updated only
     * if every step in doInBackground completes without an exception.
     */
    class UpdateDataTask extends AsyncTask<String, String, Boolean> {
        private static final String TAG = "UpdateDataTask";
        final Callbacks callbacks;
        List<DataSource_SolleVoPractice> allList;
        private final String examPackID, lastModifiedDate;

        public UpdateDataTask(Callbacks callbacks, String examPackID, String lastModifiedDate) {
            this.callbacks = callbacks;
            this.examPackID = examPackID;
            this.lastModifiedDate = lastModifiedDate;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            HttpURLConnection connection = HttpUtils.getResponseStream("https://practice.exam-host.example/mobileapp/v2/ExamServiceApi.aspx");
            BufferedInputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(connection.getInputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // The custom deserializer is registered for the
            // List<DataSource_ExamQuestion_AnswerXML> type, so Gson uses it wherever a field of
            // exactly that generic type appears in the parsed model.
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<List<DataSource_ExamQuestion_AnswerXML>>() {
            }.getType(), new DataSource_ExamQuestion_AnswerXML.ExamAnswerDeserializer()).create();
            try {
                // Only the first entry of sollevo_practice is used from here on. An empty list
                // throws and fails the task.
                allList = gson.fromJson(new InputStreamReader(inputStream), DataSource_SolleVoPractice.class).sollevo_practice;
                connection.disconnect();
                // Sorting happens before the preference lists and the table inserts are built, so
                // all of them follow the same examSection_sequence order, using that field's own
                // compareTo.
                Collections.sort(allList.get(0).sections, new Comparator<DataSource_Sections>() {
                    @Override
                    public int compare(DataSource_Sections lhs, DataSource_Sections rhs) {
                        return lhs.examSection_sequence.compareTo(rhs.examSection_sequence);
                    }
                });
                // saving sections id, name, question text in shared preferences
                SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFERENCE_ID_AND_NAMESLIST, Context.MODE_PRIVATE).edit();
                // These three lists are filled in step, so index i in each joined string refers to
                // the same section.
                List<String> sectionNames = new ArrayList<>();
                List<String> sectionIDs = new ArrayList<>();
                List<String> sectionQuestionText = new ArrayList<>();
                for (DataSource_Sections section : allList.get(0).sections) {
                    sectionQuestionText.add(section.examSection_question_text);
                    sectionNames.add(section.examSection_name);
                    sectionIDs.add(section.id_examSection);
                    // saving id of each section with the name
                    editor.putString(section.id_examSection, section.examSection_name);
                }
                // saving as a single entry separated by comma
                editor.putString(AppConstants.PREFERENCE_SECTIONIDS, TextUtils.join(",", sectionIDs));
                // Example: sections with ids "3" and "7" named "A" and "B" give "3,7" and "A,B". A
                // reader can split both strings and pair the parts by position.
                editor.putString(AppConstants.PREFERENCE_SECTIONNAMES, TextUtils.join(",", sectionNames));
                editor.putString(AppConstants.PREFERENCE_SECTIONQUESTIONTEXT, TextUtils.join(",", sectionQuestionText));
                // apply() writes asynchronously. The values are visible in memory at once, even
                // though the disk write may finish later.
                editor.apply();

                // deleting all tables from the db to insert new data
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.SolleVoPractice);
                // Every table is emptied before any insert, so rows from the previous pack do not
                // mix with the new one.
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.Sections);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamSection_Instructions);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.Questions);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_Text);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_Text_ImageLinks);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_AnswerInstructions);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_AnswerInstructions_ImageLinks);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_AnswersXML);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_Rationale);
                DatabaseFactory.getInstance().deleteAllRecords(DatabaseFactory.TableType.ExamQuestions_Rationale_ImageLinks);

                // The view is created after the tables are cleared and before the new rows are
                // inserted.
                createQuestionAnswer();

                // The order matters: the practice root row goes in first, then the sections, then
                // the questions with all their child rows.
                addTableSolleVo(allList);
                addTableSections(allList);
                addTableQuestions(allList);
            } catch (Exception exp) {
                // An exception here can occur after the tables are cleared. Returning false skips
                // the preference writes in onPostExecute, so the new id and date are not recorded.
                exp.printStackTrace();
                connection.disconnect();
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(String... status) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The stored id and date are the values UpdateCheckTask compares on its next run.
                PreferenceUtils.savePreferences(context, AppConstants.PREFERENCE_KEY_DB_VERSION, examPackID, AppConstants.PREFERENCE_FILE_NAME);
                PreferenceUtils.savePreferences(context, AppConstants.PREFERENCE_KEY_UPDATED_DATE, lastModifiedDate, AppConstants.PREFERENCE_FILE_NAME);
                // Together with the saved id and date, this flag lets UpdateCheckTask conclude
                // that the data is current.
                context.getSharedPreferences(AppConstants.PREFERENCE_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(AppConstants.PREFERENCE_KEY_NEW_VERSION, true).apply();
            }
            callbacks.onUpdateComplete(result);
        }

        /**
         * Only the first practice entry is stored; any further entries in the response are
         * ignored.
         */
        private void addTableSolleVo(List<DataSource_SolleVoPractice> list) {
            DatabaseFactory.getInstance().addRecord(list.get(0), DatabaseFactory.TableType.SolleVoPractice, null);
        }

        private void addTableSections(List<DataSource_SolleVoPractice> list) {
            DatabaseFactory.getInstance().addRecordsFromList(list.get(0).sections, DatabaseFactory.TableType.Sections, null);
        }

        private void addTableQuestions(List<DataSource_SolleVoPractice> list) {
            // section instructions, saved once all sections are processed
            List<DataSource_ExamSection_Instructions> sectionInstructionList = new ArrayList<>();
            // clearing saved sub tests
            SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFERENCES_SUB_TESTS, Context.MODE_PRIVATE).edit();
            // clear() and the putString calls below share one editor. Android applies clear first
            // at commit time, so the sub tests saved here replace all earlier ones.
            editor.clear();
            Gson gson = new Gson();
            for (DataSource_Sections dataSource_section : list.get(0).sections) {
                // The parsed objects are changed in place so that each child row carries the
                // section and question ids before it is inserted.
                DataSource_ExamSection_Instructions examSectionInstruction = dataSource_section.examSection_instructions;
                examSectionInstruction.id_examSection = dataSource_section.id_examSection;
                sectionInstructionList.add(examSectionInstruction);

                List<DataSource_Questions> questionsList = dataSource_section.questions;
                for (int i = 0; i < questionsList.size(); i++){

                    // Each question gets its section id here, so the bulk Questions insert after
                    // this loop stores it.
                    questionsList.get(i).id_examSection=dataSource_section.id_examSection;

                    DataSource_ExamQuestion_Text question = dataSource_section.questions.get(i).examQuestion_Text;
                    question.id_examQuestion = questionsList.get(i).id_examQuestion;
                    question.id_examSection = dataSource_section.id_examSection;
                    // Each question text is inserted one by one, while its image links below are
                    // batched per question.
                    DatabaseFactory.getInstance().addRecord(question, DatabaseFactory.TableType.ExamQuestions_Text, null);

                    List<DataSource_ExamQuestion_Text> questionsTextImageLinksList = new ArrayList<>();
                    // Each link becomes its own row carrying both ids. For example, a question
                    // with two text image links adds two rows that share the same section and
                    // question ids.
                    for (int j = 0; j < question.examQuestion_text_imageLinks.size(); j++) {
                        DataSource_ExamQuestion_Text questionsTextImageLinks = new DataSource_ExamQuestion_Text();
                        questionsTextImageLinks.id_examSection = dataSource_section.id_examSection;
                        questionsTextImageLinks.id_examQuestion = questionsList.get(i).id_examQuestion;
                        questionsTextImageLinks.examQuestion_text_imageLink = question.examQuestion_text_imageLinks.get(j);
                        questionsTextImageLinksList.add(questionsTextImageLinks);
                    }
                    DatabaseFactory.getInstance().addRecordsFromList(questionsTextImageLinksList, DatabaseFactory.TableType.ExamQuestions_Text_ImageLinks, null);

                    List<DataSource_ExamQuestion_AnswerInstructions> answerInstructionList = new ArrayList<>();
                    // This list always holds exactly one item. It is inserted through the list
                    // method like the other child tables.
                    DataSource_ExamQuestion_AnswerInstructions answerInstruction = dataSource_section.questions.get(i).examQuestion_AnswerInstructions;
                    answerInstruction.id_examQuestion=questionsList.get(i).id_examQuestion;
                    answerInstruction.id_examSection=dataSource_section.id_examSection;
                    answerInstructionList.add(answerInstruction);
                    DatabaseFactory.getInstance().addRecordsFromList(answerInstructionList, DatabaseFactory.TableType.ExamQuestions_AnswerInstructions, null);


                    List<DataSource_ExamQuestion_AnswerInstructions> answerInstructionImageLinks = new ArrayList<>();
                    for (int j = 0; j < answerInstruction.examQuestion_AnswerInstructions_imageLinks.size(); j++) {
                        DataSource_ExamQuestion_AnswerInstructions answerInstructions = new DataSource_ExamQuestion_AnswerInstructions();
                        answerInstructions.id_examSection = dataSource_section.id_examSection;
                        answerInstructions.id_examQuestion = questionsList.get(i).id_examQuestion;
                        answerInstructions.examQuestion_answerInstruction_imageLink = answerInstruction.examQuestion_AnswerInstructions_imageLinks.get(j);
                        answerInstructionImageLinks.add(answerInstructions);
                    }

                    DatabaseFactory.getInstance().addRecordsFromList(answerInstructionImageLinks, DatabaseFactory.TableType.ExamQuestions_AnswerInstructions_ImageLinks, null);

                    DataSource_ExamQuestion_AnswerXML answersXML = dataSource_section.questions.get(i).examQuestion_AnswersXML;
                    // Each parsed answer is tagged with the section and question ids, and the
                    // answer objects themselves are inserted. No copies are made.
                    for (int j = 0; j < answersXML.answerCollection.items.answers.size(); j++) {
                        answersXML.answerCollection.items.answers.get(j).id_examSection = dataSource_section.id_examSection;
                        answersXML.answerCollection.items.answers.get(j).id_examQuestion = questionsList.get(i).id_examQuestion;
                    }
                    DatabaseFactory.getInstance().addRecordsFromList(answersXML.answerCollection.items.answers, DatabaseFactory.TableType.ExamQuestions_AnswersXML, null);

                    List<DataSource_ExamQuestion_Rationale> rationaleList = new ArrayList<>();
                    // The rationale follows the same pattern as the answer instructions: one row
                    // for the rationale and one row per image link.
                    DataSource_ExamQuestion_Rationale rationale = dataSource_section.questions.get(i).examQuestion_Rationale;
                    rationale.id_examQuestion = questionsList.get(i).id_examQuestion;
                    rationale.id_examSection = dataSource_section.id_examSection;
                    rationaleList.add(rationale);
                    DatabaseFactory.getInstance().addRecordsFromList(rationaleList, DatabaseFactory.TableType.ExamQuestions_Rationale, null);

                    List<DataSource_ExamQuestion_Rationale> rationaleListImageLink = new ArrayList<>();
                    for (int j = 0; j < rationale.examQuestion_Rationale_imageLinks.size(); j++) {
                        DataSource_ExamQuestion_Rationale rationaleImageLinks = new DataSource_ExamQuestion_Rationale();
                        rationaleImageLinks.id_examSection = dataSource_section.id_examSection;
                        rationaleImageLinks.id_examQuestion = questionsList.get(i).id_examQuestion;
                        rationaleImageLinks.examQuestion_rationale_imageLink = rationale.examQuestion_Rationale_imageLinks.get(j);
                        rationaleListImageLink.add(rationaleImageLinks);
                    }
                    DatabaseFactory.getInstance().addRecordsFromList(rationaleListImageLink, DatabaseFactory.TableType.ExamQuestions_Rationale_ImageLinks, null);
                }
                // Inserted per section after the inner loop, once every question in questionsList
                // has its id_examSection set.
                DatabaseFactory.getInstance().addRecordsFromList(questionsList, DatabaseFactory.TableType.Questions, null);

                // Sections without sub tests write nothing. Because the editor was cleared, they
                // end up with no entry in this preference file.
                if (dataSource_section.subTests != null  && !dataSource_section.subTests.isEmpty()) {
                    Log.d(TAG, "addTableQuestions: saving id"+dataSource_section.id_examSection);
                    // The key is the section id and the value is the subTests list serialized as
                    // JSON.
                    editor.putString(dataSource_section.id_examSection, gson.toJson(dataSource_section.subTests));
                }

            }
            // Applied once after all sections, so the clear and every sub-test entry are committed
            // together.
            editor.apply();
            // Section instructions are collected across all sections and inserted in one call at
            // the end. Each carries the section id set in the loop.
            DatabaseFactory.getInstance().addRecordsFromList(sectionInstructionList, DatabaseFactory.TableType.ExamSection_Instructions, null);
        }

        // creating the question/answer view
        private void createQuestionAnswer() {
            TableViewQuestionAnswer viewQuestionAnswer = new TableViewQuestionAnswer();
            viewQuestionAnswer.createView();
        }
    }
}
