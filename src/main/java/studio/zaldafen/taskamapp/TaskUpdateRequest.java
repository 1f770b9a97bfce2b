/*
 * Both constructors end in the six-argument one, which hands the method, URL, body and listeners
 * to JsonObjectRequest and keeps the token for getHeaders, the class's only other addition.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a task's new status as JSON, sending the stored "flutter.token" as a bearer token.
 */
class TaskUpdateRequest extends JsonObjectRequest {

    final String token;

    TaskUpdateRequest(TaskBottomSheet taskSheet, int method, String url, JSONObject parameters,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        this(method, url, parameters, listener, errorListener, token);
    }

    TaskUpdateRequest(int method, String url, JSONObject parameters,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, String token) {
        super(method, url, parameters, listener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on every call holding just this header, so it replaces the parent's headers
        // rather than adding to them; a null token yields the text "Bearer null".
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }
}
