// Stand-in for the one data-binding runtime class no AAR serves: the data-binding compiler generates
// this interface per app, empty when, as here, no binding adapter is an instance method.
package androidx.databinding;

public interface DataBindingComponent {
}
