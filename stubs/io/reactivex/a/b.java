// Stands in for RxJava 2's Disposable under its ProGuard name, on the served io.reactivex.rxjava2:rxjava 2.2.21.
package io.reactivex.a;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {
}
