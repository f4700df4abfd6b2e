/*
 * Runs a fingerprint authentication after checks done in a fixed order. Missing hardware, no
 * secure lock screen, or no enrolled fingerprint each end with its own listener call, and no scan
 * starts. Otherwise it reports the start and passes every AuthenticationCallback event on to the
 * listener unchanged. The cancellation signal is kept in a static field, so cancel() can stop the
 * scan from anywhere.
 */
package com.almedex.materialtestsystem.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * Fingerprint check for SDK 23 and up.
 */
public class FingerprintUtil {

    /**
     * Shared across calls: a second callFingerPrint replaces it, after which only the newer scan
     * can be cancelled.
     */
    private static CancellationSignal cancellationSignal;

    public static void callFingerPrint(Context context, final OnCallBackListenr listener) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // The lock-screen check comes before the enrolment check, so a device with neither gets
        // onInsecurity, not onEnrollFailed.
        if (!keyguardManager.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        cancellationSignal = new CancellationSignal();
        // Fires before authenticate, so the listener can show its prompt before any result
        // callback.
        listener.onAuthenticationStart();
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }
        }, null);
    }

    /**
     * The platform then reports the cancellation through onAuthenticationError. The listener is
     * kept, so it receives that error too.
     */
    public static void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Cleared so that a second cancel does nothing.
            cancellationSignal = null;
        }
    }

    public interface OnCallBackListenr {
        void onSupportFailed();

        void onInsecurity();

        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);
    }
}
