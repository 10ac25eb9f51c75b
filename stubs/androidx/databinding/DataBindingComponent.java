package androidx.databinding;

/**
 * Stands in for the interface the data-binding compiler generates for each app (not in the served
 * databinding-runtime): it has one getter per binding-adapter class with instance methods; the CC
 * modules' binding adapters are static, so it declares none.
 */
public interface DataBindingComponent {
}
