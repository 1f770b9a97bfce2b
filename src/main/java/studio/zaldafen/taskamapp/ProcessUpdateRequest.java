/*
 * Adds only a constructor that takes a ProccressActivity and passes the method, URL, JSON body,
 * both listeners and the token to TaskUpdateRequest, so the request carries the same bearer
 * header.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The same update as TaskUpdateRequest, sent from the notification's done action.
 */
class ProcessUpdateRequest extends TaskUpdateRequest {

    ProcessUpdateRequest(ProccressActivity activity, int method, String url, JSONObject parameters,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        super(method, url, parameters, listener, errorListener, token);
    }
}
