/*
 * A named group of question ids that Gson can read and that can also travel through a Parcel.
 * writeToParcel writes the name and then the list, and the private constructor reads them back in
 * that same order.
 */
package com.sollevo.ukcatofficial.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExamSectionSubTest implements Parcelable {

    @SerializedName("SubTest_Name")
    public String name;
    @SerializedName("ID_ExamQuestions")
    public ArrayList<Integer> questionIds;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(questionIds);
    }

    public static final Creator<ExamSectionSubTest> CREATOR = new Creator<ExamSectionSubTest>() {
        @Override
        public ExamSectionSubTest createFromParcel(Parcel in) {
            return new ExamSectionSubTest(in);
        }

        @Override
        public ExamSectionSubTest[] newArray(int size) {
            return new ExamSectionSubTest[size];
        }
    };

    public ExamSectionSubTest() {

    }

    private ExamSectionSubTest(Parcel in) {
        name =  in.readString();
        // The list is created first because readList adds items into the list it is given.
        questionIds = new ArrayList<>();
        // writeList stores Integers as plain values, so this class loader is not needed to rebuild
        // them. A null questionIds is written as a length of -1, and reading it back leaves this
        // list empty, not null.
        in.readList(questionIds, questionIds.getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
