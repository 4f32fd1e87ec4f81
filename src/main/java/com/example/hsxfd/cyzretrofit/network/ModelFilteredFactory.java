package com.example.hsxfd.cyzretrofit.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on an io thread and delivers on the main thread. Status 1 emits the data (none
 * when the data is null); any other status is an error carrying the server's msg.
 */
public class ModelFilteredFactory {

    public static <T> Observable<T> compose(Observable<WrapperRspEntity<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .flatMap(new Function<WrapperRspEntity<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(WrapperRspEntity<T> entity) {
                        if (entity.getStatus() != 1) {
                            return Observable.error(new Exception(entity.getMessage()));
                        }
                        return entity.getResults() == null ? Observable.<T>empty() : Observable.just(entity.getResults());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
