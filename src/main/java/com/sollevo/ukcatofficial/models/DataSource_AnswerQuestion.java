/*
 * Holds one question as flat data: its ids, its question and instruction HTML, and its question
 * and answer image URLs, in a form that can travel through a Parcel. A Parcel stores no field
 * names, so writeToParcel and the private Parcel constructor must handle the same fields in the
 * same order.
 */
package com.sollevo.ukcatofficial.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DataSource_AnswerQuestion implements Parcelable {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    public String  examQuestion_text_htmlText;
    public String examQuestion_answerInstructions_htmlText;
    public String imageUrl_question;
    public String imageUrl_answer;

    /**
     * Android finds this factory through the CREATOR name to rebuild instances, and newArray
     * returns an array filled with nulls.
     */
    public static Creator<DataSource_AnswerQuestion> CREATOR = new Creator<DataSource_AnswerQuestion>() {
        @Override
        public DataSource_AnswerQuestion createFromParcel(Parcel in) {
            return new DataSource_AnswerQuestion(in);
        }

        @Override
        public DataSource_AnswerQuestion[] newArray(int size) {
            return new DataSource_AnswerQuestion[size];
        }
    };

    public DataSource_AnswerQuestion() {

    }

    private DataSource_AnswerQuestion(Parcel in) {
        // Reads one int and then six strings in the order writeToParcel wrote them, so a new field
        // has to be added at the same position in both methods.
        id_inc = in.readInt();
        id_examSection = in.readString();
        id_examQuestion = in.readString();
        examQuestion_text_htmlText = in.readString();
        examQuestion_answerInstructions_htmlText = in.readString();
        imageUrl_question = in.readString();
        imageUrl_answer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id_inc);
        dest.writeString(id_examSection);
        dest.writeString(id_examQuestion);
        dest.writeString(examQuestion_text_htmlText);
        dest.writeString(examQuestion_answerInstructions_htmlText);
        dest.writeString(imageUrl_question);
        dest.writeString(imageUrl_answer);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }
}
