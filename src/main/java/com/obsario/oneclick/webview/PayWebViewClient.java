/*
 * Handles loading feedback and errors for the payment WebView. onPageStarted shows a cancellable
 * progress dialog unless one is already showing. onPageFinished, or onReceivedError when offline,
 * dismisses it and clears the field so the next start builds a fresh one. Every navigation stays
 * in the same view, loads with SSL errors are cancelled, and cookies are synced after each page.
 * When a load fails without a network, a bundled error page replaces the failed one.
 */
package com.obsario.oneclick.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obsario.oneclick.utils.ErrorReporter;
import com.obsario.oneclick.utils.Logger;

public class PayWebViewClient extends WebViewClient {
	private static final String TAG = PayWebViewClient.class.getName();
	private Context context;
	private ProgressDialog	progressDialog;

	public PayWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.verbose(TAG, "url_finished: " + url);
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			// Cookies are flushed to storage inside the try, so a failure here, such as
			// CookieSyncManager not having been created, is only reported.
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			ErrorReporter.logException(e);
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// cancel() stops the load, so a page with a certificate error is never shown.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose(TAG, "url_hits" + url);
		// Loading the URL here and returning true keeps every link and redirect inside this
		// WebView rather than handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Redirects fire several page starts, and this check stops a second dialog from opening
		// while one is showing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("ObsaRio");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}
	
	// check network is available or not
		private static boolean isNetworkAvailable(Context context) {
			try {
				// Any failure, including a missing connectivity service, is reported, shown as a
				// toast and treated as offline.
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				return activeNetworkInfo != null && activeNetworkInfo.isConnected();
			} catch (Exception e) {
				ErrorReporter.logException(e);
				Toast.makeText(context, "network check fail", Toast.LENGTH_LONG).show();
				return false;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Only the offline case is handled here; load errors while the network is up are not
			// acted on.
			if (!isNetworkAvailable(context)) {
				try {
					// The failed page is replaced with a local asset.
					view.loadUrl("file:///android_asset/error_no_network.html");
				} catch (Exception e) {
					Logger.error(TAG, "asset file missing");
				}

				// hide progressDialog
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}
}
