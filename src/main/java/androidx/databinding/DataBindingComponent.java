package androidx.databinding;

/**
 * The app's binding component. Every binding adapter of this app is static, so it declares no
 * methods.
 */
public interface DataBindingComponent {
}
