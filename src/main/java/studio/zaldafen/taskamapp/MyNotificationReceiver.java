/*
 * Broadcast receiver whose onReceive does nothing with what it receives.
 */
package studio.zaldafen.taskamapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
