package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding library's ViewBinding, which is not served as a jar: a binding
 * gives the root of the layout it bound.
 */
public interface ViewBinding {

	View getRoot();
}
