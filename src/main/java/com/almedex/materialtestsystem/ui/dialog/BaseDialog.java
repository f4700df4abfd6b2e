/*
 * Base for the app's message dialogs. Subclasses pass a layout or take dialog_base, set the
 * message in their constructor, and callers attach the yes and no handlers. The constructor builds
 * the whole view before returning, so subclass constructors can use yes, no and message right
 * after super. Touching outside doesn't dismiss the dialog, and neither button dismisses it by
 * itself.
 */
package com.almedex.materialtestsystem.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.almedex.materialtestsystem.R;

/**
 * What the small yes/no dialogs share: the layout's message and its yes and no buttons. The no
 * button stays hidden until setNoOnclickListener is called.
 */
public class BaseDialog extends Dialog {

    public Button yes;
    public Button no;
    protected TextView message;

    public interface OnYesOnclickListener {
        void onYesClick();
    }

    public interface OnNoOnclickListener {
        void onNoClick();
    }

    public BaseDialog(Context context) {
        this(context, R.layout.dialog_base);
    }

    /** The layout must hold the Buttons yes and no and the TextView message. */
    protected BaseDialog(Context context, int layoutId) {
        super(context, R.style.MyDialog);
        // Must come before setContentView; the platform throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        setCanceledOnTouchOutside(false);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        message = (TextView) findViewById(R.id.message);
        no.setVisibility(View.GONE);
    }

    /**
     * A null or empty text keeps the layout's label, and only the listener changes:
     * setYesOnclickListener(null, l) keeps the yes button's label.
     */
    public void setYesOnclickListener(String text, final OnYesOnclickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            yes.setText(text);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open unless the listener dismisses it.
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String text, final OnNoOnclickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            no.setText(text);
        }
        no.setVisibility(View.VISIBLE);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
