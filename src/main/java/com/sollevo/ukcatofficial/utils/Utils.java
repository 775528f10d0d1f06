package com.sollevo.ukcatofficial.utils;

import android.text.Html;

public class Utils {

    /**
     * HTML text to plain text: tags are dropped, entities decoded, and line breaks and paragraphs
     * become new lines.
     */
    public static String replaceHTMLEncoding(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
    }
}
