/*
 * Opens the system screen where the user lets this app draw over other apps. Request code 111 tags
 * the result, and PremmisionActivity re-checks the permission in onResume.
 */
package studio.zaldafen.taskamapp;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OverlayPermissionClickListener implements View.OnClickListener {

    final PremmisionActivity activity;

    OverlayPermissionClickListener(PremmisionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 111);
    }
}
