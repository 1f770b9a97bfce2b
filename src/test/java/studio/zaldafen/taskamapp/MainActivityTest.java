/*
 * Boots MainActivity from the package's launch intent and calls its method channel as the Dart
 * front end would, through the engine's messenger. Each test sends saveTask, playsound or
 * onCreateApplication, then reads the effect off Robolectric shadows: alarms, toasts, started
 * activities, media players, the vibrator and notifications.
 */
package studio.zaldafen.taskamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The native side as the Flutter front end reaches it: the launcher and its method channel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String CHANNEL = "studio.zaldafen.taskamapp/battery";
    /**
     * One task as the front end sends it; the other test classes reuse it, so their checks on
     * title, description, project, colour, status text and id 42 all come from these fields.
     */
    static final String TASK = "{\"id\":\"42\",\"title\":\"Pay rent\",\"description\":\"Transfer before noon\","
            + "\"projectName\":\"Home\",\"projectColor\":\"#2E7D32\",\"dueTime\":1765800000,\"textStatus\":\"Today 10:00\"}";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Method names answered with notImplemented, either because no handler holds the channel or
     * because the handler lacks the method; JUnit makes a new instance, and so a new list, for
     * each test.
     */
    final List<String> unanswered = new ArrayList<>();

    MainActivity launch() {
        // Resolving the launcher intent makes the test fail if MainActivity stops being the launch
        // activity; setup() then creates the engine and configures it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    void call(MainActivity activity, String channel, String method, Object arguments) {
        MethodChannel.Result result = () -> unanswered.add(method);
        // The messenger runs the handler that MainActivity registered under that name before
        // returning, so effects can be checked right after the call.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().invokeMethod(channel, method, arguments, result);
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Lets MediaPlayer.create prepare any source, and collects the players that are created. */
    static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay, so
        // players can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    @Test
    public void launcherConfiguresTheEngineWithTheChannel() {
        MainActivity activity = launch();
        assertNotNull(activity.getFlutterEngine());
        call(activity, CHANNEL, "onCreateApplication", null);
        // On an unregistered channel this must be the only call answered notImplemented, which
        // shows that CHANNEL has a handler that knows onCreateApplication.
        call(activity, "other/channel", "onCreateApplication", null);
        assertEquals(List.of("onCreateApplication"), unanswered);
    }

    @Test
    public void saveTaskSetsTheAlarmTenSecondsAhead() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch();
        // Clock reads before and after the call bound the trigger: it must lie between before + 10
        // 000 ms and now + 10 000 ms.
        long before = System.currentTimeMillis();
        call(activity, CHANNEL, "saveTask", TASK);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 10_000 && alarm.triggerAtTime <= System.currentTimeMillis() + 10_000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The PendingIntent must target MyBroadcastReceiver and carry the JSON unchanged under
        // "json".
        assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(TASK, fired.getStringExtra("json"));
        assertEquals("Alarm set to after 10 seconds", ShadowToast.getTextOfLatestToast());

        String next = TASK.replace("\"42\"", "\"43\"");
        // getNextScheduledAlarm took the first alarm out of the shadow's list, so the alarm read
        // next must carry the second save's JSON, with id 43.
        call(activity, CHANNEL, "saveTask", next);
        assertEquals(next, shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent().getStringExtra("json"));
    }

    @Test
    public void saveTaskWithoutOverlayOpensThePermissionScreen() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = launch();
        call(activity, CHANNEL, "saveTask", TASK);
        assertEquals(PremmisionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void saveTaskWithoutDueTimeToastsTheError() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch();
        call(activity, CHANNEL, "saveTask", "{\"id\":\"42\"}");
        // One toast only: "Error " plus org.json's message for the missing key, so no success
        // toast is shown either.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Error No value for dueTime"));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void playsoundPlaysTheChosenRingAndVibrates() {
        List<ShadowMediaPlayer> players = recordPlayers();
        // The "flutter." prefix is what Flutter's shared_preferences plugin writes; ringtone2 "7"
        // is expected to select R.raw.ring7.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.ringtone2", "7").putBoolean("flutter.value1", true).commit();
        MainActivity activity = launch();
        call(activity, CHANNEL, "playsound", null);

        assertEquals(R.raw.ring7, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void onCreateApplicationCancelsTheReminder() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 231 is the id that the pop-up's notification uses in TaskBottomSheetTest; posting it
        // first makes its cancellation visible.
        manager.notify(231, new Notification());
        call(launch(), CHANNEL, "onCreateApplication", null);
        assertNull(shadowOf(manager).getNotification(231));
    }
}
