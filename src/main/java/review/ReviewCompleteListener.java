/*
 * Completion listener for a Play review-info request. After a successful task it launches the
 * review flow on the stored activity with the task's result; a failed request is dropped silently.
 */
package review;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;

/**
 * Launches the in-app review flow once the review request has completed without error.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final Activity activity;
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(ReviewManager reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            // getResult is called only after isSuccessful, because it throws on a failed task.
            this.reviewManager.launchReviewFlow(this.activity, task.getResult());
        }
    }
}
