package com.obsario.oneclick.otp;

import app.callback.ResponseCallback;

import com.obsario.oneclick.observable.MapObservable;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The single shared instance links one OtpProcessor to the app's observers. Processor states map
 * to ManagerState, and each change signals observers with no argument. Completion instead
 * publishes a map.
 */
public enum OtpManager {
    instance;

    private ManagerState state;
    private OtpProcessor processor;
    private ResponseCallback forwarder;
    private MapObservable stateObservable = new MapObservable();

    private OtpManager() {
        forwarder = new StateForwarder(this);
        processor = new OtpProcessor(forwarder);
        // No observer can have been added yet, so this first signal reaches no one.
        setState(ManagerState.Idle);
    }

    public final ManagerState getState() {
        return state;
    }

    private void setState(ManagerState state) {
        this.state = state;
        stateObservable.signal();
    }

    public final String getOtp() {
        return processor.getOtp();
    }

    public final OtpProcessor getProcessor() {
        return processor;
    }

    /**
     * The method <code>onProcessState</code> maps the state of the OTP Processor to the manager state.
     * @param pState OtpState The OTP processor state.
     */
    protected final void onProcessState(OtpState pState) {
        switch (pState) {
            case Error:
                setState(ManagerState.Processing_Otp_Error);
                break;
            case OtpReceived:
                setState(ManagerState.Processing_Otp_Received);
                break;
            case Processing:
                // Skips a repeat signal when the manager is already Processing, for example on a
                // second start without a reset.
                if (state != ManagerState.Processing)
                    setState(ManagerState.Processing);
                break;
            // Idle from the processor is ignored here. reset sets the manager's Idle itself.
            default:
                break;
        }
    }

    /**
     * The method <code>complete</code> called when the process is completed and a status is sent to the App.
     * @param output Map The app status
     */
    public final void complete(Map<String,String> output) {
        // Set directly rather than through setState, so observers get one notification that
        // carries the map and no empty signal before it.
        state = ManagerState.Completed;
        stateObservable.publish(output);
    }

    /**
     * The method <code>reset</code> Resets the process and the state of the manager
     */
    public final void reset() {
        processor.reset();
        setState(ManagerState.Idle);
    }

    /**
     * The method <code>addObserver</code> adds an observer to the state.
     * @param observer Observer The observer.
     */
    public final void addObserver(Observer observer) {
        stateObservable.addObserver(observer);
    }

    /**
     * The method <code>removeObserver</code> removes an observer from the state.
     * @param observer Observer The observer.
     */
    public final void removeObserver(Observer observer) {
        stateObservable.deleteObserver(observer);
    }

    /**
     * The method <code>asMap</code> forces a map conversion on the object.
     * @param object Object The object to convert.
     * @return Map The converted map.
     */
    public final Map<String,String> asMap(Object object) {
        return MapObservable.asMap(object);
    }

    /**
     * The method <code>isStateObservable</code> checks whether the observable is the state observable.
     * @param observable Observable The observable to check the type of.
     * @return boolean
     */
    public static boolean isStateObservable(Observable observable) {
        // A type test only. Any MapObservable passes, not just this manager's own.
        return observable instanceof MapObservable;
    }
}
