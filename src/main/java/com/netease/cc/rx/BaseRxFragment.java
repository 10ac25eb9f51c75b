package com.netease.cc.rx;

import androidx.fragment.app.Fragment;

import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Fragment whose Rx chains composed with bindToLifecycle() end when its view is destroyed.
 */
public class BaseRxFragment extends Fragment implements SchedulerProvider {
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
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        viewDestroyed.setValue(false);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.setValue(true);
        super.onDestroyView();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed.setValue(false);
    }
}
