/*
 * Holds one process-wide wake lock, created lazily by acquireWakeLock and shared through a static
 * field. It also declares a service that does no work and returns no binder, so clients cannot
 * bind to it.
 */
package studio.zaldafen.taskamapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

public class BackgroundService extends Service {
    private static final String wakeLockTag = BackgroundService.class.getName() + ".Lock";
    public static volatile PowerManager.WakeLock wakeLock = null;


    /**
     * Synchronized so that concurrent first callers create only one lock. The lock is reference
     * counted, so each acquire needs its own release.
     */
    public static synchronized PowerManager.WakeLock acquireWakeLock(Context ctx) {
        if (wakeLock == null) {
            PowerManager pM = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            wakeLock = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, wakeLockTag);
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
