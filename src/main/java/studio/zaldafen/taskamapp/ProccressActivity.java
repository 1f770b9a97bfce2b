/*
 * Opened by the notification's action buttons, it reads result and result1 from the launching
 * intent. Only when result is true does it post task_id with status "done" to the task update
 * endpoint, using the saved token; a false result from the cancel button sends nothing.
 */
package studio.zaldafen.taskamapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProccressActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proccress);

        System.out.println("MyNotificationReceiver.onReceive");
        try {
            // getExtras() is null when the activity starts without extras; the exception that
            // follows is only printed, and nothing is sent.
            boolean result = getIntent().getExtras().getBoolean("result");

            System.out.println("MyNotificationReceiver.onReceive = " + result+" - "+getIntent().getExtras().getString("result1"));
            if (result) {
                String taskId = getIntent().getExtras().getString("result1");
                // this serves as the context and as the owner passed to the request and its
                // listeners.
                markTaskDone(taskId, this);
            }

        } catch (Exception e) {
            System.out.println("MyNotificationReceiver.onReceive Exception = " + e.getLocalizedMessage());
        }
    }

    void markTaskDone(String taskId, Context context) {
        System.out.println("ProccressActivity.createRequested");
        SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        String token = preferences.getString("flutter.token", "");
        // A new Volley queue is made per call, and the request completes after onCreate returns.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        Map<String, String> params = new HashMap();
        params.put("task_id", taskId);
        params.put("status", "done");
        JSONObject parameters = new JSONObject(params);
        ProcessUpdateRequest jsonRequest = new ProcessUpdateRequest(this,
                1, "https://api.planora.example/api/task/update", parameters,
                new ProcessResponseListener(this), new ProcessErrorListener(this), token);
        requestQueue.add(jsonRequest);
    }
}
