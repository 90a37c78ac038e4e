package com.obsario.oneclick.observable;

import java.util.Map;
import java.util.Observable;

public final class MapObservable extends Observable {

    public final void signal() {
        setChanged();
        notifyObservers();
    }

    /**
     * setChanged must come first, or notifyObservers calls no one. The map reaches observers as
     * the update argument.
     */
    public final void publish(Map<String,String> map) {
        setChanged();
        notifyObservers(map);
    }

    public static Map<String,String> asMap(Object object) {
        return (Map<String,String>) object;
    }
}
