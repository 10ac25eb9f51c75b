package com.netease.cc.rx;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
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

    /** Told when the dialog goes away; subclasses with an exit animation may tell it earlier. */
    protected DialogInterface.OnDismissListener dismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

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
    public void onViewCreated(@NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        viewDestroyed.setValue(false);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.setValue(true);
        super.onDestroyView();
    }
}
