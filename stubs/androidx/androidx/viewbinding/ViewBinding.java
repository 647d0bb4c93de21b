// Stand-in for androidx.viewbinding's ViewBinding (not served here): the type that the classes in
// databinding/ implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
