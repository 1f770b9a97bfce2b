/*
 * Permission screen with buttons for overlay drawing, battery-optimization exemption and going
 * back. Each time it resumes, such as on return from a settings screen, it dims to 20% opacity the
 * button of any permission already granted.
 */
package studio.zaldafen.taskamapp;

import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

public class PremmisionActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // canDrawOverlays and isIgnoringBatteryOptimizations exist only from Android 6, and
        // MainActivity opens this screen only after its Android 6 check.
        if (Settings.canDrawOverlays(this)) {
            findViewById(R.id.premission_btn_3).setAlpha(0.2f);
        }

        boolean isIgnoringOptimizations = ((PowerManager) getSystemService(POWER_SERVICE)).isIgnoringBatteryOptimizations(getPackageName());
        if (isIgnoringOptimizations) {
            findViewById(R.id.premission_btn_4).setAlpha(0.2f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premmision);
        findViewById(R.id.premission_btn_3).setOnClickListener(new OverlayPermissionClickListener(this

        ));
        findViewById(R.id.premission_btn_4).setOnClickListener(new BatteryPermissionClickListener(this

        ));
        findViewById(R.id.premission_btn_back).setOnClickListener(new BackClickListener(this

        ));

    }
}
