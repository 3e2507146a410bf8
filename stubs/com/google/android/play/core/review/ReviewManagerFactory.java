// Stand-in for the in-app review manager factory.
package com.google.android.play.core.review;

import android.content.Context;

/**
 * Ignores the context and returns a new stub manager.
 */
public final class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
