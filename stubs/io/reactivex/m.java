// Stands in for RxJava 2's ObservableTransformer under its ProGuard name.
package io.reactivex;

public interface m<Upstream, Downstream> {
    l<Downstream> a(i<Upstream> upstream);
}
