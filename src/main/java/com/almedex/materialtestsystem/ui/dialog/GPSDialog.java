package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** Asks to switch GPS on. */
public class GPSDialog extends BaseDialog {

    public GPSDialog(Context context) {
        super(context);
        message.setText("请打开GPS后点击确定");
    }
}
