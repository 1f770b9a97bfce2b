/*
 * Checks PremmisionActivity's two permission buttons. With overlay drawing denied and battery
 * optimisation on, both are fully opaque and each opens the matching settings screen for this
 * package. After both are granted, a pause and resume must dim them to 0.2 alpha, so the state is
 * read again on resume, and the back button must finish the activity.
 */
package studio.zaldafen.taskamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PremmisionActivityTest {

    @Test
    public void buttonsOpenTheSettingsAndGrantedStepsDim() {
        ShadowSettings.setCanDrawOverlays(false);
        // Grants only the manifest permission; whether the app is exempt from battery optimisation
        // is set later, through the PowerManager shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        ActivityController<PremmisionActivity> controller = Robolectric.buildActivity(PremmisionActivity.class).setup();
        PremmisionActivity activity = controller.get();
        View overlay = activity.findViewById(R.id.premission_btn_3);
        View battery = activity.findViewById(R.id.premission_btn_4);
        Uri thisPackage = Uri.parse("package:studio.zaldafen.taskamapp");
        // Alpha 1 with a zero delta: both steps count as not yet granted.
        assertEquals(1f, overlay.getAlpha(), 0f);
        assertEquals(1f, battery.getAlpha(), 0f);

        overlay.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, forResult.intent.getAction());
        assertEquals(thisPackage, forResult.intent.getData());
        // 111 is the request code that the overlay settings screen is started with.
        assertEquals(111, forResult.requestCode);

        battery.performClick();
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, prompt.getAction());
        assertEquals(thisPackage, prompt.getData());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        controller.pause().resume();
        // 0.2 must match exactly, since the delta of 0 allows no float slack.
        assertEquals(0.2f, overlay.getAlpha(), 0f);
        assertEquals(0.2f, battery.getAlpha(), 0f);

        activity.findViewById(R.id.premission_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
