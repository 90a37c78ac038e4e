package com.obsario.oneclick.otp;

import app.callback.ResponseCallback;

/**
 * Passes processor states on to the manager. This keeps OtpProcessor free of any direct reference
 * to OtpManager.
 */
final class StateForwarder implements ResponseCallback {

    private OtpManager manager;

    StateForwarder(OtpManager manager) {
        this.manager = manager;
    }

    /**
     * The method <code>onResponse</code> a callback from an OTP Processor instance. It is forwarded to the manager.
     * @param state OtpState The state of the processor from the response callback.
     */
    @Override
    public final void onResponse(OtpState state) {
        manager.onProcessState(state);
    }
}
