/*
 * Writes two Parcelable models into one Android Parcel under Robolectric and reads them back.
 * Every field set beforehand must come back unchanged.
 */
package com.sollevo.ukcatofficial.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParcelableModelsTest {

    @Test
    public void modelsAreReadBackWholeFromAParcel() {
        DataSource_AnswerQuestion question = new DataSource_AnswerQuestion();
        // Set to 7 rather than left at its default, so a dropped or misplaced int field would show
        // up in the check below.
        question.id_inc = 7;
        question.id_examSection = "11";
        question.id_examQuestion = "101";
        question.examQuestion_text_htmlText = "<p>Passage</p>";
        question.examQuestion_answerInstructions_htmlText = "<p>Pick one</p>";
        question.imageUrl_question = "https://host/q.png";
        question.imageUrl_answer = "https://host/a.png";
        ExamSectionSubTest subTest = new ExamSectionSubTest();
        subTest.name = "Syllogisms";
        // Compared later with Arrays.asList(201, 202) through List equality, so the list read back
        // need not be an ArrayList.
        subTest.questionIds = new ArrayList<>(Arrays.asList(201, 202));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(question, 0);
        parcel.writeParcelable(subTest, 0);
        // A Parcel is read sequentially, so the position is rewound to 0. The two reads then
        // follow the order of the two writes.
        parcel.setDataPosition(0);
        // The test's class loader is passed so readParcelable can find the model classes.
        DataSource_AnswerQuestion questionBack = parcel.readParcelable(getClass().getClassLoader());
        ExamSectionSubTest subTestBack = parcel.readParcelable(getClass().getClassLoader());
        // Recycling hands the parcel back to the pool. The values already copied into questionBack
        // and subTestBack are unaffected.
        parcel.recycle();

        assertEquals(7, questionBack.id_inc);
        assertEquals(Arrays.asList("11", "101", "<p>Passage</p>", "<p>Pick one</p>", "https://host/q.png", "https://host/a.png"),
                Arrays.asList(questionBack.id_examSection, questionBack.id_examQuestion, questionBack.examQuestion_text_htmlText,
                        questionBack.examQuestion_answerInstructions_htmlText, questionBack.imageUrl_question, questionBack.imageUrl_answer));
        assertEquals("Syllogisms", subTestBack.name);
        assertEquals(Arrays.asList(201, 202), subTestBack.questionIds);
    }
}
