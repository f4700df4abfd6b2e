package com.almedex.materialtestsystem.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.almedex.materialtestsystem.R;

/** The speaker check: the user types the digit heard, replays it, or says nothing was heard. */
public class SpeakerDialog extends BaseDialog {

    /** The 听不到声音 button (the base's no button). */
    public Button mDialogSpeakerNo;
    private EditText mNumber;
    private Button mReplay;

    public interface OnReplayOnclickListener {
        void onReplayClick();
    }

    public SpeakerDialog(Context context) {
        super(context, R.layout.dialog_speaker);
        mDialogSpeakerNo = no;
        mNumber = (EditText) findViewById(R.id.et_number);
        mReplay = (Button) findViewById(R.id.replay);
    }

    public void setReplayOnclickListener(final OnReplayOnclickListener listener) {
        mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReplayClick();
            }
        });
    }

    public String getNumber() {
        return mNumber.getText().toString().trim();
    }
}
