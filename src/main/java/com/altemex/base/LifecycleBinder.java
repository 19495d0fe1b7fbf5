package com.altemex.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.functions.Predicate;

/**
 * Ties a request to a screen's lifecycle: it is the screen's LifecycleOwner for
 * Utils.sendRequest, and, through Observable.as, drops answers that come after the screen was
 * destroyed.
 */
public class LifecycleBinder<T> implements LifecycleOwner, ObservableConverter<T, Observable<T>> {
    private final LifecycleOwner owner;

    public LifecycleBinder(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public Lifecycle getLifecycle() {
        return owner.getLifecycle();
    }

    @Override
    public Observable<T> apply(Observable<T> upstream) {
        return upstream.filter(new Predicate<T>() {
            @Override
            public boolean test(T value) {
                return owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
            }
        });
    }
}
