// Stand-in for ContextCompat (obfuscated name): a reads a colour resource.
package z;

import android.content.Context;

public final class c_2 {
    public static int a(Context context, int id) {
        return context.getColor(id);
    }
}
