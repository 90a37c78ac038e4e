/*
 * Robolectric tests that run the OTP flow end to end. The page's OtpFunction interface is called
 * directly with a JSON config, and the inbox is a fake content provider. Incoming SMS arrive as
 * real SMS_RECEIVED broadcasts, and sent SMS are read back from the shadow SmsManager. A recording
 * WebView shadow keeps every loaded URL, so a test can check that the OTP was written into the
 * ivr_otp field and the form was submitted. An observer on the OtpManager singleton records each
 * state and OTP, and the wait tests poll these because a timeout runs in real time rather than on
 * the paused main looper.
 */
package com.obsario.oneclick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.obsario.oneclick.jssupport.OtpJavaScriptRequestProcessor;
import com.obsario.oneclick.otp.ManagerState;
import com.obsario.oneclick.otp.OtpManager;
import com.obsario.oneclick.otp.SmsGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtpTest.RecordingWebView.class)
public class OtpTest {

	/**
	 * The JSON escaping leaves the regex as \d{6}, and receiver_no lists two senders: BANKOTP for
	 * inbox reads and 5556 for live replies. %d takes the wait timeout in milliseconds and %s
	 * takes a JSON array of action names. inbox_sms_duration is 10, so inbox rows older than 10
	 * minutes must not count.
	 */
	private static final String CONFIG = "{\"sms_regex\":\"\\\\d{6}\",\"receiver_no\":\"BANKOTP,5556\","
			+ "\"sender_no\":\"5554\",\"sms_request_body\":\"OTP 1234\",\"inbox_sms_duration\":10,"
			+ "\"sms_read_timeout\":%d,\"action_list\":%s}";

	/** Records every URL that the screen loads, the javascript ones included. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		final List<String> loaded = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			loaded.add(url);
			super.loadUrl(url);
		}
	}

	/** The device's SMS inbox, newest first. */
	public static class Inbox extends ContentProvider {
		/**
		 * The date column holds epoch milliseconds as text, the way the test sets it.
		 */
		final MatrixCursor rows = new MatrixCursor(new String[] {"_id", "address", "body", "date"});

		void add(String address, String body, long minutesAgo) {
			// _id is the row index, and the date lies minutesAgo minutes before now. For example,
			// 30 gives now minus 1,800,000 ms.
			rows.addRow(new Object[] {rows.getCount(), address, body,
					String.valueOf(System.currentTimeMillis() - minutesAgo * 60000)});
		}

		public boolean onCreate() { return true; }
		/**
		 * Ignores the selection, its arguments and the order, and always returns every row. Sender
		 * and age filtering therefore cannot come from this query.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return rows; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Copy-on-write lists, because observer callbacks may come from the waiter's thread while the
	 * test thread reads the lists.
	 */
	private final List<ManagerState> states = new CopyOnWriteArrayList<ManagerState>();
	private final List<String> otps = new CopyOnWriteArrayList<String>();
	private ActivityController<PaymentController> controller;
	private RecordingWebView webView;
	private Inbox inbox;

	@Before
	public void setUp() {
		// Registers the fake provider under the sms authority so that inbox reads reach it.
		inbox = Robolectric.setupContentProvider(Inbox.class, "sms");
		controller = Robolectric.buildActivity(PaymentController.class,
				PaymentController.getIntent(app, "a=1")).setup();
		// The manager is a singleton that outlives each test, so its state is reset before the new
		// test's observer is added.
		OtpManager.instance.reset();
		webView = Shadow.extract(controller.get().webView);
		// added after the screen, so it sees each state before the screen acts on it
		OtpManager.instance.addObserver(new Observer() {
			public void update(Observable observable, Object data) {
				states.add(OtpManager.instance.getState());
				if (OtpManager.instance.getState() == ManagerState.Processing_Otp_Received) {
					otps.add(OtpManager.instance.getOtp());
				}
			}
		});
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	/**
	 * Calls the page's JavaScript bridge directly, as the charging page would, with the timeout
	 * and the action list put into CONFIG.
	 */
	private void pageAsksForOtp(int timeoutMs, String actions) {
		((OtpJavaScriptRequestProcessor) webView.getJavascriptInterface("OtpFunction"))
				.getIVRBankOtpConfig(String.format(CONFIG, timeoutMs, actions));
	}

	private void receiveSms(String from, String body) {
		com.android.internal.telephony.gsm.SmsMessage.SubmitPdu pdu =
				com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, from, body, System.currentTimeMillis());
		// Adds one leading zero byte in front of the deliver PDU. A zero service-centre length
		// octet means no SMSC address, which the 3GPP PDU parser expects before the message
		// itself.
		byte[] bytes = new byte[pdu.encodedMessage.length + 1];
		System.arraycopy(pdu.encodedMessage, 0, bytes, 1, pdu.encodedMessage.length);
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", new Object[] {bytes}).putExtra("format", "3gpp"));
		// Runs the broadcast receiver and any main-thread work it posts before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void awaitState(ManagerState state) throws InterruptedException {
		// Polls for up to 100 × 50 ms = 5 s, until the state has been seen and the manager is back
		// at Idle. On timeout it falls through to the assertion.
		for (int i = 0; i < 100 && !(states.contains(state) && OtpManager.instance.getState() == ManagerState.Idle); i++) {
			Thread.sleep(50);
		}
		// Drains main-thread work, such as typing the OTP into the page, that was posted once the
		// run ended.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(states + " lacks " + state, states.contains(state));
	}

	private void assertOtpTyped(String otp) {
		assertEquals(otp, otps.get(0));
		// Typing the OTP loads two URLs last: a javascript: URL that sets ivr_otp, then the form
		// submit.
		int typed = webView.loaded.size() - 2;
		assertTrue(webView.loaded.get(typed).startsWith("javascript:"));
		assertTrue(webView.loaded.get(typed).contains("\"" + otp + "\";"));
		assertTrue(webView.loaded.get(typed).contains("getElementById('ivr_otp')"));
		assertEquals("javascript:document.formACS.submit()", webView.loaded.get(typed + 1));
		assertEquals(ManagerState.Idle, OtpManager.instance.getState());
	}

	private void assertNothingTyped() {
		assertEquals(ManagerState.Idle, OtpManager.instance.getState());
		assertTrue(otps.isEmpty());
		// A page load is the only URL expected here, never an injected javascript: URL.
		assertFalse(webView.getLastLoadedUrl().startsWith("javascript:"));
	}

	@Test
	public void readsTheOtpFromTheInbox() {
		// Only the 2-minute-old BANKOTP row qualifies. ADVERT is not a receiver, and the 111111
		// row is 30 minutes old, outside the 10-minute window.
		inbox.add("ADVERT", "Your code 999999", 1);
		inbox.add("BANKOTP", "Your OTP is 123456", 2);
		inbox.add("BANKOTP", "Your OTP is 111111", 30);

		pageAsksForOtp(1000, "[\"read_inbox\"]");

		assertOtpTyped("123456");
	}

	@Test
	public void asksTheBankBySmsAndWaitsForTheReply() {
		pageAsksForOtp(10000, "[\"send_sms\"]");

		assertEquals("5554", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("OTP 1234", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		// 5557 is not in receiver_no, so this reply must be ignored and no OTP recorded.
		receiveSms("5557", "Your OTP is 999999");
		assertTrue(otps.isEmpty());
		receiveSms("5556", "Your OTP is 654321");
		assertOtpTyped("654321");
	}

	@Test
	public void endsInErrorWhenNoActionFindsAnOtp() {
		// With an empty inbox, read_inbox publishes null and the run ends in error. An empty
		// action list must also end in error, not hang.
		pageAsksForOtp(1000, "[\"read_inbox\"]");
		assertTrue(states.contains(ManagerState.Processing_Otp_Error));
		assertNothingTyped();

		states.clear();
		pageAsksForOtp(1000, "[]");
		assertTrue(states.contains(ManagerState.Processing_Otp_Error));
		assertNothingTyped();
	}

	@Test
	public void aWaitThatTimesOutMovesOn() throws InterruptedException {
		inbox.add("BANKOTP", "Your OTP is 123456", 1);
		// With a 100 ms timeout the wait publishes null, and read_inbox then finds the
		// 1-minute-old row.
		pageAsksForOtp(100, "[\"wait_sms\", \"read_inbox\"]");
		awaitState(ManagerState.Processing_Otp_Received);
		assertOtpTyped("123456");

		pageAsksForOtp(100, "[\"wait_sms\"]");
		awaitState(ManagerState.Processing_Otp_Error);
		// A wait with nothing after it ends in error, and the first run's OTP stays the only one.
		assertEquals(1, otps.size());
	}
}
