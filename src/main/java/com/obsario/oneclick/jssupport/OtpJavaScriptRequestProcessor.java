/*
 * Exposes one JavaScript-callable method that passes a JSON string from the page, unchanged, to
 * the static RequestParser.parse; it keeps no state and returns nothing to the page.
 */
package com.obsario.oneclick.jssupport;

import android.webkit.JavascriptInterface;

import com.obsario.oneclick.otp.RequestParser;

/**
 * OtpJavaScriptRequestProcessor act as a bridge to process Javascript
 * engine requests to return OTP for card information
 * @category com.obsario.oneclick.jssupport
 */

public class OtpJavaScriptRequestProcessor {
	

	public OtpJavaScriptRequestProcessor() {
		
	}
	
	/**
     * getIVRBankOtpConfig method passes the IVR bank OTP config to the parser
     * @param otpConfigJson
     */
	@JavascriptInterface
    public void getIVRBankOtpConfig(String otpConfigJson) {
		
		RequestParser.parse(otpConfigJson);
    }
}
