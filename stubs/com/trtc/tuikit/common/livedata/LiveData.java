// Stand-in for the TUIKit common module's LiveData (com.trtc.tuikit.common.livedata): a value that tells its observers when it changes, on the thread that sets it.
package com.trtc.tuikit.common.livedata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveData<T> {
    private volatile T data;
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public LiveData() {
    }

    public LiveData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    public void set(T data) {
        this.data = data;
        for (Observer<T> observer : observers) {
            observer.onChange(data);
        }
    }

    /**
     * Adds the observer and tells it the current value.
     */
    public void observe(Observer<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        observer.onChange(data);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }
}
