/*
 * Sends file uploads through one lazily created OkHttp client shared by every caller.
 */
package com.netlibrary.http;

import java.io.File;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpService {

    private static OkHttpService instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so two threads cannot build two instances, each with its own client.
     */
    public static synchronized OkHttpService getInstance() {
        if (instance == null) {
            instance = new OkHttpService();
        }
        return instance;
    }

    /**
     * POSTs the file's bytes as the body; the reply goes to callback on okhttp's thread.
     */
    public void uploadFile(String url, Map<String, String> headers, File file, Callback callback) {
        // Every map entry becomes a header, so the map must not be null and must hold no null
        // names or values, which Headers.of rejects; the file is read when the request is written,
        // not here.
        Request request = new Request.Builder().url(url).headers(Headers.of(headers))
                .post(RequestBody.create(file, MediaType.parse("application/octet-stream"))).build();
        client.newCall(request).enqueue(callback);
    }
}
