/*
 * Gson reads one exam question into this object: its text, answer instructions with examples,
 * answer XML, rationale, layout name and id. The question list holds more objects of this same
 * type under the key "Question", so a question can contain sub-questions. id_inc and
 * id_examSection have no annotation, so Gson matches them only by their field names.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_Questions {

    public int id_inc = 0;
    public String id_examSection;
    @SerializedName("ExamQuestion_AnswerInstructions")
    public DataSource_ExamQuestion_AnswerInstructions examQuestion_AnswerInstructions;
    @SerializedName("ExamQuestion_AnswerInstructions_Example")
    public List<DataSource_ExamQuestion_AnswerInstructions_Example> examQuestion_AnswerInstructions_Example;
    @SerializedName("ExamQuestion_AnswersXML")
    public DataSource_ExamQuestion_AnswerXML examQuestion_AnswersXML;
    @SerializedName("Question")
    public List<DataSource_Questions> question;
    @SerializedName("ExamQuestion_Rationale")
    public DataSource_ExamQuestion_Rationale examQuestion_Rationale;
    @SerializedName("ExamQuestion_Text")
    public DataSource_ExamQuestion_Text examQuestion_Text;
    @SerializedName("ExamQuestion_Layout")
    public String examQuestion_layout;
    @SerializedName("ID_ExamQuestion")
    public String id_examQuestion;
}
