/*
 * Holds a question's rationale. Gson fills the HTML text and the image-link list from their keys,
 * while the ids and the single link are matched only by their field names.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamQuestion_Rationale {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    @SerializedName("ExamQuestion_Rationale_imgLinks")
    public List<String> examQuestion_Rationale_imageLinks;
    public String examQuestion_rationale_imageLink;
    @SerializedName("ExamQuestion_Rationale_htmlText")
    public String examQuestion_Rationale_htmlText;
}
