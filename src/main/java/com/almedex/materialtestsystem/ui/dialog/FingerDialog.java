package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** No screen lock or no fingerprint enrolled: open the system settings, or cancel. */
public class FingerDialog extends BaseDialog {

    public FingerDialog(Context context) {
        super(context);
        message.setText("未设置锁屏密码或未录入指纹，是否前往系统设置？");
    }
}
