/*
 * Volley success callback for ProccressActivity's done request; it casts the response to
 * JSONObject and does nothing more with it.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;

import org.json.JSONObject;

class ProcessResponseListener implements Response.Listener {
    ProcessResponseListener(ProccressActivity activity
    ) {
        super();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        // this is the result
    }
}
