// Stand-in for the in-app review service helper: keeps the context it is given.
package p5;

import android.content.Context;

public class f_2 {
    public final Context context;

    public f_2(Context context) {
        this.context = context;
    }
}
