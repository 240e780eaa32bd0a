package android.databinding;

/**
 * The binding adapters' component. This app's layouts use no instance binding adapters, so it has
 * no getters.
 */
public interface DataBindingComponent {
}
