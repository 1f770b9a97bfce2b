/*
 * Flutter host activity whose method channel lets the Dart side schedule a task alarm, play the
 * chosen ringtone with optional vibration, and clear the task notification. Every channel call
 * arrives in handleMethodCall. The saveTask branch acts only on Android 6 and later and needs
 * overlay permission, opening PremmisionActivity when that is missing. The alarm it sets delivers
 * the task JSON to MyBroadcastReceiver.
 */
package studio.zaldafen.taskamapp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Hosts the Flutter engine and routes calls registered under "studio.zaldafen.taskamapp/battery" to
 * handleMethodCall.
 */
public class MainActivity extends FlutterActivity {

    /**
     * The system calls this two-argument overload only for activities that persist across reboots;
     * the usual onCreate(Bundle) stays with FlutterActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {

        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // The channel name must match the one the Dart side uses. Calls arrive on the main thread,
        // so the branches may show toasts and start activities.
        new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), "studio.zaldafen.taskamapp/battery").setMethodCallHandler(this::handleMethodCall);
    }

    /**
     * Each branch tests whether methodCall.method contains a key rather than equals it. One value
     * can match several branches, and they then run in this order.
     */
    public void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (methodCall.method.contains("saveTask")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean allow = false;
                // Without overlay permission the task is not scheduled, and Dart has to call
                // saveTask again once the user grants it.
                if (!Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(this, PremmisionActivity.class);
                    startActivity(intent);
                } else {
                    allow = true;
                }
                if (allow) {
                    String taskJson = (String) methodCall.arguments;
                    try {
                        JSONObject mainObject = new JSONObject(taskJson);
                        // A missing or non-numeric dueTime throws JSONException, and the catch
                        // reports it in a toast.
                        int dueTime = mainObject.getInt("dueTime");

                        Calendar cal = Calendar.getInstance();


                        // Multiplying by 1000L widens to long before scaling, so 1,700,000,000 s
                        // becomes 1,700,000,000,000 ms without int overflow.
                        Date date = new java.util.Date(dueTime * 1000L);
                        Calendar calDue = Calendar.getInstance();
                        calDue.setTime(date);


                        long secondsUntilDue = (calDue.getTimeInMillis() - cal.getTimeInMillis()) / 1000L;

                        Intent alarmIntent = new Intent(MainActivity.this, MyBroadcastReceiver.class);
                        alarmIntent.putExtra("json", taskJson);
                        // AlarmClickListener shares request code 234 and the same receiver. A
                        // matching PendingIntent is reused with this task's extras, and setting an
                        // alarm with it replaces any alarm already pending for it.
                        PendingIntent pending_intent = PendingIntent.getBroadcast(getApplicationContext(), 234, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        // The trigger is a fixed 10 s from now, which is what the toast reports;
                        // RTC_WAKEUP wakes a sleeping device.
                        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, pending_intent);
                        Toast.makeText(this, "Alarm set to after 10 seconds", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "Error " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
        if (methodCall.method.contains("playsound")) {
            SharedPreferences preferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
            // Any exception here is dropped, such as a non-numeric ringtone setting, so the call
            // still returns normally.
            try {
                playRingtone();
                // Vibrates for 800 ms, only when the flutter.value1 flag is true; an unset flag
                // counts as false.
                if (preferences.getBoolean("flutter.value1", false)) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(800);
                }
            } catch (Exception ignored) {

            }
        }
        // Clears the ongoing notification that NotificationHelper posts, so 231 must stay equal to
        // the id used there.
        if (methodCall.method.contains("onCreateApplication")){
            System.out.println("MainActivity.configureFlutterEngine onCreateApplication");
            int mId = 231;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(mId);
        }
    }

    /**
     * Maps the flutter.ringtone2 setting, stored as a string, to a bundled sound. "2" to "8" pick
     * ring2 to ring8, while "1", a missing key or any other number keeps ring1, and non-numeric
     * text throws NumberFormatException to the caller.
     */
    private void playRingtone() {
        int rsoundId = R.raw.ring1;
        SharedPreferences preferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        int ringtone2 = Integer.parseInt(preferences.getString("flutter.ringtone2", "1"));
        switch (ringtone2) {
            case 2:
                rsoundId = R.raw.ring2;
                break;
            case 3:
                rsoundId = R.raw.ring3;
                break;
            case 4:
                rsoundId = R.raw.ring4;
                break;
            case 5:
                rsoundId = R.raw.ring5;
                break;
            case 6:
                rsoundId = R.raw.ring6;
                break;
            case 7:
                rsoundId = R.raw.ring7;
                break;
            case 8:
                rsoundId = R.raw.ring8;
                break;
        }


        // The player is released once playback completes, since no reference to it is kept.
        MediaPlayer mediaPlayer = MediaPlayer.create(MainActivity.this, rsoundId);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    public void OnClickTask(View view) {

        switch (view.getId()) {

        }


    }

}
