// Stand-in for the in-app review manager (the review service is not rebuilt): the request completes at once and the flow shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Both tasks finish at once with null results, so no ReviewInfo or review dialog appears.
 */
public class ReviewManager {
    public Task requestReviewFlow() {
        Task task = new Task();
        task.finish(null, null);
        return task;
    }

    public Task launchReviewFlow(Activity activity, Object reviewInfo) {
        Task task = new Task();
        task.finish(null, null);
        return task;
    }
}
