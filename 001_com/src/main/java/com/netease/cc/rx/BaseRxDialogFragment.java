package com.netease.cc.rx;

import androidx.fragment.app.DialogFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * DialogFragment whose Rx chains composed with bindToLifecycle() end when its view is destroyed.
 */
public class BaseRxDialogFragment extends DialogFragment {
    private final BehaviorSubject<Boolean> viewDestroyed = BehaviorSubject.createDefault(false);

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        final Observable<Boolean> end = viewDestroyed.filter(destroyed -> destroyed);
        return upstream -> upstream.takeUntil(end);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed.onNext(false);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(true);
        super.onDestroyView();
    }
}
