/*
 * Wraps FingerprintManagerCompat for one authentication attempt. The caller registers a listener
 * with setFingerprintManager, may query isSupport and isHasEnrolledFingerprints, then calls
 * startAuthenticate, and results come back through the listener. mAuthenticating is set on start
 * and cleared on success, on error and in onDestroy, but not on a failed match, because the sensor
 * keeps listening after a non-matching finger. onDestroy cancels the current signal and drops the
 * listener.
 */
package com.almedex.materialtestsystem.core;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * Fingerprint check used below SDK 23; one instance per attempt.
 */
public class FingerprintCore {

    private final FingerprintManagerCompat mFingerprintManager;
    /**
     * Null-checked on every callback because onDestroy clears it while platform callbacks can
     * still arrive.
     */
    private IFingerprintResultListener mListener;
    private CancellationSignal mCancellationSignal;
    private boolean mAuthenticating;

    public FingerprintCore(Context context) {
        mFingerprintManager = FingerprintManagerCompat.from(context);
    }

    public void setFingerprintManager(IFingerprintResultListener listener) {
        mListener = listener;
    }

    public boolean isSupport() {
        return mFingerprintManager.isHardwareDetected();
    }

    public boolean isHasEnrolledFingerprints() {
        return mFingerprintManager.hasEnrolledFingerprints();
    }

    public boolean isAuthenticating() {
        return mAuthenticating;
    }

    public void startAuthenticate() {
        // A new signal for each attempt; onDestroy cancels whichever signal was stored last.
        mCancellationSignal = new CancellationSignal();
        mAuthenticating = true;
        if (mListener != null) {
            // Reports the start before authenticate is called, so the listener hears true even if
            // the manager then reports an error.
            mListener.onStartAuthenticateResult(true);
        }
        mFingerprintManager.authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                mAuthenticating = false;
                if (mListener != null) {
                    mListener.onAuthenticateSuccess();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (mListener != null) {
                    // Always passes 0: a non-matching finger carries no code.
                    mListener.onAuthenticateFailed(0);
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // An error ends the attempt, so the flag is cleared here as well as on success.
                mAuthenticating = false;
                if (mListener != null) {
                    mListener.onAuthenticateError(errMsgId);
                }
            }
        }, null);
    }

    public void onDestroy() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
        mAuthenticating = false;
        // Callbacks that still arrive (e.g. the cancel error) go nowhere.
        mListener = null;
    }

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        void onAuthenticateFailed(int helpId);

        void onAuthenticateError(int errMsgId);

        void onStartAuthenticateResult(boolean isSuccess);
    }
}
