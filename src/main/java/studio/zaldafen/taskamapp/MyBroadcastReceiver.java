/*
 * Receives the task alarm. Unless the popUpMode preference contains "1", it opens BaseActivty with
 * the alarm's task JSON so the task sheet can show; the "Alarm" toast appears in every case.
 */
package studio.zaldafen.taskamapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {


            SharedPreferences preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            String popUpMode = preferences.getString("flutter.popUpMode", "1");


            if (!popUpMode.contains("1")) {
                Intent intent1 = new Intent(context, BaseActivty.class);
                intent1.putExtra("json", intent.getExtras().get("json").toString());
                // NEW_TASK is required because a receiver's context has no activity task to start
                // into.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

            }
        } catch (Exception ignored) {

        }
        Toast.makeText(context, "Alarm", Toast.LENGTH_LONG).show();
    }
}
