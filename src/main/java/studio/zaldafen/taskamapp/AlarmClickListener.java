/*
 * Handles a tap on the task sheet's alarm button by scheduling a wakeup broadcast to
 * MyBroadcastReceiver that carries the sheet's task JSON. The taskJson field is read at tap time,
 * so it holds whatever onCreateView restored from the arguments.
 */
package studio.zaldafen.taskamapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

class AlarmClickListener implements View.OnClickListener {

    final TaskBottomSheet taskSheet;

    AlarmClickListener(TaskBottomSheet taskSheet) {
        this.taskSheet = taskSheet;
    }


    @Override
    public void onClick(View view) {


        String taskJson = taskSheet.taskJson;


        try {
            JSONObject mainObject = new JSONObject(taskJson);
            // A missing or non-numeric dueTime throws here, and the catch below then skips
            // scheduling entirely.
            int dueTime = mainObject.getInt("dueTime");

            Calendar cal = Calendar.getInstance();


            // dueTime holds epoch seconds, and multiplying by 1000L widens to long first, so
            // 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            Date date = new java.util.Date(dueTime * 1000L);
            Calendar calDue = Calendar.getInstance();
            calDue.setTime(date);


            long secondsUntilDue = (calDue.getTimeInMillis() - cal.getTimeInMillis()) / 1000L;

            Intent alarmIntent = new Intent(taskSheet.requireContext(), MyBroadcastReceiver.class);
            alarmIntent.putExtra("json", taskJson);
            // Request code 234 and the receiver match MainActivity's saveTask branch, so a tap
            // here reschedules that same alarm with this task's JSON.
            PendingIntent pending_intent = PendingIntent.getBroadcast(taskSheet.requireContext(), 234, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) taskSheet.requireActivity().getSystemService(Context.ALARM_SERVICE);
            // The trigger is a fixed 10 s after the current wall-clock time, and RTC_WAKEUP wakes
            // a sleeping device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, pending_intent);
        } catch (Exception ignored) {

        }


    }
}
