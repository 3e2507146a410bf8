package sheet;

import android.content.Context;

// Stand-in for the Material BottomSheetDialog under a readable name: the same class as t4.f_2.
public class SheetDialog extends t4.f_2 {
    public SheetDialog(Context context) {
        super(context);
    }
}
