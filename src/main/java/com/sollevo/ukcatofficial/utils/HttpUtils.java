package com.sollevo.ukcatofficial.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * Opens, but does not connect, a connection to the given address, so the caller can set its
     * timeouts first.
     */
    public static HttpURLConnection getResponseStream(String url) {
        try {
            return (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
