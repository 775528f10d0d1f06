package com.sollevo.ukcatofficial.db.bll;

import com.sollevo.ukcatofficial.db.TableOperationsA;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes every table operation to the per-table singleton named by a TableType. Each call runs
 * while holding one shared lock, so no two operations overlap, even on different tables.
 */
public class DatabaseFactory extends TableOperationsA{

    /**
     * volatile is what makes the double-checked locking below sound. Without it, the Java memory
     * model lets another thread see a non-null INSTANCE before the constructor's writes are
     * visible. That thread would skip the lock and use an object that is not fully built.
     */
    private static volatile DatabaseFactory INSTANCE = null;

    /**
     * The constructor is private, so getInstance() is the only way to get this object. Every
     * caller shares one dispatcher and one lock.
     */
    private DatabaseFactory(){}

    ///
    //DOUBLE CHECK LOCKING APPROACH
    ///
    public static DatabaseFactory getInstance(){
        // This first check runs without locking. Once the instance exists, every later call
        // returns here and never touches the class monitor.
        if(INSTANCE == null){
            synchronized (DatabaseFactory.class){
                // The second check is required. Two threads can both pass the outer check while
                // INSTANCE is null. The one that enters the monitor second must see the first
                // one's object rather than build another.
                if(INSTANCE == null){
                    INSTANCE = new DatabaseFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * One static lock guards all tables together, separate from the class monitor used only for
     * creating the instance. Any new operation added here has to synchronize on this same object,
     * or it can interleave with the others.
     */
    private static final Object lock = new Object();

    /**
     * Passes entity and context unchanged to the matching table. A null tableName throws
     * NullPointerException at the switch, because switching on an enum dereferences it.
     * QuestionAnswer has no case here, so the call returns without writing anything.
     */
    @Override
    public <T> void addRecord(T entity, TableType tableName, Object context) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecord(entity, context);
                    break;
                case Sections:
                    TableSections.getInstance().addRecord(entity, context);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecord(entity, context);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecord(entity, context);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecord(entity, context);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecord(entity, context);
                    break;
            }
        }
    }

    /**
     * Same routing as addRecord, with the whole list handed over in one call. Because the call
     * stays inside the shared lock, no other operation can run partway through the batch.
     * QuestionAnswer matches no case and is a no-op.
     */
    @Override
    public <T> void addRecordsFromList(List<T> entityList, TableType tableName, Object context) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecordsFromList(entityList, context);
                    break;
                case Sections:
                    TableSections.getInstance().addRecordsFromList(entityList, context);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecordsFromList(entityList, context);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecordsFromList(entityList, context);
                    break;
            }
        }
    }

    /**
     * The JSON text is passed to the matching table as is; this method does not parse or check it.
     * A null tableName throws at the switch. QuestionAnswer matches no case and nothing is added.
     */
    @Override
    public void addRecordsFromJson(String jsonString, TableType tableName, Object context) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case Sections:
                    TableSections.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecordsFromJson(jsonString, context);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecordsFromJson(jsonString, context);
                    break;
            }
        }
    }

    /**
     * Returns whatever list the matching table produces. The type parameter is unchecked here, so
     * the caller's chosen T has to match the table's record type, or a ClassCastException appears
     * later, where an element is read.
     */
    @Override
    public <T> List<T> getAllRecordsInList(TableType tableName) {
        // This list is created on every call but returned only from the default branch.
        // QuestionAnswer, the one type without a case, gets a new empty list rather than null.
        List<T> list = new ArrayList<T>();
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().getAllRecordsInList();
                case Sections:
                    return TableSections.getInstance().getAllRecordsInList();
                case Questions:
                    return TableQuestions.getInstance().getAllRecordsInList();
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().getAllRecordsInList();
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().getAllRecordsInList();
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().getAllRecordsInList();
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().getAllRecordsInList();
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().getAllRecordsInList();
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().getAllRecordsInList();
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().getAllRecordsInList();
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().getAllRecordsInList();
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().getAllRecordsInList();
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().getAllRecordsInList();
                default:
                    return list;
            }
        }
    }


    @Override
    public String getAllRecordsInJson(TableType tableName) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().getAllRecordsInJson();
                case Sections:
                    return TableSections.getInstance().getAllRecordsInJson();
                case Questions:
                    return TableQuestions.getInstance().getAllRecordsInJson();
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().getAllRecordsInJson();
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().getAllRecordsInJson();
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().getAllRecordsInJson();
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().getAllRecordsInJson();
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().getAllRecordsInJson();
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().getAllRecordsInJson();
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().getAllRecordsInJson();
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().getAllRecordsInJson();
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().getAllRecordsInJson();
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().getAllRecordsInJson();
            }
            return null;
        }
    }

    @Override
    public <T> List<T> getCompleteRecordsInList(TableType tableName, Object context) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().getCompleteRecordsInList(context);
                case Sections:
                    return TableSections.getInstance().getCompleteRecordsInList(context);
                case Questions:
                    return TableQuestions.getInstance().getCompleteRecordsInList(context);
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().getCompleteRecordsInList(context);
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().getCompleteRecordsInList(context);
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().getCompleteRecordsInList(context);
            }
            return null;
        }
    }

    /**
     * Filters one table by a column and value, both passed through untouched as Object. For
     * QuestionAnswer, no case matches and the method returns null rather than an empty list.
     * Callers must check for null before iterating.
     */
    @Override
    public <T> List<T> findRecordsFromList(TableType tableName, Object selectedColumnName, Object id) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().findRecordsFromList(selectedColumnName, id);
                case Sections:
                    return TableSections.getInstance().findRecordsFromList(selectedColumnName, id);
                case Questions:
                    return TableQuestions.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().findRecordsFromList(selectedColumnName, id);
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().findRecordsFromList(selectedColumnName, id);
            }
            // Reached only for QuestionAnswer, since every other TableType returns from its case
            // above.
            return null;
        }
    }

    @Override
    public boolean isTableEmpty(TableType tableName) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().isTableEmpty();
                case Sections:
                    return TableSections.getInstance().isTableEmpty();
                case Questions:
                    return TableQuestions.getInstance().isTableEmpty();
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().isTableEmpty();
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().isTableEmpty();
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().isTableEmpty();
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().isTableEmpty();
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().isTableEmpty();
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().isTableEmpty();
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().isTableEmpty();
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().isTableEmpty();
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().isTableEmpty();
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().isTableEmpty();
            }
            return false;
        }
    }

    /**
     * Clears only the one table named. Tables are not cascaded, so related tables keep their rows
     * unless each is cleared in its own call. QuestionAnswer matches no case and nothing is
     * deleted.
     */
    @Override
    public void deleteAllRecords(TableType tableName) {
        synchronized (lock) {
            switch (tableName) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().deleteAllRecords();
                    break;
                case Sections:
                    TableSections.getInstance().deleteAllRecords();
                    break;
                case Questions:
                    TableQuestions.getInstance().deleteAllRecords();
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().deleteAllRecords();
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().deleteAllRecords();
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().deleteAllRecords();
                    break;
            }
        }
    }


    /**
     * This overload serves only QuestionAnswer, which is backed by TableViewQuestionAnswer rather
     * than a Table singleton. The query string goes through unchanged. Note the argument order:
     * the query comes first here, while the other overload takes the table first.
     */
    @Override
    public <T> List<T> findRecordsFromList(String joinRawQuery, TableType tableName){
        synchronized (lock) {
            switch (tableName) {
                case QuestionAnswer:
                    return TableViewQuestionAnswer.getInstance().findRecordsFromList(joinRawQuery);
                // Any TableType other than QuestionAnswer gets null here, not an empty list. Those
                // types have to be read through the column-and-value overload instead.
                default:
                    return null;

            }
        }
    }


    /**
     * Each constant except QuestionAnswer maps one-to-one to a Table singleton in every switch
     * above. Adding a constant means adding a case to each switch. Otherwise it falls through
     * silently: the write and delete methods do nothing, getAllRecordsInList returns an empty
     * list, and the find methods return null.
     */
    public enum TableType{
        SolleVoPractice,
        Sections,
        Questions,
        ExamSection_Instructions,
        ExamSection_Instructions_ImageLinks,
        ExamQuestions_Text,
        ExamQuestions_Text_ImageLinks,
        ExamQuestions_Rationale,
        ExamQuestions_Rationale_ImageLinks,
        ExamQuestions_AnswersXML,
        ExamQuestions_AnswerInstructions,
        ExamQuestions_AnswerInstructions_ImageLinks,
        ExamQuestions_AnswerInstructions_Example,
        QuestionAnswer
    }

}
