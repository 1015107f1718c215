package cn.galvibex.hec.base;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

/**
 * Common base of the presenters. getContext() returns the very object given to the constructor,
 * so callers may test it with instanceof against their view interface.
 */
public class BasePresenter<V> implements IBasePresenter {

    private Context mContext;

    protected V viewImpl;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setViewImpl(V viewImpl) {
        this.viewImpl = viewImpl;
    }

    /**
     * Only subscribes: the ApiWrapper calls already carry their schedulers.
     */
    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribe(subscriber);
    }
}
