/*
 * Turns a map of form fields into one POST, sent from an AsyncTask using the single OkHttpClient
 * and Gson that the shared instance keeps. The request id travels with the task and is handed back
 * unchanged, so a listener that sends several requests can tell the replies apart; parse also
 * picks the reply type by that id. A failed connection, a reply that is not JSON, a missing
 * success or message key, and a success other than 1 all end in onFailure.
 */
package com.braveno.grocerydriver.service;

import android.app.Activity;
import android.os.AsyncTask;

import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.model.GetWaitingCount;
import com.braveno.grocerydriver.model.LoginDetails;
import com.braveno.grocerydriver.model.OrderList;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a form to Constents.serverURL off the main thread and answers the listener on the main
 * thread: onSuccess when the reply's "success" is 1, onFailure with its message or the error
 * otherwise.
 */
public class ServerRequest {

    private static ServerRequest serverRequest = null;
    /**
     * One client serves all requests, so OkHttp pools connections and threads across screens.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static ServerRequest getInstance(Activity activity) {
        if (serverRequest == null)
            serverRequest = new ServerRequest();
        return serverRequest;
    }

    public void createRequest(final ServerListener listener, Map<String, String> params, final RequestID requestId) {
        FormBody.Builder form = new FormBody.Builder();
        // Each map entry becomes one form field, added in the map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        final FormBody formBody = form.build();

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    return ApiCall.POST(client, Constents.serverURL, formBody);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // Null means ApiCall threw an IOException, whether the host could not be reached
                // or the body could not be read.
                if (response == null) {
                    listener.onFailure("Could not reach the server", requestId);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Any other success value, for example 0, goes to onFailure with the reply's
                    // own message.
                    if (json.getInt("success") == 1) {
                        listener.onSuccess(parse(response, json, requestId), requestId);
                    } else {
                        listener.onFailure(json.getString("message"), requestId);
                    }
                } catch (JSONException e) {
                    listener.onFailure("Unexpected reply from the server", requestId);
                }
            }
        }.execute();
    }

    /**
     * The object each request id hands on: the Gson model for the whole reply, else its message.
     */
    private Object parse(String response, JSONObject json, RequestID requestId) throws JSONException {
        switch (requestId) {
            case REQ_LOGIN:
                return gson.fromJson(response, LoginDetails.class);
            case REQ_WAITING_COUNT:
                return gson.fromJson(response, GetWaitingCount.class);
            case REQ_ORDER_VIEW:
                return gson.fromJson(response, OrderList.class);
            default:
                // A request with no model listed here passes only the reply's message text on
                // success; a missing message key ends in onFailure through the caught
                // JSONException.
                return json.getString("message");
        }
    }
}
