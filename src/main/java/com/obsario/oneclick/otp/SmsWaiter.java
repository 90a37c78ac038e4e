package com.obsario.oneclick.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Waits for one incoming SMS from the given senders, or reports a timeout. Each instance can be
 * started only once, because its timer thread cannot be started twice.
 */
public class SmsWaiter {

    boolean finished;
    Integer timeoutMs;
    List<String> senders;

    private Context context;
    private BroadcastReceiver receiver;
    private Thread timer;

    public SmsWaiter(Context context, List<String> senders, Integer timeoutMs) {
        receiver = new SmsReceiver(this);
        timer = new Thread(new TimeoutTask(this));
        this.context = context;
        this.senders = senders;
        this.timeoutMs = timeoutMs;
    }

    /**
     * The method <code>start</code> Starts the receiver and the timeout timer.
     */
    public final void start() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(receiver, intentFilter);
        // Cleared before the timer starts. The timer reads it after sleeping to learn whether an
        // SMS has already arrived.
        finished = false;
        timer.start();
    }

    /**
     * The method <code>onSmsReceived</code> called when an SMS from one of the expected senders is received.
     * @param sms String The message text
     */
    protected final synchronized void onSmsReceived(String sms) {
        // The timer has already reported a timeout and unregistered the receiver.
        if (finished)
            return;
        // Set before the interrupt, so a timer that has already woken returns without reporting a
        // timeout.
        finished = true;
        timer.interrupt();
        // Unregistered before publishing, so no later SMS reaches this waiter.
        context.unregisterReceiver(receiver);
        SmsGateway.instance.publishSms(sms);
    }

    /**
     * The method <code>onTimeout</code> Called if no SMS is received before the timer goes over <code>timeoutMs</code> ms
     */
    protected final synchronized void onTimeout() {
        // Checked again under the lock, as an SMS may have been handled since the timer looked.
        if (finished)
            return;
        finished = true;
        context.unregisterReceiver(receiver);
        // A null SMS tells observers that the wait ended with no message.
        SmsGateway.instance.publishSms(null);
    }

    /**
     * The method <code>parseQuery</code> parses a URL and returns a stringMap of the query elements.
     * @param url URL The URL to parse
     * @return Map A mapping of query elements
     * @throws UnsupportedEncodingException If the UTF-8 encoding is not supported, this exception is thrown.
     */
    public static Map<String, String> parseQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = url.getQuery();
        if (query == null)
            return query_pairs;
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            // A pair without '=' is a key with an empty value.
            if (idx < 0) {
                query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                continue;
            }
            // Each pair splits at its first '=', so any later '=' stays in the value. A repeated
            // key keeps its last value.
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * The method <code>isEmpty</code> Checks if a String is null or empty.
     * @param obj Object The object to be checked (must implement toString())
     * @return boolean If True, then the string is empty
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || obj.toString().equalsIgnoreCase("");
    }
}
