package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** Asks to switch Bluetooth on. */
public class BltDialog extends BaseDialog {

    public BltDialog(Context context) {
        super(context);
        message.setText("请打开蓝牙后点击确定");
    }
}
