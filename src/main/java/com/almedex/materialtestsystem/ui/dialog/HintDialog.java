/*
 * Shows the dialog_base layout with a fixed hint; callers attach the buttons.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** A one-line hint. */
public class HintDialog extends BaseDialog {

    public HintDialog(Context context) {
        super(context);
        message.setText("请按提示操作");
    }
}
