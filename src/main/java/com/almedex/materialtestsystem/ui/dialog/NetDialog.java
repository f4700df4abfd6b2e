/*
 * Shows the dialog_base layout with a fixed network-failure message; callers attach the handlers.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** The network request failed. */
public class NetDialog extends BaseDialog {

    public NetDialog(Context context) {
        super(context);
        message.setText("网络连接失败，请检查网络后重试");
    }
}
