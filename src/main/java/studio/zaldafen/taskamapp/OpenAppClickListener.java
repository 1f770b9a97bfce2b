/*
 * Opens the main Flutter screen from the task sheet; the start goes through the fragment, so no
 * new-task flag is needed.
 */
package studio.zaldafen.taskamapp;

import android.content.Intent;
import android.view.View;

class OpenAppClickListener implements View.OnClickListener {

    final TaskBottomSheet taskSheet;

    OpenAppClickListener(TaskBottomSheet taskSheet) {

        this.taskSheet = taskSheet;
    }

    @Override
    public void onClick(View v) {

        Intent intent_ = new Intent(taskSheet.requireContext(), MainActivity.class);
        taskSheet.startActivity(intent_);
    }
}
