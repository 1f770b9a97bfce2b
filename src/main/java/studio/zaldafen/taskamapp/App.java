/*
 * Application subclass that adds nothing to the default startup.
 */
package studio.zaldafen.taskamapp;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
