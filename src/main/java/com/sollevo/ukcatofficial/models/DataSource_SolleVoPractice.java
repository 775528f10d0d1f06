/*
 * The top-level Gson object for an exam pack. Its visibility flag and creation date stay strings,
 * exactly as they appear in the JSON, and its sections hold the content. The list under
 * "SolleVoPractice" holds more objects of this same type, so packs can be wrapped in that array.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * SOLLEVO Practice DataSource object
 */
public class DataSource_SolleVoPractice {

    @SerializedName("ExamPack_IsVisible")
    public String examPack_isVisible;
    @SerializedName("ExamPack_DateCreated")
    public String examPack_dateCreated;
    @SerializedName("ExamPack_Name")
    public String examPack_name;
    @SerializedName("Exam_Name")
    public String exam_name;
    @SerializedName("ID_Exam")
    public String id_exam;
    @SerializedName("ID_ExamPack")
    public String id_examPack;
    @SerializedName("Section")
    public List<DataSource_Sections> sections;
    @SerializedName("SolleVoPractice")
    public List<DataSource_SolleVoPractice> sollevo_practice;
    public int id_inc = 0;

}
