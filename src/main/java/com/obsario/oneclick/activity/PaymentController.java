/*
 * Runs the payment flow in a full-screen WebView. The launch intent carries a charging parameter
 * string, which is appended to a fixed URL and loaded with four JavaScript bridges attached. From
 * onCreate until onDestroy the Activity observes OtpManager. When the state reports a received
 * OTP, the code writes the OTP into the loaded page and submits the form; on an error or an empty
 * OTP it only logs. When the page reports back through the callback bridge, paymentResult hands
 * the result map to OtpManager and closes the Activity.
 */
package com.obsario.oneclick.activity;

import app.callback.CompletionListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;

import com.obsario.oneclick.jssupport.CallbackJavaScriptRequestProcessor;
import com.obsario.oneclick.jssupport.OtpJavaScriptRequestProcessor;
import com.obsario.oneclick.jssupport.SecureCodeJavaScriptRequestProcessor;
import com.obsario.oneclick.jssupport.UniqueIdJavaScriptRequestProcessor;
import com.obsario.oneclick.otp.OtpManager;
import com.obsario.oneclick.otp.SmsGateway;
import com.obsario.oneclick.utils.Logger;
import com.obsario.oneclick.utils.Utils;
import com.obsario.oneclick.webview.PayWebViewClient;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class PaymentController extends Activity implements Observer {

	protected static final String TAG = PaymentController.class.getName();

	private static final String KEY_CHARGING_PARAMS = "chargingParams";

	WebView webView;

	/**
	 * This listener is given to the callback bridge. The page's result goes to OtpManager.complete
	 * first, and then finish() closes the Activity, whose onDestroy also stops observing.
	 */
	final CompletionListener paymentResult = new CompletionListener() {
		public void successfullyCompleted(Map<String, String> resultMap) {
			OtpManager.instance.complete(resultMap);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.webView = new WebView(this);
		{
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			this.webView.setLayoutParams(params);
		}
		setContentView(webView);
		{
			SmsGateway.instance.init(getApplicationContext());
		}

		{
			Intent intent = getIntent();
			// The page is loaded only when the extras hold KEY_CHARGING_PARAMS. If extras exist
			// without that key, nothing is loaded and nothing is logged, so the WebView stays
			// blank.
			if (intent != null && intent.getExtras() != null){
				if(intent.getExtras().containsKey(KEY_CHARGING_PARAMS)){
					String chargingParams = intent.getStringExtra(KEY_CHARGING_PARAMS);
					initializeWebView(webView, chargingParams);
				}				
			}
			else{
				Logger.verbose(TAG, "Intent error!!!");
			}
		}

		// Registration comes after the WebView is set up, because OTP notifications write into
		// webView.
		OtpManager.instance.addObserver(this);
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Unregistering before webView.destroy() keeps later OTP notifications from reaching a
		// destroyed view.
		OtpManager.instance.removeObserver(this);
		webView.destroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initializeWebView(WebView webView, String chargingParams) {
		/** Web View Load and set Java script Interface **/
		SecureCodeJavaScriptRequestProcessor secureCodeJavaScriptRequestProcessor = 
				new SecureCodeJavaScriptRequestProcessor(this);
		OtpJavaScriptRequestProcessor otpJavaScriptRequestProcessor = 
				new OtpJavaScriptRequestProcessor();
		UniqueIdJavaScriptRequestProcessor uniqueIdProcessor = 
				new UniqueIdJavaScriptRequestProcessor(this);
		CallbackJavaScriptRequestProcessor callbackJavaScriptRequestProcessor = 
				new CallbackJavaScriptRequestProcessor(paymentResult, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Each bridge object is visible to page scripts as a global under the given name, for
		// example window.OtpFunction, so the page must use these exact names.
		webView.addJavascriptInterface(uniqueIdProcessor, "UniqueIdFunction"); // java-js interface key
		webView.addJavascriptInterface(secureCodeJavaScriptRequestProcessor, "SecureCodeFunction"); // java-js interface key

		webView.addJavascriptInterface(otpJavaScriptRequestProcessor, "OtpFunction"); // java-js interface key
		webView.addJavascriptInterface(callbackJavaScriptRequestProcessor, "CallbackFunction"); // java-js interface key

		// chargingParams is appended after '?' exactly as given, so the caller must pass a string
		// already formatted as a URL query.
		webView.loadUrl("https://www.obsario.com/payment/api/charging/v1?" + chargingParams);
		webView.setWebViewClient(new PayWebViewClient(this));
	}

	/**
	 * 
	 * use this method to get intent to start payment process
	 * @param chargingParams
	 * 
	 * @return Intent
	 */
	public static Intent getIntent(Context context, String chargingParams){

		// This static helper differs from Activity.getIntent() by its parameters. The extra stored
		// here is what onCreate reads back under the same key.
		Intent intent = new Intent(context, PaymentController.class);
		intent.putExtra(KEY_CHARGING_PARAMS, chargingParams);
		return intent;
	}


	@Override
	public void update(Observable observable, Object data) {
		// Only notifications for which isStateObservable returns true are acted on; all others are
		// ignored.
		if(OtpManager.instance.isStateObservable(observable)){
			handleOtpProcessorStateChange();
		}
	}

	private void handleOtpProcessorStateChange() {
		switch(OtpManager.instance.getState()){
		// Both branches call reset after handling, so each state is acted on once. A received
		// state without an OTP is handled exactly like an error.
		case Processing_Otp_Received:
			if(Utils.isStringNullOrEmpty(OtpManager.instance.getOtp()) == false){
				sendBackOtp(OtpManager.instance.getOtp());
				OtpManager.instance.reset();
				break;
			}
			//let it fall if otp is null or empty 
		case Processing_Otp_Error:
			handleOtpError();
			OtpManager.instance.reset();
			break;
		}
	}

	private void handleOtpError() {
		// On error the page is left untouched and only a log line is written.
		runOnUiThread(new Runnable() {
			public void run() {
				Logger.verbose(TAG, "OTP: not found");
			}
		});
	}
	private void sendBackOtp(final String otp) {
		// WebView calls must run on the UI thread, while update runs on whatever thread OtpManager
		// notifies from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Logger.verbose(TAG, "OTP populated");
				// escape the otp so it stays inside the JavaScript string literal
				String escapedOtp = otp.replace("\\", "\\\\").replace("\"", "\\\"");
				// This defines and immediately calls a throwaway function that sets the value of
				// the element with id ivr_otp.
				webView.loadUrl("javascript:" + "function temp(){var js_otp = \"" + escapedOtp + "\";" + " document.getElementById('ivr_otp').value =js_otp; return};temp();");
				// It runs after the fill script, so the form named formACS is submitted with the
				// OTP already in place.
				webView.loadUrl("javascript:document.formACS.submit()");
			}
		});
	}
}
