/*
 * Builds an identifier for page JavaScript by joining the telephony device id and the
 * Secure.ANDROID_ID setting with an underscore.
 */
package com.obsario.oneclick.jssupport;

import android.content.Context;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.obsario.oneclick.utils.Logger;

/**
 * UniqueIdJavaScriptRequestProcessor act as a bridge to process Javascript
 * engine requests to return uniqueId
 * @category com.obsario.oneclick.jssupport
 */

public class UniqueIdJavaScriptRequestProcessor {
	
	private static final String TAG = UniqueIdJavaScriptRequestProcessor.class.getName();
	private Context context;
	
	
	public UniqueIdJavaScriptRequestProcessor(Context context) {
		this.context = context;
	}
	
	/**
     * fetchUniqueId method returns the device id joined with the android id
     */
	@JavascriptInterface
    public String fetchUniqueId() {
		
		String android_id = Secure.getString(context.getContentResolver(), 
                Secure.ANDROID_ID);
		
		TelephonyManager telephonyManager = (TelephonyManager) this.context
		        .getSystemService( Context.TELEPHONY_SERVICE );
		
		Logger.verbose(TAG, "Unique Id fetched");
		// String.valueOf turns a null device id into the text "null", so the result then reads
		// "null_" followed by the Android id instead of failing. The log line above never contains
		// the id itself.
		return new StringBuilder(String.valueOf(telephonyManager.getDeviceId())).append("_")
				.append(android_id).toString();
    }
}
