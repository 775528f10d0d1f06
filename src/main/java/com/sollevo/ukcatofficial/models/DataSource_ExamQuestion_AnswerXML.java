package com.sollevo.ukcatofficial.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Exam answer DataSource object
 */
public class DataSource_ExamQuestion_AnswerXML {

    public int id_inc = 0;
    public String id_examSection;
    public String id_examQuestion;
    @SerializedName("GUID")
    public String guid;
    @SerializedName("Text")
    public String text;
    @SerializedName("Type")
    public String type;
    @SerializedName("ImageURL")
    public String imageUrl;
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    @SerializedName("IsCorrect")
    public String isCorrect;
    @SerializedName("ExamAnswerCollection")
    public ExamAnswerCollection answerCollection;

    public static class ExamAnswerCollection{
        @SerializedName("Items")
        public Items items;
    }

    public static class Items{
        @SerializedName("ExamAnswer")
        public List<DataSource_ExamQuestion_AnswerXML> answers;
    }

    /**
     * Accepts either an array of answers or a single answer object, always returning a list.
     */
    public static class ExamAnswerDeserializer implements JsonDeserializer<List<DataSource_ExamQuestion_AnswerXML>> {

        @Override
        public List<DataSource_ExamQuestion_AnswerXML> deserialize(
                JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            // Each element of an array goes through the context too, so an answer that nests a
            // single answer object is read by this deserializer as well.
            if (json instanceof JsonArray) {
                List<DataSource_ExamQuestion_AnswerXML> answers = new ArrayList<>();
                for (JsonElement element : (JsonArray) json) {
                    answers.add(context.<DataSource_ExamQuestion_AnswerXML>deserialize(element, DataSource_ExamQuestion_AnswerXML.class));
                }
                return answers;
            }

            // A single object goes through the context, so registered adapters apply; the result
            // is wrapped in a one-element list.
            List<DataSource_ExamQuestion_AnswerXML> answers = new ArrayList<>();
            answers.add(context.deserialize(json, DataSource_ExamQuestion_AnswerXML.class));
            return answers;
        }

    }
}
