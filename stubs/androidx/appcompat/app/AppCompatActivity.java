/*
 * Builds its own plain Toolbar only in setContentView(int), so getSupportActionBar is null before
 * that; AndroidX makes the action bar from the theme and window decor.
 */
package androidx.appcompat.app;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.fragment.app.FragmentActivity;

// Stand-in for the AndroidX AppCompatActivity: puts a Toolbar above the content as the action
// bar, applies the app's night mode, and passes Back to the registered callback.
public class AppCompatActivity extends FragmentActivity {
    private WindowDecorActionBar actionBar;
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.attach(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        AppCompatDelegate.detach(this);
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
        actionBar = new WindowDecorActionBar(new ToolbarWidgetWrapper(toolbar));
    }

    public WindowDecorActionBar getSupportActionBar() {
        return actionBar;
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedDispatcher.dispatch()) super.onBackPressed();
    }
}
