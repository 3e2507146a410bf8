/*
 * Emails the text of a feedback box through App.sendFeedbackEmail, putting the rating in the
 * subject, and closes the dialog first. Blank or whitespace-only text does nothing and leaves the
 * dialog open.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velnemex.pedometerprecisesteptracker.App;

public final class FeedbackSendClick implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog dialog;
    public final EditText editText;
    public final RatingBar ratingBar;

    public FeedbackSendClick(EditText editText, BottomSheetDialog dialog, Activity activity, RatingBar ratingBar) {
        this.editText = editText;
        this.dialog = dialog;
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public final void onClick(View view) {
        if (editText.getText().toString().trim().length() != 0) {
            this.dialog.cancel();
            // The rating is truncated to whole stars, so 4.5 reads as "4 Star".
            String subject = "Feedback | PedoMeter: Precise Step Tracker " + ((int) this.ratingBar.getRating()) + " Star";
            // The body is the untrimmed text, even though only the trimmed length was checked.
            String body = editText.getText().toString();
            App.sendFeedbackEmail(this.activity, subject, body);
        }
    }
}
