package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** Asks to switch Wi-Fi on. */
public class WifiDialog extends BaseDialog {

    public WifiDialog(Context context) {
        super(context);
        message.setText("请打开Wi-Fi后点击确定");
    }
}
