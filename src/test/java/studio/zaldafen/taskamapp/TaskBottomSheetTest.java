/*
 * Starts BaseActivty with the shared task JSON and inspects the TaskBottomSheet it shows: the
 * fields and project colour, and the ringtone, vibration and notification chosen by
 * FlutterSharedPreferences flags. It also checks whether the sheet opens expanded at full screen
 * height, what its buttons do, and that it survives recreation. start idles the main looper after
 * setup so that posted work, such as the fragment transaction, runs before any check.
 */
package studio.zaldafen.taskamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The task pop-up that BaseActivty shows when an alarm goes off. */
@RunWith(RobolectricTestRunner.class)
public class TaskBottomSheetTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same file that the front end's preferences live in; each test writes its flags here
     * before launching the activity.
     */
    final SharedPreferences preferences = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);

    static ActivityController<BaseActivty> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivty.class)
                .putExtra("json", MainActivityTest.TASK);
        ActivityController<BaseActivty> controller = Robolectric.buildActivity(BaseActivty.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static BaseActivty launch() {
        return start().get();
    }

    static TaskBottomSheet sheet(BaseActivty activity) {
        // Assumes the sheet is the host's only fragment; recreatedSheetKeepsItsTask checks that
        // the count stays 1.
        return (TaskBottomSheet) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static FrameLayout bottomSheet(TaskBottomSheet sheet) {
        // design_bottom_sheet is the Material FrameLayout inside BottomSheetDialog that holds the
        // content; its layout params carry the height, and BottomSheetBehavior.from reads its
        // state.
        return ((BottomSheetDialog) sheet.getDialog()).findViewById(R.id.design_bottom_sheet);
    }

    @Test
    public void popUpShowsTheTaskPlaysAndExpandsInModeThree() {
        List<ShadowMediaPlayer> players = MainActivityTest.recordPlayers();
        // ringtone1 "5" must select R.raw.ring5 for the pop-up, while playsound reads ringtone2;
        // popUpMode "3" is the mode that expands the sheet.
        preferences.edit().putString("flutter.ringtone1", "5").putBoolean("flutter.value1", true)
                .putString("flutter.popUpMode", "3").commit();
        BaseActivty activity = launch();
        TaskBottomSheet sheet = sheet(activity);
        View view = sheet.getView();

        assertEquals("Home", text(view, R.id.task_name));
        assertEquals("Pay rent", text(view, R.id.task_name2));
        assertEquals("Transfer before noon", text(view, R.id.task_des));
        assertEquals("Today 10:00", text(view, R.id.task_time));
        // Reads the tint by reflection from the drawable state's mTint field; it must equal the
        // parsed projectColor, so #2E7D32 colours the shape.
        ColorStateList tint = ReflectionHelpers.getField(
                view.findViewById(R.id.task_shape_1).getBackground().getConstantState(), "mTint");
        assertEquals(Color.parseColor("#2E7D32"), tint.getDefaultColor());
        assertEquals(R.raw.ring5, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // notif1 is unset here, so no notification 231 is expected; the notification test below
        // sets it true.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(231));

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Mode 3 must stretch the sheet's container to the display's full pixel height and open it
        // expanded.
        assertEquals(metrics.heightPixels, bottomSheet(sheet).getLayoutParams().height);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheet(sheet)).getState());

        sheet.dismiss();
        // Runs the work that the dismissal posts; after that, dismissing the sheet must have
        // finished the host activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherModesKeepTheSheetCollapsed() {
        TaskBottomSheet sheet = sheet(launch());
        // No popUpMode is stored in this test, so the unset case must leave the sheet collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(bottomSheet(sheet)).getState());
    }

    @Test
    public void recreatedSheetKeepsItsTask() {
        // recreate rebuilds the activity from saved state; a single fragment showing the task's
        // title means the restored sheet keeps its task and the new activity adds no second sheet.
        ActivityController<BaseActivty> controller = start().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> sheets = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(1, sheets.size());
        assertEquals("Pay rent", text(sheets.get(0).getView(), R.id.task_name2));
    }

    @Test
    public void notificationCarriesTheTaskAndItsTwoActions() {
        preferences.edit().putBoolean("flutter.notif1", true).commit();
        launch();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(231);

        assertEquals("Pay rent", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text and both action labels are compared as exact strings.
        assertEquals("وقت تسک شما فرار رسیده است.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("انجام شد", notification.actions[0].title);
        assertEquals("لغو", notification.actions[1].title);
        Intent done = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Intent cancel = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        assertEquals(ProccressActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(ProccressActivity.class.getName(), cancel.getComponent().getClassName());
        // The extra "result" tells done (true) from cancel (false); each default is the opposite
        // of the expected value, so a missing extra fails the check. Only the done intent is
        // checked for the task id in result1.
        assertTrue(done.getBooleanExtra("result", false));
        assertFalse(cancel.getBooleanExtra("result", true));
        assertEquals("42", done.getStringExtra("result1"));
    }

    @Test
    public void buttonsOpenTheAppRemindAgainAndClose() {
        BaseActivty activity = launch();
        View view = sheet(activity).getView();

        // task_btn_1 opens the app's MainActivity.
        view.findViewById(R.id.task_btn_1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        long before = System.currentTimeMillis();
        // task_btn_2 must re-arm the alarm 10 s ahead, with request code 234 and the unchanged
        // JSON, so the reminder returns through MyBroadcastReceiver as the first alarm did.
        view.findViewById(R.id.task_btn_2).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 10_000 && alarm.triggerAtTime <= System.currentTimeMillis() + 10_000);
        assertEquals(234, shadowOf(alarm.operation).getRequestCode());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(MainActivityTest.TASK, fired.getStringExtra("json"));

        // task_btn_3 just closes the pop-up by finishing the activity.
        view.findViewById(R.id.task_btn_3).performClick();
        assertTrue(activity.isFinishing());
    }
}
