package com.almedex.materialtestsystem.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen display test: shows solid colours one after another, the next at each tap, and
 * finishes after the last one. The caller then asks how the screen looked.
 */
public class DisplayActivity extends AppCompatActivity {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK};
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final View view = new View(this);
        view.setBackgroundColor(COLORS[current]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current++;
                if (current < COLORS.length) {
                    view.setBackgroundColor(COLORS[current]);
                } else {
                    finish();
                }
            }
        });
        setContentView(view);
    }
}
