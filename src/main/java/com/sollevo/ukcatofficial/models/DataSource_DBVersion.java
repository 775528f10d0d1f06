/*
 * Gson reads into this an exam pack id and its last-modified value, both as raw strings.
 */
package com.sollevo.ukcatofficial.models;

import com.google.gson.annotations.SerializedName;

public class DataSource_DBVersion {

    @SerializedName("examPackID")
    public String examPackID;
    @SerializedName("lastModified")
    public String lastModified;

}
