// Stand-in for the NetEase IM SDK (com.netease.nimlib): observers of one kind of event. Events are delivered on the
// main looper to the observers registered at delivery time.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Observers<T> {
    private final List<Observer<T>> list = new ArrayList<>();

    void register(Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    void fire(final T event) {
        fire(event, observer -> true);
    }

    /** Delivers the event to those observers that the filter lets through. */
    void fire(final T event, final Predicate<Observer<T>> to) {
        Store.post(() -> {
            for (Observer<T> observer : new ArrayList<>(list)) {
                if (to.test(observer)) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
