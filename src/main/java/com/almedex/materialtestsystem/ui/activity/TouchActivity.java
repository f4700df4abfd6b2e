/*
 * Runs a full-screen touch test in which the user must paint the white area of a TouchView. The
 * activity finishes with result code 211 and an "arg" extra of 正常 when the view reports every area
 * touched, and 不正常 otherwise. When the view fires its down-action callback, a dialog offers a
 * retry or a give-up. A 15-second countdown driven by the handler gives up automatically. Back is
 * consumed both on the screen and in the dialog, so the activity ends only through these result
 * paths.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.view.TouchView;

public class TouchActivity extends AppCompatActivity {
    private TouchView touchView;

    /**
     * Message 1 drives the countdown. With countNumber 15, the first message shows "完成(15s)" and
     * reschedules itself one second later. The message that shows 1s leaves countNumber at 0, so
     * the next one, about 15 seconds after the start, dismisses the dialog and finishes with 不正常.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (countNumber == 0) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("arg","不正常");
                        TouchActivity.this.setResult(211,intent);
                        TouchActivity.this.finish();
                    } else {
                        button2.setText("完成(" + countNumber + "s)");
                        countNumber--;
                        System.out.println("====" + countNumber);
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        };
    };

    Button button2;
    /**
     * Seconds left on the dialog countdown; showDisplayDialog and the retry button reset it to 15.
     */
    int countNumber;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_touch);

        touchView = (TouchView) this.findViewById(R.id.touchview);

        //显示Toast
        final Toast toast = Toast.makeText(this, "请涂满白色区域", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        touchView.setTouchAllListener(new TouchView.TouchAllListener() {
            @Override
            public void onTouchAll() {
                // The view's timer is stopped before finishing so it cannot fire the down-action
                // callback after the result is set.
                touchView.stopTimer();
                Intent intent = new Intent();
                intent.putExtra("arg","正常");
                TouchActivity.this.setResult(211,intent);
                TouchActivity.this.finish();
            }
        });

        touchView.setOnDownActionListener(new TouchView.OnDownActionListener() {
            @Override
            public void OnDown() {
                // Keeps a late callback from opening a dialog on an activity that is already
                // closing.
                if (!isFinishing()) {
                    showDisplayDialog();
                }
            }
        });
    }

    private void showDisplayDialog() {
        dialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item1).show();
        // Set before the first message is sent, because the handler reads countNumber as soon as
        // that message is handled.
        countNumber = 15;
        //开始倒计时
        handler.sendEmptyMessage(1);
        Button button1 = (Button) dialog.findViewById(R.id.btn1_release);
        button2 = (Button) dialog.findViewById(R.id.btn2_release);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing pending messages stops the countdown, so it cannot finish the activity
                // after the user chose to retry. The view's timer then restarts the test.
                handler.removeMessages(1);
                countNumber = 15;
                touchView.restartTimer();
                dialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(1);
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("arg","不正常");
                TouchActivity.this.setResult(211,intent);
                TouchActivity.this.finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so the dialog cannot be dismissed
                // that way; touches outside are blocked below.
                return keyCode == event.KEYCODE_BACK;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // Back is swallowed here; every other key is reported as not handled.
                return true;
        }
        return false;
    }
}
