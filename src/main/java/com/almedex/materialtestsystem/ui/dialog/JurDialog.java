/*
 * Shows the dialog_base layout with a fixed camera message; callers attach the handlers.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** Asks for the camera permission. */
public class JurDialog extends BaseDialog {

    public JurDialog(Context context) {
        super(context);
        message.setText("请允许使用相机权限");
    }
}
