/*
 * Bottom sheet shown for a due task. onCreateView parses the task JSON from the fragment
 * arguments, fills the title, project, description and status text, and tints the project shape.
 * It then wires the open, alarm, close and done buttons, may post the ongoing notification, plays
 * the selected ringtone and may vibrate. The listeners read taskJson and preferences only after
 * onCreateView has set them, and destroying the sheet finishes its host activity.
 */
package studio.zaldafen.taskamapp;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView and read by DoneClickListener, so it is null until the view exists.
     */
    SharedPreferences preferences;
    /**
     * Empty until the constructor or onCreateView fills it from the arguments.
     */
    String taskJson = "";

    /**
     * The fragment manager needs this constructor to recreate the sheet.
     */
    public TaskBottomSheet() {
    }

    public TaskBottomSheet(String taskJson1) {
        this.taskJson = taskJson1;
        Bundle arguments = new Bundle();
        arguments.putString("json", taskJson1);
        setArguments(arguments);
    }

    NotificationHelper notificationHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedState) {
        // The system recreates the sheet with the no-argument constructor and the saved arguments.
        taskJson = getArguments().getString("json");


        setStyle(STYLE_NORMAL, R.style.BottomSheetMenuTheme);
        notificationHelper = new NotificationHelper(requireContext());

        preferences = requireContext().getSharedPreferences("FlutterSharedPreferences",
                Context.MODE_PRIVATE);


        View view = inflater.inflate(R.layout.task_bottom_sheet, container, false);

        View project_shape = view.findViewById(R.id.task_shape_1);

        // These defaults apply when the JSON lacks projectName or projectColor or the color does
        // not parse; parseColor accepts forms like #RRGGBB.
        String project_title = "Planora";
        int project_color = Color.parseColor("#7B61FF");
        try {
            JSONObject mainObject = new JSONObject(taskJson);
            project_title = mainObject.get("projectName").toString();
            project_color = Color.parseColor(mainObject.get("projectColor").toString());
        } catch (Exception ignored) {

        }

        project_shape.getBackground().setTint(project_color);


        // Buttons 1 to 3 are wired before any JSON parsing, so they work even for malformed tasks.
        // Button 4 is wired only if id, title, description, dueTime and textStatus all read
        // successfully.
        view.findViewById(R.id.task_btn_1).setOnClickListener(new OpenAppClickListener(this
        ));
        view.findViewById(R.id.task_btn_2).setOnClickListener(new AlarmClickListener(this
        ));
        view.findViewById(R.id.task_btn_3).setOnClickListener(new CloseClickListener(this
        ));


        try {
            JSONObject mainObject = new JSONObject(taskJson);
            String task_id = mainObject.get("id").toString();
            TextView project_name = view.findViewById(R.id.task_name);
            TextView task_name_1 = view.findViewById(R.id.task_name2);
            TextView task_des = view.findViewById(R.id.task_des);
            TextView task_time = view.findViewById(R.id.task_time);
            task_name_1.setText(mainObject.get("title").toString());
            project_name.setText(project_title);
            task_des.setText(mainObject.get("description").toString());


            Calendar calDue = Calendar.getInstance();
            String title = mainObject.get("title").toString();
            String taskId = mainObject.get("id").toString();
            try {
                // Posts the ongoing notification only when flutter.notif1 is true, and a failure
                // there still leaves the sheet showing.
                boolean notif1 = preferences.getBoolean("flutter.notif1", false);
                if (notif1) {
                    notificationHelper.showNotification(title, "وقت تسک شما فرار رسیده است.", taskId);
                }
            } catch (Exception e) {

            }
            String textStatus;
            // A missing dueTime or textStatus leaves the status text blank and the done button
            // without a handler.
            try {
                long dueTime = mainObject.getInt("dueTime") * 1000;
                calDue.setTimeInMillis(dueTime);
                calDue.getTime();
                textStatus = mainObject.getString("textStatus");
                task_time.setText(textStatus);
                view.findViewById(R.id.task_btn_4).setOnClickListener(new DoneClickListener(this,
                        taskId));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Any failure in sound or vibration is swallowed, such as a non-numeric ringtone setting,
        // so the view is still returned.
        try {
            playRingtone();
            if (preferences.getBoolean("flutter.value1", false)) {
                Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(800);
            }
        } catch (Exception ignored) {

        }
        return view;


    }

    /**
     * Same mapping as MainActivity's, but keyed on flutter.ringtone1: "2" to "8" choose ring2 to
     * ring8, and any other number keeps ring1.
     */
    private void playRingtone() {
        int rsoundId = R.raw.ring1;

        int ringtone1 = Integer.parseInt(preferences.getString("flutter.ringtone1", "1"));
        switch (ringtone1) {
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


        // Released on completion because no reference to the player is kept.
        MediaPlayer mediaPlayer = MediaPlayer.create(requireContext(), rsoundId);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }

    /**
     * Closing the sheet also closes its host activity, so the host does not stay open without it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Use custom style on bottom sheet dialog
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), getTheme());
        // Depending on popUpMode, the show listener may resize the sheet to full height.
        dialog.setOnShowListener(new BottomSheetShowListener(this));
        return dialog;
    }
}
