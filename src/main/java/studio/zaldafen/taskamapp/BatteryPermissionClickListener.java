/*
 * Opens the system prompt that asks to exempt this app from battery optimizations; the package:
 * URI names the app the request is for.
 */
package studio.zaldafen.taskamapp;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class BatteryPermissionClickListener implements View.OnClickListener {

    final PremmisionActivity activity;

    BatteryPermissionClickListener(PremmisionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.getPackageName())));
    }
}
