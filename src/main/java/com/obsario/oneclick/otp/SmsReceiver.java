package com.obsario.oneclick.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.Toast;

/**
 * Registered by SmsWaiter for SMS_RECEIVED. It hands on the whole text of one broadcast.
 */
final class SmsReceiver extends BroadcastReceiver {

    /**
     * Variable <code>waiter</code> the <code>SmsWaiter</code> instance that uses this receiver
     */
    private SmsWaiter waiter;

    /**
     * The constructor.
     * @param waiter SmsWaiter
     */
    SmsReceiver(SmsWaiter waiter) {
        this.waiter = waiter;
    }

    /***
     * The <code>onReceive</code> A callback function that is fired everytime an SMS is received by the phone.
     * @param context Context
     * @param intent Intent
     */
    public final void onReceive(Context context, Intent intent) {
        String strMessage, strMessageFrom = "";
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // One broadcast can carry several PDUs. Their bodies are joined in order, each
            // followed by a newline.
            final Object[] rawMessages = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[rawMessages.length];
            strMessage = "";
            for (int index = 0; index < messages.length; index++) {
                messages[index] = SmsMessage.createFromPdu((byte[]) rawMessages[index]);
                strMessage += messages[index].getMessageBody();
                // The sender that is kept is the one from the last PDU. The check below compares
                // it exactly against the expected senders.
                strMessageFrom = messages[index].getOriginatingAddress();
                strMessage += "\n";
            }
            // Only messages from the expected senders are passed on
            if (waiter.senders.contains(strMessageFrom)) {
                // Shows the sender and the text on screen before the message is passed on.
                Toast.makeText(context, strMessageFrom + ": " + strMessage, Toast.LENGTH_SHORT).show();
                waiter.onSmsReceived(strMessage);
            }
        }
    }
}
