/*
 * Base for room controllers that use Rx. It tracks a destroyed flag that lifecycle-bound streams
 * follow and collects disposables to dispose on release. Attaching resets the flag to false;
 * release disposes the collection, sets the flag to true, then runs the base release.
 */
package com.netease.ccgroomsdk.controller.base;

import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Controller base class that keeps a destroy state for rx bindings and disposes
 * the added disposables on release.
 */
public class RxRoomController extends BaseRoomController implements SchedulerProvider {

    /**
     * Starts false; bindLifecycle builds its transformer from this subject's observable.
     */
    private BooleanSubject destroyState = BooleanSubject.create(false);

    private CompositeDisposable disposables;

    @Override
    public void attachFragment(CCGRoomFragment ccgRoomFragment) {
        super.attachFragment(ccgRoomFragment);
        destroyState.setValue(false);
    }

    @Override
    protected void release() {
        if (disposables != null) {
            // The composite is disposed but kept, so under RxJava's CompositeDisposable rules any
            // disposable added after release is disposed at once.
            disposables.dispose();
        }

        destroyState.setValue(true);
        super.release();
    }

    @Override
    public <T> BooleanFilterTransformer<T> bindLifecycle() {
        return RxHelper.toTransformer(destroyState.getObservable());
    }


    public void addDisposable(Disposable disposable) {
        // Null is ignored; the composite is created on the first real add.
        if (disposable == null) {
            return;
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

}
