// Stand-in for androidx.core's ContextCompat (not served here): only the member the app calls,
// handed on to the platform's own check.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
