/*
 * Supplies spinner rows with a title on the left and a cost on the right, taken from either two
 * arrays or two shared lists. The constructor chosen sets mode and count, and getView and getCount
 * read these to pick the source.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velnemex.pedometerprecisesteptracker.R;

import java.util.ArrayList;

public final  class UnlockSpinnerAdapter extends BaseAdapter {
	public String[] titles;
	public String[] costs;
	public ArrayList titleList = new ArrayList();
	public ArrayList costList = new ArrayList();
	public int mode = DEFAULT_VALUE;
	public int count = DEFAULT_VALUE;

	public final LayoutInflater inflater;

	private static final int DEFAULT_VALUE = 0;

	public UnlockSpinnerAdapter(Activity activity, String[] titles, String[] costs) {
		this.titles = titles;
		this.costs = costs;
		// In array mode, mode stays 0 so getView reads the arrays, and a nonzero count fixes the
		// row count at the array length.
		count = titles.length;
		mode = DEFAULT_VALUE;
		inflater = LayoutInflater.from(activity);
	}

	public UnlockSpinnerAdapter(FragmentActivity activity, ArrayList titleList, ArrayList costList) {
		this.titleList = titleList;
		this.costList = costList;
		// In list mode, a non-empty list makes mode nonzero so getView reads the lists. A count of
		// 0 makes getCount follow the list's current size, so 11 entries with two removed later
		// give 9 rows.
		mode = this.titleList.size();
		count = DEFAULT_VALUE;
		inflater = LayoutInflater.from( activity );
	}

	@Override
	public int getCount() {
		if (count == DEFAULT_VALUE) {
			return titleList.size();
		} else {
			return count;
		}
	}

	@Override
	public Object getItem(int n) {
		return null;
	}

	@Override
	public long getItemId(int n) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		// A new row is inflated on every call without a parent, and the view argument passed in is
		// not reused.
		View itemView = inflater.inflate( R.layout.spin_items_history,(ViewGroup)null);
		TextView leftText = itemView.findViewById( R.id.spinItemTextViewLeft);
		TextView rightText = itemView.findViewById(R.id.spinItemTextViewRight);

		CharSequence s = this.mode == DEFAULT_VALUE
				? this.titles[position]
				: (CharSequence) this.titleList.get(position);
		leftText.setText(s);
		s = this.mode == DEFAULT_VALUE
				? this.costs[position]
				: (CharSequence) this.costList.get(position);
		rightText.setText(s);
		return itemView;
	}
}
