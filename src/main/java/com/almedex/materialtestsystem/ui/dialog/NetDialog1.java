package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** The model lookup failed twice: go on with the detection anyway, or cancel. */
public class NetDialog1 extends BaseDialog {

    public NetDialog1(Context context) {
        super(context);
        message.setText("机型信息获取失败，是否继续检测？");
    }
}
