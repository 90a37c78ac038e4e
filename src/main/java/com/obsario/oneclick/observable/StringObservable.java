package com.obsario.oneclick.observable;

import java.util.Observable;

public final class StringObservable extends Observable {

    /**
     * A null sms is delivered as well, and OtpObserver reads null as a timeout.
     */
    public final void publish(String sms) {
        setChanged();
        notifyObservers(sms);
    }
}
