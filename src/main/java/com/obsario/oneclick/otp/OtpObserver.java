package com.obsario.oneclick.otp;

import java.util.Observable;
import java.util.Observer;

final class OtpObserver implements Observer {

    /**
     * The variable <code>processor</code> The OTP processor notified of incoming SMS.
     */
    private OtpProcessor processor;

    /**
     * The constructor.
     * @param processor OtpProcessor The processor to notify
     */
    OtpObserver(OtpProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void update(Observable observable, Object object) {
        // Only SMS publications count. A null argument means the wait timed out, so the next
        // action is tried.
        if (SmsGateway.isSmsObservable(observable)) {
            if (object == null) {
                processor.resume();
            } else {
                String sms = SmsGateway.asString(object);
                // Uses the regex of whichever request the processor holds at this moment.
                processor.extractOtp(processor.request.getRegex(), sms);
            }
        }
    }
}
