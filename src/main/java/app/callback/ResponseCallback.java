/*
 * Callback that receives the OtpState when an OTP response arrives.
 */
package app.callback;

import com.obsario.oneclick.otp.OtpState;

public interface ResponseCallback {
	public void onResponse(OtpState otpState);
}
