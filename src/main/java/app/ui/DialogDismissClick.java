package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnemex.pedometerprecisesteptracker.App;

/**
 * Every kind does the same thing in the end: it cancels the dialog. kind only decides which static
 * value is read first.
 */
public final class DialogDismissClick implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final int kind;

    public DialogDismissClick(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BottomSheetDialog dialog = this.dialog;
        switch (kind) {
            case 0: {
                short sensorSteps = App.chartType;
                dialog.cancel();
                return;
            }
            case 1: {
                short sensorSteps = App.chartType;
                dialog.cancel();
                return;
            }
            case 2: {
                int lastStepCount = StepsFragment.lastStepCount;
                dialog.cancel();
                return;
            }
            case 3: {
                int lastStepCount = StepsFragment.lastStepCount;
                dialog.cancel();
                return;
            }
            default: {
                int lastStepCount = StepsFragment.lastStepCount;
                dialog.cancel();
                return;
            }
        }
    }
}
