/*
 * Holds one exam section: its id, name, description, sequence and question text as strings, its
 * instructions, its named subtests and its questions. Each part maps to a fixed JSON key.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_Sections {

    public int id_inc = 0;
    @SerializedName("ID_ExamSection")
    public String id_examSection;
    @SerializedName("ExamSection_Description")
    public String examSection_description;
    @SerializedName("ExamSection_Instructions")
    public DataSource_ExamSection_Instructions examSection_instructions;
    @SerializedName("ExamSection_Name")
    public String examSection_name;
    @SerializedName("ExamSection_Sequence")
    public String examSection_sequence;
    @SerializedName("ExamSection_QuestionText")
    public String examSection_question_text;
    /**
     * Each subtest groups a set of question ids under a name.
     */
    @SerializedName("SubTest")
    public List<ExamSectionSubTest> subTests;
    @SerializedName("Question")
    public List<DataSource_Questions> questions;
}
