/*
 * Holds a question's text. The HTML and the image-link list come from their JSON keys, while the
 * ids and the single link are matched by their field names.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamQuestion_Text {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    @SerializedName("ExamQuestion_Text_imgLinks")
    public List<String> examQuestion_text_imageLinks;
    public String examQuestion_text_imageLink;
    @SerializedName("ExamQuestion_Text_htmlText")
    public String examQuestion_text_htmlText;
}
