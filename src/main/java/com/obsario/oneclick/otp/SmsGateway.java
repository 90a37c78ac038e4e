package com.obsario.oneclick.otp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;

import com.obsario.oneclick.observable.StringObservable;
import com.obsario.oneclick.utils.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shared entry point for reading the inbox, sending SMS, waiting for a reply and publishing what
 * arrives. init must run first, because until then context and observable are null.
 */
public enum  SmsGateway {
    instance;

    private String tag = SmsGateway.class.getName();
    private Context context;
    private StringObservable observable;

    public final void init(Context context) {
        Logger.verbose(tag, "observable Initialized");
        this.context = context;
        // Calling init again creates a new observable and drops every observer added before.
        observable = new StringObservable();
    }

    public final String readRecentSms(int durationInMin, List<String> senderList) {
        Calendar windowStart = Calendar.getInstance();
        // Start of the look-back window. For example, durationInMin 10 means ten minutes before
        // now.
        windowStart.add(Calendar.MINUTE, -(durationInMin));
        String smsMessage="";
        Uri inboxUri = Uri.parse("content://sms/inbox");
        String[] reqCols = new String[] { "_id", "address","body" , "date" };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(inboxUri,reqCols,null,null,null);
        // The loop stops at the first row older than the window, so it relies on the rows arriving
        // newest first. date holds epoch milliseconds.
        try {
            while(cursor.moveToNext() && Double.parseDouble(cursor.getString(3)) > windowStart.getTimeInMillis()) {
                if (senderList.contains(cursor.getString(1))) {
                    // Matching bodies are joined with " | ". The result stays empty when none match.
                    smsMessage += cursor.getString(2) + " | ";
                }
            }
        } finally {
            cursor.close();
        }
        return smsMessage;
    }

    public final void sendSms(String sms, String number) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // Failures are only logged, and the caller is not told whether the message was sent.
            smsManager.sendTextMessage(number, null, sms, null, null);
            Logger.verbose(tag, "Message Sent Successfully");
        } catch (Exception e) {
            Logger.verbose(tag, "problem in sending sms");
        }
    }

    public final void startWaiting(List<String> senders, int timeoutMs) {
        // Each call makes a new waiter with its own receiver and timer thread.
        SmsWaiter waiter = new SmsWaiter(context, senders, timeoutMs);
        waiter.start();
    }

    public final void addObserver(Observer observer) {
        this.observable.addObserver(observer);
    }

    public final void removeObserver(Observer observer) {
        this.observable.deleteObserver(observer);
    }

    /**
     * A null sms signals a timeout to observers.
     */
    public final void publishSms(String sms) {
        this.observable.publish(sms);
    }

    public static boolean isSmsObservable(Observable observable) {
        return observable instanceof StringObservable;
    }

    public static String asString(Object object) {
        return (String) object;
    }
}
