package review;

import android.app.Activity;

import androidx.appcompat.widget.a0_2;

import n4.c_2;
import n4.m_2;

/**
 * Launches the in-app review flow once the review request has completed without error.
 */
public final class ReviewCompleteListener implements c_2 {
    public final Activity activity;
    public final a0_2 reviewManager;

    public ReviewCompleteListener(a0_2 reviewManager, Activity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public final void s(m_2 task) {
        if (task.exception == null) {
            this.reviewManager.launchReviewFlow(this.activity, task.result);
        }
    }
}
