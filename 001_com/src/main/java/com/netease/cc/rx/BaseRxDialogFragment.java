package com.netease.cc.rx;

import androidx.fragment.app.DialogFragment;

import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * DialogFragment whose Rx chains composed with bindToLifecycle() end when its view is destroyed.
 */
public class BaseRxDialogFragment extends DialogFragment implements SchedulerProvider {
    private final BooleanSubject viewDestroyed = BooleanSubject.create(false);

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        final Observable<Boolean> end = viewDestroyed.getObservable().filter(destroyed -> destroyed);
        return upstream -> upstream.takeUntil(end);
    }

    /** The same binding for the SDK's own Rx chains. */
    @Override
    public <T> BooleanFilterTransformer<T> bindLifecycle() {
        return BooleanFilterTransformer.create(viewDestroyed.getObservable());
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed.setValue(false);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.setValue(true);
        super.onDestroyView();
    }
}
