// Stand-in for the in-app review manager (the review service is not rebuilt): the request completes at once and the flow shows nothing.
package androidx.appcompat.widget;

import android.app.Activity;

import n4.m_2;
import p5.f_2;

public class a0_2 {
    public final f_2 helper;

    public a0_2(f_2 helper) {
        this.helper = helper;
    }

    public m_2 l() {
        m_2 task = new m_2();
        task.finish(null, null);
        return task;
    }

    public m_2 launchReviewFlow(Activity activity, Object reviewInfo) {
        m_2 task = new m_2();
        task.finish(null, null);
        return task;
    }
}
