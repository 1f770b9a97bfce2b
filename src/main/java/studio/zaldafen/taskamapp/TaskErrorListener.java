/*
 * Volley error callback for the sheet's done request; errors have no visible effect, and the sheet
 * argument is not kept.
 */
package studio.zaldafen.taskamapp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TaskErrorListener implements Response.ErrorListener {
    TaskErrorListener(TaskBottomSheet taskSheet) {
        super();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
