/*
 * Runs when the task sheet's dialog appears. Only when the popUpMode preference contains "3" does
 * it stretch the sheet to the full screen height and expand it; other modes keep the default
 * bottom-sheet sizing.
 */
package studio.zaldafen.taskamapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class BottomSheetShowListener implements DialogInterface.OnShowListener {

    final TaskBottomSheet taskSheet;

    BottomSheetShowListener(TaskBottomSheet taskSheet) {
        this.taskSheet = taskSheet;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        SharedPreferences preferences = taskSheet.requireActivity().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // The default "1" leaves a missing preference on default sizing. contains() matches "3"
        // anywhere in the value, so "13" also counts.
        String popUpMode = preferences.getString("flutter.popUpMode", "1");

        if (popUpMode.contains("3")) {
            BottomSheetDialog dialog_ = (BottomSheetDialog) dialog;

            // design_bottom_sheet is the material library's container view that holds the sheet
            // content.
            FrameLayout bottomSheet = dialog_.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) taskSheet.requireContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // heightPixels is the display height, so the sheet fills the whole screen.
            int height = displayMetrics.heightPixels;
            if (layoutParams != null) {
                layoutParams.height = height;

            }
            bottomSheet.setLayoutParams(layoutParams);

            // Expanding is needed because a taller sheet still opens at its collapsed peek height
            // otherwise.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
}
