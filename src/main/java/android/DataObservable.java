/*
 * Pushes a value to every registered observer; setChanged comes first because notifyObservers
 * sends nothing otherwise.
 */
package android;

import java.util.Observable;

public class DataObservable extends Observable {

    public void notifyChanged(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
