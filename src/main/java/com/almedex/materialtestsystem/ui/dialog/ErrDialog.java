/*
 * Shows the dialog_base layout with a fixed message; callers attach the yes handler.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** The server refused the assessment. */
public class ErrDialog extends BaseDialog {

    public ErrDialog(Context context) {
        super(context);
        message.setText("估价失败，该手机暂时无法估价");
    }
}
