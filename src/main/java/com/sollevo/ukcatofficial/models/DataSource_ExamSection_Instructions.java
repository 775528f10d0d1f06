/*
 * Holds a section's instructions: the HTML text and a list of image-link objects, each of which
 * can hold a further list of the same type.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamSection_Instructions {

    public int id_inc = 0;
    public String id_examSection;
    @SerializedName("ExamSection_Instructions_imgLinks")
    public List<DataSource_ExamSection_Instructions_ImageLinks> examSection_instructions_imageLinks;
    @SerializedName("ExamSection_Instructions_htmlText")
    public String examSection_instructions_htmlText;

}
