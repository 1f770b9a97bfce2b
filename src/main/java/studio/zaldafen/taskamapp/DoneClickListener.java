/*
 * Marks the sheet's task done. A tap closes the host activity, then posts task_id and status
 * "done" as JSON to the task update endpoint through Volley, sending the saved token with it.
 */
package studio.zaldafen.taskamapp;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class DoneClickListener implements View.OnClickListener {


    final TaskBottomSheet taskSheet;
    final String taskId;

    DoneClickListener(TaskBottomSheet taskSheet, String taskId) {
        this.taskSheet = taskSheet;
        this.taskId = taskId;
    }

    @Override
    public void onClick(View v) {

        // finish() only schedules teardown, so the sheet's context and preferences still work for
        // the request built below.
        taskSheet.requireActivity().finish();


        SharedPreferences prefs = taskSheet.preferences;

        // An empty token is sent when nothing is saved under flutter.token.
        String token = prefs.getString("flutter.token", "");
        RequestQueue requestQueue = Volley.newRequestQueue(taskSheet.requireContext());

        Map<String, String> params = new HashMap();
        params.put("task_id", taskId);
        params.put("status", "done");
        JSONObject parameters = new JSONObject(params);
        TaskUpdateRequest jsonRequest = new TaskUpdateRequest(taskSheet,
                1, "https://api.planora.example/api/task/update", parameters,
                new TaskResponseListener(taskSheet
                ), new TaskErrorListener(taskSheet

        ), token);
        requestQueue.add(jsonRequest);


    }
}
