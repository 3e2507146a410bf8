/*
 * Runs a two-step rating dialog whose state is read from the submit button's text. While the label
 * is "Submit", a rating above 3 closes the dialog and starts the in-app review flow. A rating of 3
 * or lower switches the dialog to a comment box and relabels the button. On a later click under
 * the new label, non-blank comments are emailed with the star count. While the rating is zero,
 * every click is ignored.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

import review.ReviewCompleteListener;

public final class RatingSubmitClick implements View.OnClickListener {
    public final Activity activity;
    public final EditText commentsInput;
    public final BottomSheetDialog dialog;
    public final RatingBar ratingBar;
    public final Button submitBtn;
    public final TextView title;

    public RatingSubmitClick(RatingBar ratingBar, Button button, BottomSheetDialog dialog, FragmentActivity hostActivity, TextView textView, EditText editText) {
        this.ratingBar = ratingBar;
        this.submitBtn = button;
        this.dialog = dialog;
        this.activity = hostActivity;
        this.title = textView;
        this.commentsInput = editText;
    }

    @Override
    public final void onClick(View view) {
        if (ratingBar.getRating() != 0.0f) {
            Button button = this.submitBtn;
            // The first step runs only when the text is exactly "Submit". Once R.string.ready has
            // been set, any text other than "Submit" sends the comments instead.
            if (button.getText().toString().equals("Submit")) {
                boolean hasAppContext = false;
                // The rating is truncated before comparing, so 3.5 goes to the comment box and 4.0
                // goes to review.
                if (((int) ratingBar.getRating()) > 3) {
                    this.dialog.cancel();
                    try {
                        // Uses the application context when it is non-null, and the activity
                        // itself otherwise.
                        Context applicationContext = this.activity.getApplicationContext();
                        if (applicationContext != null) {
                            hasAppContext = true;
                        }
                        if (!hasAppContext) {
                            applicationContext = this.activity;
                        }
                        ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                        Task reviewTask = reviewManager.requestReviewFlow();
                        // Completion is handled by ReviewCompleteListener with the same manager
                        // and activity. Failures go to a TaskResultListener on the main thread,
                        // and its callbacks do nothing.
                        reviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewManager, this.activity));
                        TaskResultListener failureListener = new TaskResultListener(0);
                        reviewTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                this.title.setText(R.string.feedback);
                ratingBar.setVisibility(View.GONE);
                this.commentsInput.setVisibility(View.VISIBLE);
                button.setText(R.string.ready);
                return;
            }
            // Blank comments make the click do nothing, and the dialog stays open.
            if (this.commentsInput.getText().toString().trim().length() != 0) {
                this.dialog.cancel();
                String subject = "Feedback | PedoMeter: Precise Step Tracker " + ((int) ratingBar.getRating()) + " Star";
                String body = this.commentsInput.getText().toString();
                App.sendFeedbackEmail(activity, subject, body);
            }
        }
    }
}
