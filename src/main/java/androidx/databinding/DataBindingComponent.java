package androidx.databinding;

/**
 * The component the bindings receive (the data binding compiler generates it for an app): empty, as the app declares
 * no binding adapters that need an instance.
 */
public interface DataBindingComponent {
}
