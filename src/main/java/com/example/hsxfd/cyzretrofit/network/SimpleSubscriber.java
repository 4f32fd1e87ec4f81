package com.example.hsxfd.cyzretrofit.network;

import android.content.Context;

import com.example.hsxfd.cyzretrofit.utils.ToastUtil;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each result to call. A failure shows the server's message (or the network hint) and then
 * runs onComplete, so the screens' end-of-request code runs after a failure too.
 */
public abstract class SimpleSubscriber<T> implements Observer<T> {
    private Context context;

    public SimpleSubscriber(Context context) {
        this.context = context;
    }

    public abstract void call(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        call(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException) {
            ToastUtil.showError(context);
        } else {
            ToastUtil.show(context, e.getMessage());
        }
        onComplete();
    }

    @Override
    public void onComplete() {
    }
}
