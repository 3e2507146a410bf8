/*
 * A LinearLayout with fixed colour and padding, whose arrow sends a home item straight to
 * onOptionsItemSelected; the AndroidX Toolbar is a ViewGroup styled from attributes.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

// Stand-in for the AndroidX Toolbar: an up arrow, the title and subtitle, and a button that
// opens the activity's options menu.
public class Toolbar extends LinearLayout {
    private final TextView up;
    private final TextView title;
    private final TextView subtitle;

    public Toolbar(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0, 105, 92));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 16, 24, 16);
        up = label("\u2190", 22);
        up.setVisibility(GONE);
        up.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context, this);
            MenuItem home = popup.getMenu().add(0, android.R.id.home, 0, "");
            ((Activity) context).onOptionsItemSelected(home);
        });
        addView(up);
        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        title = label("", 20);
        subtitle = label("", 14);
        subtitle.setVisibility(GONE);
        titles.addView(title);
        titles.addView(subtitle);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView menu = label("\u22ee", 22);
        menu.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context, v);
            if (((Activity) context).onCreateOptionsMenu(popup.getMenu()) && popup.getMenu().size() > 0) {
                popup.setOnMenuItemClickListener(((Activity) context)::onOptionsItemSelected);
                popup.show();
            }
        });
        addView(menu);
    }

    private TextView label(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 0, 16, 0);
        return view;
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setSubtitle(CharSequence text) {
        subtitle.setText(text);
        // The subtitle is shown even for empty text, whereas AndroidX removes it then.
        subtitle.setVisibility(VISIBLE);
    }

    void showUp(boolean shown) {
        up.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
