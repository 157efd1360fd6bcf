/*
 * Stand-in for Android's data-binding runtime (android.databinding, 3.2-era API), which no
 * registry serves. The app's generated bindings pass a component through; none is used.
 */
package android.databinding;

public interface DataBindingComponent {
}
