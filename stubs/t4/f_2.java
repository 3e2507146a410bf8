package t4;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

// Stand-in for the Material BottomSheetDialog (obfuscated name): a dialog shown at the bottom.
public class f_2 extends Dialog {
    public f_2(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
