/*
 * Lifecycle states that OtpManager exposes to observers, from Idle through Completed.
 */
package com.obsario.oneclick.otp;

/**
 * The states of the OtpManager that its observers read.
 */
public enum ManagerState {
    Idle,
    Processing,
    Processing_Otp_Received,
    Processing_Otp_Error,
    Completed
}
