/*
 * Turns each JSON action name into a step that drives SmsGateway. read_inbox publishes whatever
 * readRecentSms finds for the request's time window and receiver numbers. wait_sms only starts a
 * timed wait, so its result is published later by the waiter. send_sms sends the request text and
 * then waits in the same way.
 */
package com.obsario.oneclick.data;

import com.google.gson.annotations.SerializedName;
import com.obsario.oneclick.otp.SmsGateway;

/**
 * One step of an OTP request, named in the JSON action_list. Each step ends by publishing what it
 * found through SmsGateway (an SMS text, or null), which moves OtpProcessor on.
 */
public enum OtpSmsAction {

    @SerializedName("read_inbox")
    ReadInbox {
        @Override
        public void handleRequest(OtpListenerRequest request) {
            SmsGateway.instance.publishSms(SmsGateway.instance.readRecentSms(
                    request.getInboxSmsDurationMinutes(), request.getReceiverNo()));
        }
    },

    @SerializedName("send_sms")
    SendSms {
        @Override
        public void handleRequest(OtpListenerRequest request) {
            SmsGateway.instance.sendSms(request.getOtpRequestSmsBody(), request.getSenderNo());
            // Falls through to WaitSms so the reply is awaited on the same receiver number and
            // timeout. Without it this step would publish nothing, which breaks the rule that
            // every step ends by publishing.
            WaitSms.handleRequest(request);
        }
    },

    /**
     * The SmsWaiter publishes the SMS, or null on timeout.
     */
    @SerializedName("wait_sms")
    WaitSms {
        @Override
        public void handleRequest(OtpListenerRequest request) {
            SmsGateway.instance.startWaiting(request.getReceiverNo(), request.getIncomingSmsTimeout());
        }
    };

    public abstract void handleRequest(OtpListenerRequest request);
}
