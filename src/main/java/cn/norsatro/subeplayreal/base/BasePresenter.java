/*
 * Links a screen to its network calls. create builds the presenter named in the screen's generic
 * type, and attachView stores the view and the application context. addDisposable runs each
 * request on io, delivers results on the main thread and keeps it in one CompositeDisposable.
 * attachView must come before getApiService or getView; detachView disposes every kept request and
 * drops the view.
 */
package cn.norsatro.subeplayreal.base;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.norsatro.subeplayreal.api.Api;
import cn.norsatro.subeplayreal.http.RetrofitUtils;
import cn.receipt.netlibrary.xbase.XBaseView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the attached view and the requests started for it. Requests run on the io scheduler and
 * answer on the main thread; detaching disposes them.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;
    private Context context;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Creates the presenter named by the first type argument of the screen's generic superclass,
     * e.g. LoginPresenter for LoginActivity extends BaseActivity&lt;LoginPresenter&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <P> P create(Class<?> screen) {
        // Walks up the class chain. If B extends A and A extends BaseFragment<P>, B's generic
        // superclass has no type arguments, so the loop moves on to A and creates P. A type
        // argument that is a type variable is skipped.
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Needs a no-argument constructor that can be reached; any reflective
                        // failure is rethrown as IllegalStateException.
                        return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create presenter " + arg, e);
                    }
                }
            }
        }
        throw new IllegalStateException("No presenter type for " + screen);
    }

    @SuppressWarnings("unchecked")
    public void attachView(XBaseView view, Context context) {
        this.view = (V) view;
        // Only the application context is kept, so the presenter does not hold the screen's
        // context.
        this.context = context.getApplicationContext();
    }

    public void detachView() {
        // Unlike dispose, clear disposes the kept requests but leaves the container usable for
        // later addDisposable calls.
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public Api getApiService() {
        return RetrofitUtils.getApiService(context);
    }

    public <T> void addDisposable(Observable<T> observable, DisposableObserver<T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
