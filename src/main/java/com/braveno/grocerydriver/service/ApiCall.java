package com.braveno.grocerydriver.service;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class ApiCall {

    /**
     * Posts the body to the url and returns the reply body as text.
     */
    public static String POST(OkHttpClient client, String url, RequestBody body) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return client.newCall(request).execute().body().string();
    }
}
