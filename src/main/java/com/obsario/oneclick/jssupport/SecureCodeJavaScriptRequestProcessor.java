/*
 * Lets page JavaScript read, save, delete and rename stored secure codes by forwarding each call
 * to a new SecureCodeRequestProcessor built from the Context given at construction. The class
 * holds no state besides that Context, so each call carries everything it needs in its arguments.
 * The file name selects which stored entry is touched.
 */
package com.obsario.oneclick.jssupport;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obsario.oneclick.utils.Logger;
import com.securecoderequest.SecureCodeRequestProcessor;

/**
 * SecureCodeJavaScriptRequestProcessor act as a bridge to process Javascript
 * engine requests to return SecureCode for Card Info
 * @category com.obsario.oneclick.jssupport
 */

public class SecureCodeJavaScriptRequestProcessor {
	
	private Context context;

	public SecureCodeJavaScriptRequestProcessor(Context context) {
		this.context = context;
	}
	
	/**
     * fetchSecureCode method returns secure code for a particular card
     * @param fileName
     * @param cardType
     */
	@JavascriptInterface
    public String fetchSecureCode(String fileName, String cardType) {
		// Logs a fixed tag and message on every fetch, so neither the file name nor the card type
		// is written to the log.
		Logger.verbose("isSecureCodeEnabled", "true");
		SecureCodeRequestProcessor requestProcessor = new SecureCodeRequestProcessor(context);
		return requestProcessor.fetchSecureCode(fileName, cardType);
    }
	
	/**
     * saveSecureCode method saves the secure code
     * @param fileName
     * @param cardType
     * @param secureCode
     */
	@JavascriptInterface
    public void saveSecureCode(String fileName, String cardType, String secureCode) {
		SecureCodeRequestProcessor requestProcessor = new SecureCodeRequestProcessor(context);
		requestProcessor.saveSecureCode(fileName, cardType, secureCode);
    }
	
	/**
     * deleteSecureCode method deletes the secure code
     * @param fileName
     */
	@JavascriptInterface
    public void deleteSecureCode(String fileName) {
		SecureCodeRequestProcessor requestProcessor = new SecureCodeRequestProcessor(context);
		requestProcessor.deleteSecureCode(fileName);
    }
	
	/**
	 * Follows the same forwarding pattern as the other methods, and the page gets nothing back.
	 */
	@JavascriptInterface
    public void renameSecureCodeFile(String fileName) {
		SecureCodeRequestProcessor requestProcessor = new SecureCodeRequestProcessor(context);
		requestProcessor.renameSecureCodeFile(fileName);
    }
}
