package androidx.databinding;

/**
 * The component bindings are handed; empty, since every binding adapter of the app is static.
 */
public interface DataBindingComponent {
}
