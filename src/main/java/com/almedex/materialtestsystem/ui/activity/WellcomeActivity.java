/*
 * Shows the activity_wellcome layout and waits for bt_start, which starts NewMainActivity and
 * finishes this screen.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.almedex.materialtestsystem.R;

/**
 * First-run screen: its button opens the main screen.
 */
public class WellcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome);
        findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WellcomeActivity.this, NewMainActivity.class));
                // Finishing removes this screen from the back stack, so Back on the main screen
                // doesn't return here.
                finish();
            }
        });
    }
}
