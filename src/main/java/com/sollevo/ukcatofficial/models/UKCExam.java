package com.sollevo.ukcatofficial.models;

import android.util.SparseArray;

/**
 * Process-wide holder for the current exam's chosen answers and review flag.
 */
public class UKCExam {

    private static UKCExam examInstance;

    private boolean inReview;
    /**
     * Keyed by question index; setting an index again replaces the earlier answer.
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

    public void setAnswer(int questionIndex, DataSource_ExamQuestion_AnswerXML answer) {
        selectedAnswers.put(questionIndex, answer);
    }

    public DataSource_ExamQuestion_AnswerXML getAnswer(int questionIndex) {
        // Returns null for an index that has no answer.
        return selectedAnswers.get(questionIndex);
    }

    public boolean isInReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

}
