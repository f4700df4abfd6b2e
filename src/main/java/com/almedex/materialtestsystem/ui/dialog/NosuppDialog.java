package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;

/** This phone model can't be priced: go on with the detection, or cancel. */
public class NosuppDialog extends BaseDialog {

    public NosuppDialog(Context context) {
        super(context);
        message.setText("暂不支持该机型估价，是否继续检测？");
        yes.setText("继续检测");
    }
}
