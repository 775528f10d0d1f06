/*
 * Holds answer-instruction examples. The list field holds more objects of this same type, so
 * examples nest as deeply as the JSON does.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamQuestion_AnswerInstructions_Example  {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    public String examQuestion_answerInstruction_example;
    @SerializedName("ExamQuestion_AnswerInstructions_Example")
    public List<DataSource_ExamQuestion_AnswerInstructions_Example> examQuestion_AnswerInstructions_Example;


}
