/*
 * Routes every record operation to the table object picked by a TableType value, so callers use
 * one entry point instead of naming each table class. Each public method holds the static lock
 * while it switches on the type and forwards its arguments unchanged to that table's getInstance()
 * object, returning whatever the table returns. Only one of these operations runs at a time across
 * the whole process, whichever table it touches. Thirteen of the fourteen TableType constants are
 * handled by the general methods. QuestionAnswer is served only by the findRecordsFromList
 * overload that takes a raw join query, and the other methods fall through to null, false, an
 * empty list or a no-op for it.
 */
package com.sollevo.ukcatofficial.db.bll;

import com.sollevo.ukcatofficial.db.TableOperationsA;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFactory extends TableOperationsA{

    /**
     * volatile is what makes the unlocked first read in getInstance valid: under the Java memory
     * model, a thread that sees a non-null value here also sees the fully constructed object, not
     * one whose constructor writes are still pending.
     */
    private static volatile DatabaseFactory INSTANCE = null;

    /**
     * The private constructor leaves getInstance as the only way to obtain an object of this class
     * from outside it.
     */
    private DatabaseFactory(){}

    ///
    //DOUBLE CHECK LOCKING APPROACH
    ///
    public static DatabaseFactory getInstance(){
        // This first check needs no monitor, so once the object exists, callers return at once
        // without contending for the class lock.
        if(INSTANCE == null){
            // This uses the class monitor, not the lock field below, so creating the instance
            // never waits on a table operation that is already running.
            synchronized (DatabaseFactory.class){
                // The second check covers two threads that both saw null above. If A and B pass
                // the first check together, A enters and creates the object, and B then enters,
                // sees non-null and skips creation, so exactly one instance is ever built.
                if(INSTANCE == null){
                    INSTANCE = new DatabaseFactory();
                }
            }
        }
        // Returns the same object on every call after the first.
        return INSTANCE;
    }

    /**
     * This is a static monitor shared by every data method below, so all table reads, writes and
     * deletes are serialized with one another. Java monitors are reentrant, so a table method that
     * calls back into this factory on the same thread does not deadlock; other threads wait until
     * the outer call returns.
     */
    private static final Object lock = new Object();

    /**
     * Passes entity and optionalData unchanged to the matching table. A null tableType throws
     * NullPointerException at the switch, because switching on an enum dereferences it.
     * QuestionAnswer has no case here, so the call returns without writing anything.
     */
    @Override
    public <T> void addRecord(T entity, TableType tableType, Object optionalData) {
        // The lock is held for the whole table write, so a concurrent getAllRecordsInList or
        // isTableEmpty sees the table either before or after this record, never partway through.
        synchronized (lock) {
            // The cases map one-to-one from enum constant to table class; keep them aligned with
            // the other switches when adding a type.
            switch (tableType) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecord(entity, optionalData);
                    break;
                case Sections:
                    TableSections.getInstance().addRecord(entity, optionalData);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecord(entity, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecord(entity, optionalData);
                    break;
            }
        }
    }

    /**
     * Hands the whole list to one table in a single call under the lock, so the list's records are
     * added without another factory operation interleaving between them. A null tableType throws
     * NullPointerException at the switch, and QuestionAnswer matches no case, so nothing is
     * written for it. What happens with an empty or null list depends on the table's own method.
     */
    @Override
    public <T> void addRecordsFromList(List<T> entityList, TableType tableType, Object optionalData) {
        // One lock acquisition per list rather than per element, so other threads wait for the
        // entire batch.
        synchronized (lock) {
            // Thirteen cases, the same set as addRecord; QuestionAnswer is not among them.
            switch (tableType) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case Sections:
                    TableSections.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecordsFromList(entityList, optionalData);
                    break;
            }
        }
    }

    /**
     * The JSON text is passed to the matching table as is; this method does not parse or check it.
     * A null tableType throws at the switch. QuestionAnswer matches no case and nothing is added.
     */
    @Override
    public void addRecordsFromJson(String jsonString, TableType tableType, Object optionalData) {
        // The JSON string and optionalData go straight to the table, which does any parsing inside
        // this locked region.
        synchronized (lock) {
            switch (tableType) {
                case SolleVoPractice:
                    TableSolleVoPractice.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case Sections:
                    TableSections.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case Questions:
                    TableQuestions.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamSection_Instructions:
                    TableExamSection_Instructions.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamSection_Instructions_ImageLinks:
                    TableExamSection_Instructions_ImageLinks.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_Text:
                    TableExamQuestions_Text.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_Text_ImageLinks:
                    TableExamQuestions_Text_ImageLinks.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_Rationale:
                    TableExamQuestions_Rationale.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_Rationale_ImageLinks:
                    TableExamQuestions_Rationale_ImageLinks.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_AnswersXML:
                    TableExamQuestions_AnswersXML.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions:
                    TableExamQuestions_AnswerInstructions.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
                case ExamQuestions_AnswerInstructions_Example:
                    TableExamQuestions_AnswerInstructions_Example.getInstance().addRecordsFromJson(jsonString, optionalData);
                    break;
            }
        }
    }

    /**
     * Returns every record of one table. T is inferred from the caller's assignment and is not
     * checked here against what the table holds. Unlike the other readers, this one answers
     * QuestionAnswer with an empty list instead of null, so callers can iterate its result without
     * a null check.
     */
    @Override
    public <T> List<T> getAllRecordsInList(TableType tableType) {
        // The list is created before the switch, even for matched types. It is returned only from
        // the default branch, so it is the empty result for QuestionAnswer.
        List<T> list = new ArrayList<T>();
        // For matched types, the table's list object itself is returned. This method neither
        // copies nor wraps it.
        synchronized (lock) {
            switch (tableType) {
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
                // Reached only for QuestionAnswer with the current enum.
                // getAllRecordsInList(QuestionAnswer) returns an empty ArrayList, and a null
                // tableType throws before getting here.
                default:
                    return list;
            }
        }
    }


    /**
     * Returns the table's records as a JSON string, built by the table. For QuestionAnswer, the
     * switch has no matching case and the method returns null, so callers should check for null
     * before parsing the result.
     */
    @Override
    public String getAllRecordsInJson(TableType tableType) {
        synchronized (lock) {
            // There is no default branch here, so an unmatched constant leaves the switch and
            // reaches the return below, still inside the lock.
            switch (tableType) {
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
            // Only QuestionAnswer reaches this line with the current enum, because every other
            // constant returns from its case.
            return null;
        }
    }

    /**
     * Passes text, typed Object, unchanged to the chosen table's getCompleteRecordsInList. How it
     * is matched, and what a complete record is, are decided inside each table, not here. T is
     * inferred from the caller.
     */
    @Override
    public <T> List<T> getCompleteRecordsInList(TableType tableType, Object text) {
        synchronized (lock) {
            switch (tableType) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().getCompleteRecordsInList(text);
                case Sections:
                    return TableSections.getInstance().getCompleteRecordsInList(text);
                case Questions:
                    return TableQuestions.getInstance().getCompleteRecordsInList(text);
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().getCompleteRecordsInList(text);
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().getCompleteRecordsInList(text);
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().getCompleteRecordsInList(text);
            }
            // Null rather than an empty list for QuestionAnswer, unlike getAllRecordsInList. A
            // caller iterating the result for that type would get a NullPointerException.
            return null;
        }
    }

    /**
     * Filters one table by a selection and its arguments, both passed through untouched. For
     * QuestionAnswer, no case matches and the method returns null rather than an empty list.
     * Callers must check for null before iterating.
     */
    @Override
    public <T> List<T> findRecordsFromList(TableType tableType, Object selection, Object selectionArgs) {
        // selection and selectionArgs are both typed Object, so the table receives them exactly as
        // the caller built them; nothing here checks that they agree in number or type.
        synchronized (lock) {
            switch (tableType) {
                case SolleVoPractice:
                    return TableSolleVoPractice.getInstance().findRecordsFromList(selection, selectionArgs);
                case Sections:
                    return TableSections.getInstance().findRecordsFromList(selection, selectionArgs);
                case Questions:
                    return TableQuestions.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamSection_Instructions:
                    return TableExamSection_Instructions.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamSection_Instructions_ImageLinks:
                    return TableExamSection_Instructions_ImageLinks.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_Text:
                    return TableExamQuestions_Text.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_Text_ImageLinks:
                    return TableExamQuestions_Text_ImageLinks.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_Rationale:
                    return TableExamQuestions_Rationale.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_Rationale_ImageLinks:
                    return TableExamQuestions_Rationale_ImageLinks.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_AnswersXML:
                    return TableExamQuestions_AnswersXML.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_AnswerInstructions:
                    return TableExamQuestions_AnswerInstructions.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_AnswerInstructions_ImageLinks:
                    return TableExamQuestions_AnswerInstructions_ImageLinks.getInstance().findRecordsFromList(selection, selectionArgs);
                case ExamQuestions_AnswerInstructions_Example:
                    return TableExamQuestions_AnswerInstructions_Example.getInstance().findRecordsFromList(selection, selectionArgs);
            }
            // Reached only when tableType is QuestionAnswer; that type's lookups go through the
            // joinRawQuery overload at the end of the class.
            return null;
        }
    }

    /**
     * Reports whether one table has no records, asking the table under the shared lock so no
     * concurrent add or delete can run between the check and the answer. A null tableType throws
     * at the switch.
     */
    @Override
    public boolean isTableEmpty(TableType tableType) {
        // The answer can change as soon as the lock is released, so a check-then-insert sequence
        // built from this method and addRecord is not atomic as a whole.
        synchronized (lock) {
            switch (tableType) {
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
            // QuestionAnswer gets false here, so isTableEmpty(QuestionAnswer) reports not empty
            // even though no table was asked.
            return false;
        }
    }

    /**
     * Clears one table by delegating to its deleteAllRecords. Other tables are untouched, so
     * clearing related tables such as ExamQuestions_Text and ExamQuestions_Text_ImageLinks takes
     * one call per type. QuestionAnswer matches no case and the call does nothing.
     */
    @Override
    public void deleteAllRecords(TableType tableType) {
        synchronized (lock) {
            // Holding the lock means no add or read on any table can run while the delete is in
            // progress.
            switch (tableType) {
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
     * The only method that handles QuestionAnswer. joinRawQuery is passed unchanged to
     * TableViewQuestionAnswer, which runs it. This overload takes two arguments with the query
     * first, while the selection-based overload takes three with tableType first, so the two
     * resolve by argument count.
     */
    @Override
    public <T> List<T> findRecordsFromList(String joinRawQuery, TableType tableType){
        synchronized (lock) {
            // A null tableType throws here, like every other switch on the enum.
            switch (tableType) {
                case QuestionAnswer:
                    return TableViewQuestionAnswer.getInstance().findRecordsFromList(joinRawQuery);
                // Any of the thirteen table-backed types gets null, for example
                // findRecordsFromList("...", TableType.Questions); those types must use the
                // three-argument overload instead.
                default:
                    return null;

            }
        }
    }


    /**
     * Names the target of each routed call. The first thirteen constants correspond one-to-one to
     * table classes in every general switch, and the last is handled only by the raw-query lookup.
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
        /**
         * QuestionAnswer is matched only by TableViewQuestionAnswer in the joinRawQuery overload.
         * Every other method falls through for it to null, false, an empty list or no action.
         */
        QuestionAnswer
    }

}
