/*
 * Holds a question's answer instructions. Gson fills the HTML text and the image-link list from
 * the given JSON keys. The ids and the single image link have no annotation, so Gson matches them
 * only by their own names.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamQuestion_AnswerInstructions {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    @SerializedName("ExamQuestion_AnswerInstructions_imgLinks")
    public List<String> examQuestion_AnswerInstructions_imageLinks;
    public String examQuestion_answerInstruction_imageLink;
    @SerializedName("ExamQuestion_AnswerInstructions_htmlText")
    public String examQuestion_answerInstructions_htmlText;
}
