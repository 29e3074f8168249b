// Part of a small replacement for the data binding runtime (the served 1.3.1 library cannot reach
// the app's DataBinderMapperImpl): the component handed to generated bindings; this app's
// bindings need nothing from it.
package android.databinding;

public interface DataBindingComponent {
}
