/*
 * Volley success callback for the sheet's done request; it only casts the response to JSONObject
 * and keeps nothing.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;

import org.json.JSONObject;

class TaskResponseListener implements Response.Listener {
    TaskResponseListener(TaskBottomSheet taskSheet) {
        super();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // this is the result
    }
}
