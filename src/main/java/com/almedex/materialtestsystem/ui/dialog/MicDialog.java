/*
 * Shows the dialog_base layout with a fixed microphone message; callers attach the handlers.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** Asks for the microphone permission. */
public class MicDialog extends BaseDialog {

    public MicDialog(Context context) {
        super(context);
        message.setText("请允许使用麦克风权限");
    }
}
