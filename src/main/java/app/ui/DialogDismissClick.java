/*
 * Cancels the bottom sheet dialog it was given when clicked, whatever kind it was built with. kind
 * is only kept as a stored field.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Every kind cancels the dialog.
 */
public final class DialogDismissClick implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    /**
     * Any int is accepted. Values outside 0 to 3 reach the default branch, which acts the same as
     * the others.
     */
    public final int kind;

    public DialogDismissClick(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                dialog.cancel();
                return;
            }
            case 1: {
                dialog.cancel();
                return;
            }
            case 2: {
                dialog.cancel();
                return;
            }
            case 3: {
                dialog.cancel();
                return;
            }
            default: {
                dialog.cancel();
                return;
            }
        }
    }
}
