/*
 * Item-selected listener shared by the reward page and the past page, told apart by kind. The
 * owner is cast to UnlockFragment or HistoryFragment to match.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Spinner listener of two pages. Kind 2: the reward page's chosen item. Kind 3: the past page's
 * header, row 0 shows the week list, 1 the month list, 2 the year list, and hides the others.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerSelectionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the row index is stored here; nothing is redrawn.
        if (kind == 2) {
            ((UnlockFragment) owner).selectedPosition = position;
            return;
        }
        // Any kind other than 2 is treated as the past page. Exactly one list stays visible, and a
        // position outside 0 to 2 hides all three.
        HistoryFragment fragment = (HistoryFragment) owner;
        fragment.thisWeekLlay.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        fragment.thisMonthLlay.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        fragment.thisYearLayout.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        // The month and year adapters are attached when their row is chosen, not when the page is
        // built; the week list is never reattached here.
        if (position == 1) {
            fragment.thisMonthListView.setAdapter(fragment.monthAdapter);
        } else if (position == 2) {
            fragment.thisYearListView.setAdapter(fragment.yearAdapter);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
