package com.obsario.oneclick.otp;

import com.obsario.oneclick.data.OtpListenerRequest;
import com.obsario.oneclick.data.OtpSmsAction;
import com.obsario.oneclick.utils.Logger;
import com.obsario.oneclick.utils.Utils;

import app.callback.ResponseCallback;

import java.util.List;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the request's actions one at a time until an OTP is found in an SMS or the list runs out.
 * Every state change goes to the listener.
 */
public final class OtpProcessor {

    private OtpState state = OtpState.Idle;
    private String otp = null;
    private ResponseCallback listener;
    private Observer observer = new OtpObserver(this);
    OtpListenerRequest request;

    public OtpProcessor(ResponseCallback listener) {
        this.listener = listener;
    }

    /**
     * The method <code>start</code> Starts the OTP process with the given request
     * @param request OtpListenerRequest The request
     */
    public final void start(OtpListenerRequest request) {
        this.request = request;
        // Subscribes before the first action runs, so a result that action publishes is not
        // missed.
        SmsGateway.instance.addObserver(observer);
        setState(OtpState.Processing);
        processNextAction();
    }

    /**
     * The method <code>extractOtp</code> extracts the OTP using RegEx from the issuing bank's SMS.
     * @param regEx String The Regular expression
     * @param smsString String The SMS text
     */
    public final void extractOtp(String regEx, String smsString) {
        Pattern pattern;
        Matcher matcher;
        String parsedOTP = null;

        try {
            pattern = Pattern.compile(regEx);
            // find returns false when nothing matches, and group then throws. The catch turns
            // that, a null SMS or a bad pattern into a null OTP.
            matcher = pattern.matcher(smsString);
            matcher.find();
            parsedOTP = matcher.group();
        } catch (Exception exception) {
            if (smsString != null) {
                Logger.verbose("OtpProcessor", "No OTP found, but a message was found from given receiver number");
            }
        }

        // No OTP came from this SMS, so the next action is tried instead of failing.
        if (Utils.isStringNullOrEmpty(parsedOTP)) {
            processNextAction();
        } else {
            otp = parsedOTP;
            setState(OtpState.OtpReceived);
            // Unsubscribes once an OTP is held, so a later SMS cannot replace it.
            SmsGateway.instance.removeObserver(observer);
        }
    }

    /**
     * The method <code>setState</code> sets the state and notifies the listener which in this case is the <code>OtpManager</code>
     * @param state OtpState The state
     */
    private void setState(OtpState state) {
        this.state = state;

        if (listener != null) {
            listener.onResponse(state);
        }
    }

    /**
     * The method <code>processNextAction</code> picks up the next <code>OtpSmsAction</code> subclass, to handle the request.
     */
    private void processNextAction() {
        // A null request, as Gson gives for empty JSON, ends the process with Error at once.
        List<OtpSmsAction> actions = request == null ? null : request.getActionList();
        if (actions != null && actions.size() > 0) {
            // Each action is removed from the request's own list. The list therefore shrinks to
            // empty, and that ends the process with Error.
            OtpSmsAction action = actions.remove(0);
            action.handleRequest(request);
        } else {
            SmsGateway.instance.removeObserver(observer);
            setState(OtpState.Error);
        }
    }

    /**
     * The method <code>resume</code> continues the OTP process with the next action,
     * e.g. when no SMS was received in time.
     */
    public final void resume() {
        processNextAction();
    }

    /**
     * The method <code>getOtp</code> Returns the extracted OTP
     * @return String The OTP number as String
     */
    public final String getOtp() {
        return otp;
    }

    /**
     * The method <code>reset</code> Resets the process to its original state, before the request.
     */
    public final void reset() {
        // Unsubscribes first, so a pending SMS or timeout cannot drive a request that is being
        // discarded.
        SmsGateway.instance.removeObserver(observer);
        request = null;
        otp = null;
        setState(OtpState.Idle);
    }

}
