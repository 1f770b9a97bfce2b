/*
 * Back button handler for the permission screen: a tap runs the activity's own back-press
 * handling, which closes it.
 */
package studio.zaldafen.taskamapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PremmisionActivity activity;

    BackClickListener(PremmisionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
