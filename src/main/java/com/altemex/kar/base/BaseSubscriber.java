package com.altemex.kar.base;

import com.altemex.kar.device.bean.KarResponseInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives a Retrofit answer: {@link #onSubscriberNext} when the server's errorCode is 0,
 * {@link #onError(ErrorMessage)} with its code and message otherwise, or with 9998 when the
 * network failed.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {
    public abstract void onSubscriberNext(T response);

    public abstract void onError(ErrorMessage errorMessage);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response instanceof KarResponseInfo && ((KarResponseInfo<?>) response).getErrorCode() != 0) {
            KarResponseInfo<?> info = (KarResponseInfo<?>) response;
            onError(new ErrorMessage(info.getErrorCode(), info.getMessage()));
        } else {
            onSubscriberNext(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(new ErrorMessage(ErrorMessage.NETWORK, e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
