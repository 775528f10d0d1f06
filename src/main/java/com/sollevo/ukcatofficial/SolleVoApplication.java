/*
 * Keeps the application context in a static field, set in onCreate, so code that has no Context of
 * its own can reach it through getAppContext. It also sets up the shared image loader with default
 * settings before any screen can ask it for an image. It holds the exam type that an activity
 * chooses. get casts whatever application context it is given to this class, so it works only
 * while this class is the app's Application.
 */
package com.sollevo.ukcatofficial;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the application context for the data layer and the type of the exam being taken.
 */
public class SolleVoApplication extends Application {

    /**
     * Null until onCreate has run, so getAppContext returns null if it is called earlier.
     */
    public static Context context;

    /**
     * Every table and the view that register with DatabaseHelper, whose saved queries onUpgrade
     * reads back.
     */
    public static final String[] PREFS_TABLE_NAME = {
            "tbl_sollevo_practice",
            "tbl_sections",
            "tbl_questions",
            "tbl_examsection_instructions",
            "tbl_examSection_instructions_imageLinks",
            "tbl_examquestion_text",
            "tbl_examquestion_text_imagelinks",
            "tbl_examquestions_rationale",
            "tbl_examquestions_rationale_imagelinks",
            "tbl_examquestions_answersxml",
            "tbl_examquestions_answerinstructions",
            "tbl_examquestions_answerinstructions_imageLinks",
            "tbl_examquestion_answerinstructions_example",
            "view_exam"
    };

    /**
     * Stays 0 until setExamType is called. ExamActivity sets it to the mixed type as it starts.
     */
    private int examType;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // The image loader has to be initialised before any image is shown, and this runs once for
        // each process.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getAppContext() {
        return context;
    }

    public static SolleVoApplication get(Context context) {
        return (SolleVoApplication) context.getApplicationContext();
    }

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }
}
