/*
 * Receives a callback URL from page JavaScript, turns its query string into a map of strings, and
 * hands that map to the CompletionListener given at construction. The two-argument form also reads
 * the transaction_response_code parameter and uses SecureCodeRequestProcessor to keep or discard a
 * stored secure-code file before it notifies the listener. Both forms call successfullyCompleted
 * once parsing has been tried. If parsing fails with one of the caught exceptions, the map passed
 * on is null.
 */
package com.obsario.oneclick.jssupport;

import app.callback.CompletionListener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obsario.oneclick.otp.SmsWaiter;
import com.obsario.oneclick.utils.ErrorReporter;
import com.obsario.oneclick.utils.Logger;
import com.securecoderequest.SecureCodeRequestProcessor;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * CallbackJavaScriptRequestProcessor act as a bridge to process Javascript
 * engine requests to callback based on status
 * @category com.obsario.oneclick.jssupport
 */

public class CallbackJavaScriptRequestProcessor {
	
	private static final String TAG = CallbackJavaScriptRequestProcessor.class.getName();
	/**
	 * Listener that receives the parsed parameters; both bridge methods return void, so this is
	 * the only way their result leaves the class.
	 */
	private CompletionListener result;
	private Context context;
	
	
	public CallbackJavaScriptRequestProcessor(CompletionListener result, Context context) {
		this.result = result;
		this.context = context;
	}
	
	/**
     * callbackParameters method captures callback from receipt page
     * @param url
     * @param secureCodeFileName
     */
	@JavascriptInterface
    public void callbackParameters(String url, String secureCodeFileName) {
		
		Map<String, String> page_params = null;
		try {
			// A malformed URL jumps straight to the MalformedURLException catch below, so
			// page_params stays null for the listener.
			page_params = SmsWaiter.parseQuery(new URL(url));
			
			Logger.verbose(TAG, page_params.toString());
			
			try {
				SecureCodeRequestProcessor requestProcessor = 
						new SecureCodeRequestProcessor(context);
				// The match ignores case, so "success" also renames the file, and any other value
				// deletes it. A missing key makes this call throw inside this try block. The error
				// is then only reported, and the file is neither renamed nor deleted.
				if(page_params.get("transaction_response_code").equalsIgnoreCase("SUCCESS")) {
					requestProcessor.renameSecureCodeFile(secureCodeFileName);
				} else {
					requestProcessor.deleteSecureCode(secureCodeFileName);
				}
			} catch(Exception e) {
				ErrorReporter.logException(e);
			}
			
			
		} catch (UnsupportedEncodingException e) {
			
			Logger.verbose(TAG, "Unsupported Encoding Exception");
		} catch (MalformedURLException e) {
			
			Logger.verbose(TAG, "URL could not be made from string");
		}
		result.successfullyCompleted(page_params);
    }
	
	/**
     * callbackParameters method captures callback from receipt page
     * @param url
     */
	@JavascriptInterface
    public void callbackParameters(String url) {
		
		Map<String, String> page_params = null;
		try {
			page_params = SmsWaiter.parseQuery(new URL(url));
			
			Logger.verbose(TAG, page_params.toString());
		} catch (UnsupportedEncodingException e) {
			
			Logger.verbose(TAG, "Unsupported Encoding Exception");
		} catch (MalformedURLException e) {
			
			Logger.verbose(TAG, "URL could not be made from string");
		}
		result.successfullyCompleted(page_params);
    }
}
