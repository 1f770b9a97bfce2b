/*
 * Sends the broadcasts the app handles through the application and runs the main looper so that
 * the manifest's receivers get them. An alarm broadcast carries the shared task JSON, with
 * popUpMode stored first. The boot broadcast is checked for a timed wake lock and for starting
 * BackgroundService.
 */
package studio.zaldafen.taskamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The alarm's broadcast and the boot broadcast, delivered to the manifest's receivers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    final Application app = RuntimeEnvironment.getApplication();

    void fireAlarm(String popUpMode) {
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.popUpMode", popUpMode).commit();
        app.sendBroadcast(new Intent(app, MyBroadcastReceiver.class).putExtra("json", MainActivityTest.TASK));
        // Broadcast delivery is queued on the main looper; idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmStartsThePopUpWhenTheModeLacksOne() {
        // With mode "2" the receiver must start BaseActivty with the same JSON; with "1", in the
        // next test, it starts nothing, and both modes toast "Alarm".
        fireAlarm("2");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivty.class.getName(), started.getComponent().getClassName());
        assertEquals(MainActivityTest.TASK, started.getStringExtra("json"));
        assertEquals("Alarm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmInModeOneOnlyToasts() {
        fireAlarm("1");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Alarm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bootHoldsTheWakeLockForTenMinutesAndStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // In fake time the lock is still held at 9 min 59 s and released by 10 min 1 s, so the
        // release falls within two seconds of 600 000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).minusSeconds(1));
        assertTrue(lock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(lock.isHeld());
    }
}
