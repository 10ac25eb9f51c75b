package com.netease.cc.rx;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Fragment whose Rx chains composed with bindToLifecycle() end when its view is destroyed.
 */
public class BaseRxFragment extends Fragment {
    private final BehaviorSubject<Boolean> viewDestroyed = BehaviorSubject.createDefault(false);

    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        final Observable<Boolean> end = viewDestroyed.filter(destroyed -> destroyed);
        return upstream -> upstream.takeUntil(end);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(true);
        super.onDestroyView();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewDestroyed.onNext(false);
    }
}
