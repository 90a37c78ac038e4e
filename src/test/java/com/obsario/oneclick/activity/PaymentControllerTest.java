/*
 * Robolectric tests of the payment screen. They cover the URL and the JavaScript interfaces it
 * sets up, how a result URL reaches the merchant callback, secure-code storage, the device id, and
 * the page-loading client's dialog and error handling. Each test builds its own activity, and
 * tearDown destroys it. The SMS gateway and OTP manager singletons are set up fresh before each
 * test.
 */
package com.obsario.oneclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.obsario.oneclick.jssupport.CallbackJavaScriptRequestProcessor;
import com.obsario.oneclick.jssupport.SecureCodeJavaScriptRequestProcessor;
import com.obsario.oneclick.jssupport.UniqueIdJavaScriptRequestProcessor;
import com.obsario.oneclick.merchantrequest.ObsarioCallback;
import com.obsario.oneclick.otp.OtpManager;
import com.obsario.oneclick.otp.SmsGateway;
import com.obsario.oneclick.paymentresult.PaymentResultObserver;
import com.obsario.oneclick.utils.Logger;
import com.obsario.oneclick.webview.PayWebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PaymentControllerTest {

	/**
	 * The result URL the page passes back, whose query parameters become the merchant's result
	 * map.
	 */
	private static final String DONE = "https://merchant.test/done?transaction_response_code=";

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<PaymentController> controller;
	private Map<String, String> finished;

	@Before
	public void setUp() {
		SmsGateway.instance.init(app);
		OtpManager.instance.reset();
	}

	@After
	public void tearDown() {
		// Null when a test, such as logsErrors, never starts the screen.
		if (controller != null) {
			controller.destroy();
		}
	}

	private PaymentController start(Intent intent) {
		controller = Robolectric.buildActivity(PaymentController.class, intent).setup();
		return controller.get();
	}

	private ShadowWebView startWebView() {
		// The query string passed to getIntent is appended to the charging URL, as the first test
		// checks.
		return shadowOf(start(PaymentController.getIntent(app, "a=1&b=2")).webView);
	}

	/**
	 * finished stays null until the screen reports a result.
	 */
	private void observePaymentResult() {
		new PaymentResultObserver().setCallback(new ObsarioCallback() {
			public void onPaymentFinished(Map<String, String> result) {
				finished = result;
			}
		});
	}

	@Test
	public void opensTheChargingPageWithItsInterfaces() {
		ShadowWebView webView = startWebView();

		assertTrue(webView.getLastLoadedUrl().matches("https://.*/charging/v1\\?a=1&b=2"));
		for (String name : new String[] {"UniqueIdFunction", "SecureCodeFunction", "OtpFunction", "CallbackFunction"}) {
			assertNotNull(name, webView.getJavascriptInterface(name));
		}
		assertTrue(webView.getWebViewClient() instanceof PayWebViewClient);
		controller.destroy();

		// An intent built without getIntent carries no query, and then nothing is loaded at all.
		assertNull(shadowOf(start(new Intent(app, PaymentController.class)).webView).getLastLoadedUrl());
	}

	@Test
	public void handsThePaymentResultToTheMerchant() {
		observePaymentResult();
		ShadowWebView webView = startWebView();

		((CallbackJavaScriptRequestProcessor) webView.getJavascriptInterface("CallbackFunction"))
				.callbackParameters(DONE + "SUCCESS&merchant_transaction_id=T1");

		Map<String, String> expected = new LinkedHashMap<String, String>();
		expected.put("transaction_response_code", "SUCCESS");
		expected.put("merchant_transaction_id", "T1");
		assertEquals(expected, finished);
		// Handing over the result also closes the screen.
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void remembersTheSecureCode() {
		ShadowWebView webView = startWebView();
		SecureCodeJavaScriptRequestProcessor secureCode =
				(SecureCodeJavaScriptRequestProcessor) webView.getJavascriptInterface("SecureCodeFunction");

		secureCode.saveSecureCode("card1", "VISA", "1234");
		// A just-saved code is only pending and fetches as "" until renameSecureCodeFile commits
		// it. A different card type also fetches "".
		assertEquals("", secureCode.fetchSecureCode("card1", "VISA"));
		secureCode.renameSecureCodeFile("card1");
		assertEquals("1234", secureCode.fetchSecureCode("card1", "VISA"));
		assertEquals("", secureCode.fetchSecureCode("card1", "MASTER"));
		secureCode.deleteSecureCode("card1");
		assertEquals("", secureCode.fetchSecureCode("card1", "VISA"));
	}

	@Test
	public void thePaymentResultKeepsOrDropsTheSecureCode() {
		observePaymentResult();
		ShadowWebView webView = startWebView();
		SecureCodeJavaScriptRequestProcessor secureCode =
				(SecureCodeJavaScriptRequestProcessor) webView.getJavascriptInterface("SecureCodeFunction");
		CallbackJavaScriptRequestProcessor callback =
				(CallbackJavaScriptRequestProcessor) webView.getJavascriptInterface("CallbackFunction");

		secureCode.saveSecureCode("card1", "VISA", "1234");
		// Passing the card id with a SUCCESS result commits the pending code, so it can be fetched
		// afterwards. A FAILURE result for the same card removes it.
		callback.callbackParameters(DONE + "SUCCESS", "card1");
		assertEquals("1234", secureCode.fetchSecureCode("card1", "VISA"));
		assertEquals("SUCCESS", finished.get("transaction_response_code"));

		callback.callbackParameters(DONE + "FAILURE", "card1");
		assertEquals("", secureCode.fetchSecureCode("card1", "VISA"));
	}

	@Test
	public void givesThePageTheDeviceId() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		UniqueIdJavaScriptRequestProcessor uniqueId =
				(UniqueIdJavaScriptRequestProcessor) startWebView().getJavascriptInterface("UniqueIdFunction");

		// The unique id is the telephony device id, then "_", then ANDROID_ID. The permission is
		// granted so that the device id can be read.
		assertEquals("356938035643809_a1b2c3", uniqueId.fetchUniqueId());
	}

	@Test
	public void showsPageLoading() throws Exception {
		ShadowWebView shadow = startWebView();
		PaymentController activity = controller.get();
		WebViewClient client = shadow.getWebViewClient();

		client.onPageStarted(activity.webView, "https://bank.test/acs", null);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Loading...", shadowOf(dialog).getMessage());
		client.onPageFinished(activity.webView, "https://bank.test/acs");
		assertFalse(dialog.isShowing());

		final boolean[] cancelled = {false};
		// The SslError is null here, so the test only checks that the handler is cancelled, never
		// proceeded.
		client.onReceivedSslError(activity.webView, new SslErrorHandler() {
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);

		// Returning true means the client loads the URL itself in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://bank.test/next"));
		assertEquals("https://bank.test/next", shadow.getLastLoadedUrl());

		client.onPageStarted(activity.webView, "https://bank.test/next", null);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP. With no active network, the client shows the
		// bundled offline page and dismisses the loading dialog. The second identical error must
		// not throw.
		client.onReceivedError(activity.webView, -2, "offline", "https://bank.test/next");
		assertEquals("file:///android_asset/error_no_network.html", shadow.getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		client.onReceivedError(activity.webView, -2, "offline", "https://bank.test/next");
		try (InputStream page = app.getAssets().open("error_no_network.html")) {
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("network"));
		}
	}

	@Test
	public void logsErrors() {
		// The log line must appear under the tag that was given, with the message unchanged.
		Logger.error("PayWebViewClient", "asset file missing");
		assertEquals("asset file missing", ShadowLog.getLogsForTag("PayWebViewClient").get(0).msg);
	}
}
