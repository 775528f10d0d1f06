package com.sollevo.ukcatofficial.models;

import android.util.SparseArray;

/**
 * Process-wide holder for the current exam's chosen answers and review flag.
 */
public class UKCExam {

    private static UKCExam examInstance;

    private boolean inReview;
    /**
     * Keyed by question id; setting an id again replaces the earlier answer.
     */
    private final SparseArray<DataSource_ExamQuestion_AnswerXML> selectedAnswers = new SparseArray<>();

    public static UKCExam currentExam() {

        // Created on first use; after clearExam the next call starts with no answers and review
        // off.
        if(examInstance == null) {
            examInstance = new UKCExam();
        }

        return examInstance;
    }

    public static void clearExam() {
        examInstance = null;
    }

    public void setAnswer(int questionId, DataSource_ExamQuestion_AnswerXML answer) {
        selectedAnswers.put(questionId, answer);
    }

    public DataSource_ExamQuestion_AnswerXML getAnswer(int questionId) {
        // Returns null for an id that has no answer.
        return selectedAnswers.get(questionId);
    }

    public boolean isInReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

}
