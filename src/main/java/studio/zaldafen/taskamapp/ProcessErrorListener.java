/*
 * Volley error callback for ProccressActivity's done request; failures have no effect, and the
 * activity argument is not kept.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProcessErrorListener implements Response.ErrorListener {
    ProcessErrorListener(ProccressActivity activity

    ) {
        super();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
