/*
 * Holds one section image link. Its list uses the same JSON key and type as the parent
 * instructions, so links can nest.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataSource_ExamSection_Instructions_ImageLinks {

    public int id_inc = 0;
    public String id_examSection;
    public String examSection_ImageLink;
    @SerializedName("ExamSection_Instructions_imgLinks")
    public List<DataSource_ExamSection_Instructions_ImageLinks> examSection_instructions_imageLinks;

}
