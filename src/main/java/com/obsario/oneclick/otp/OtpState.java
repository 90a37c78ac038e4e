/*
 * Four run states, where OtpReceived and Error carry a run's outcome.
 */
package com.obsario.oneclick.otp;

/**
 * The states of an OtpProcessor, passed on to its ResponseCallback.
 */
public enum OtpState {
    Idle,
    Processing,
    OtpReceived,
    Error
}
