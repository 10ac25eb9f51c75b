/*
 * Room plugin that gives RxJava subscriptions a lifetime tied to the plugin. Disposables added
 * through addDisposable are disposed together in onDestroy. A boolean lifecycle subject, set to
 * true on destroy and back to false on start, backs the transformer that bindLifecycle returns.
 */
package com.netease.ccgroomsdk.controller.roomplugin;

import androidx.annotation.CallSuper;

import com.netease.cc.utils.rx.SchedulerProvider;
import com.netease.cc.utils.rx.BooleanSubject;
import com.netease.cc.utils.rx.RxHelper;
import com.netease.cc.utils.rx.transform.BooleanFilterTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class RxRoomPlugin extends RoomPlugin implements SchedulerProvider {

	private CompositeDisposable disposables;
	/**
	 * Starts false. onDestroy sets it to true and onStart sets it back to false.
	 */
	private BooleanSubject lifecycleSubject = BooleanSubject.create(false);

	@Override
	@CallSuper
	public void onStart() {
		// Marked CallSuper because skipping it would leave the subject true after a restart.
		super.onStart();
		lifecycleSubject.setValue(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The composite is disposed but kept. In RxJava, anything added later to a disposed
		// CompositeDisposable is disposed at once.
		if (disposables != null) {
			disposables.dispose();
		}
		lifecycleSubject.setValue(true);
	}

	protected void addDisposable(Disposable d) {
		if (d == null) {
			return;
		}

		// Created lazily on the first non-null disposable. Null disposables are ignored.
		if (disposables == null) {
			disposables = new CompositeDisposable();
		}
		disposables.add(d);
	}

	@Override
	public <T> BooleanFilterTransformer<T> bindLifecycle() {
		return RxHelper.toTransformer(lifecycleSubject.getObservable());

	}
}
