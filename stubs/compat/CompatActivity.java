package compat;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.d4_2;
import androidx.fragment.app.FragmentActivity;

import f.q;

// Stand-in for the AndroidX AppCompatActivity: puts a Toolbar above the content as the action
// bar, applies the app's night mode, and passes Back to the registered callback.
public class CompatActivity extends FragmentActivity {
    private SupportActionBar actionBar;
    private final BackDispatcher backDispatcher = new BackDispatcher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        q.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        q.detach(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(getTitle());
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(getLayoutInflater().inflate(layoutResID, root, false), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        actionBar = new SupportActionBar(new d4_2(toolbar));
    }

    public SupportActionBar getCompatActionBar() {
        return actionBar;
    }

    public BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.dispatch()) super.onBackPressed();
    }
}
