/*
 * Posts one ongoing task notification under id 231. Its body opens MainActivity, and its two
 * action buttons open ProccressActivity with result true or false and the task id in result1. A
 * later call replaces the notification under the same id, and MainActivity's onCreateApplication
 * call cancels it.
 */
package studio.zaldafen.taskamapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {
    private NotificationCompat.Builder builder;

    private Context context;
    private NotificationManager notificationManager;

    public NotificationHelper(Context context)
    {
        this.context=context;
    }


    public void showNotification(String title, String message, String taskId) {



        Intent intent = new Intent(this.context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Distinct request codes keep the two actions' extras from overwriting each other
        Intent cancelIntent = new Intent(this.context, ProccressActivity.class);
        cancelIntent.putExtra("result", false);
        // result1 carries the task id, which ProccressActivity sends only when result is true.
        cancelIntent.putExtra("result1", taskId);
        cancelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntentCancel = PendingIntent.getActivity(this.context, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        //Create 2nd Action button Intent
        Intent doneIntent = new Intent(this.context, ProccressActivity.class);
        doneIntent.putExtra("result", true);
        doneIntent.putExtra("result1", taskId);
        doneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of a reused PendingIntent, so after a
        // replacement both buttons act on the newest task id.
        PendingIntent pendingIntentDone = PendingIntent.getActivity(this.context, 2, doneIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The null channel id is set below on Android 8 and later, where channels are required;
        // older versions ignore channels.
        builder = new NotificationCompat.Builder(context, null);
        builder.setSmallIcon(R.drawable.pngicon);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and a tap does not
        // remove it; it stays until cancelled by id.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

        // The first button carries result true (pendingIntentDone), and the second carries result
        // false.
        builder.addAction(android.R.drawable.checkbox_on_background, "انجام شد", pendingIntentDone);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "لغو", pendingIntentCancel);
        builder.setContentIntent(pIntent);


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not reset its light or vibration
        // settings, so changes here reach only new installs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "10001";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // delay.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // MainActivity cancels the notification by this same id, so changing one means changing
        // the other.
        int mId = 231;
        notificationManager.notify(mId, builder.build());

    }
}
