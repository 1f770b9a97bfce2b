/*
 * On any broadcast it receives, it takes the shared wake lock for at most ten minutes if none
 * exists yet, then starts BackgroundService.
 */
package studio.zaldafen.taskamapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context,Intent intent) {

        if (BackgroundService.wakeLock == null) {
            BackgroundService.acquireWakeLock(context).acquire(10*60*1000L /*10 minutes*/);
        }
        context.startService(new Intent(context, BackgroundService.class));
    }
}
