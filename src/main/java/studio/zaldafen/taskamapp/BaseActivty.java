package studio.zaldafen.taskamapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_activty);
        // A recreated activity gets back the sheet it showed, with its task, from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        // Requires a "json" extra; if there are no extras or the key is missing, this line throws.
        TaskBottomSheet bottomSheet = new TaskBottomSheet(getIntent().getExtras().get("json").toString());
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }
}
