/*
 * Close button handler: finishing the host activity dismisses the sheet together with the screen
 * that shows it.
 */
package studio.zaldafen.taskamapp;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final TaskBottomSheet taskSheet;

    CloseClickListener(TaskBottomSheet taskSheet) {

        this.taskSheet = taskSheet;
    }

    @Override
    public void onClick(View v) {
        taskSheet.requireActivity().finish();

    }
}
