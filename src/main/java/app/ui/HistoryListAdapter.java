/*
 * Shows one history row for each entry of five parallel string arrays, and the date array sets the
 * row count through ArrayAdapter. Each getView call inflates a new row and labels the distance
 * unit from the stored preference. It then fills the date, steps, calories, time and distance from
 * the same index.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

public final  class HistoryListAdapter extends ArrayAdapter {
	public final Activity activity;
	public final String[] dates;
	public final String[] steps;
	public final String[] calories;
	public final String[] times;
	public final String[] distances;

	public HistoryListAdapter(Activity activity, String[] dates, String[] steps,
							  String[] calories, String[] times, String[] distances) {

		// Passing dates makes ArrayAdapter report dates.length as the count, so the other arrays
		// are read at every position up to that length and need to be at least as long.
		super(activity, R.layout.history_list_items, dates);
		this.activity = activity;
		this.dates = dates;
		this.steps = steps;
		this.calories = calories;
		this.times = times;
		this.distances = distances;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		LayoutInflater inflater = this.activity.getLayoutInflater();
		View itemView = inflater.inflate(R.layout.history_list_items, null, true);
		TextView textViewDate = itemView.findViewById(R.id.textViewListItemToday);
		TextView textViewSteps = itemView.findViewById( R.id.textViewListItemTodaySteps);
		TextView textViewCals = itemView.findViewById( R.id.textViewListItemCalorie);
		TextView textViewTime = itemView.findViewById( R.id.textViewListItemTime);
		TextView textViewDistance = itemView.findViewById( R.id.textViewListItemDistance);
		TextView textViewDistUnit = itemView.findViewById( R.id.textViewPastDistUnit);


		// If the preferences object is missing or the read throws, the unit falls back to
		// "KiloMeter", the same value an absent key gives.
		String distanceUnit = null;
		try {
			distanceUnit = App.preferences.getString("KEY_DISTANCE_UNIT", "KiloMeter");
		} catch (Exception exception) {
			distanceUnit = "KiloMeter";
		}

		// Only a stored value equal to the localized mile string selects the mile label;
		// "KiloMeter" or any other value shows the km label.
		if(distanceUnit.equals(this.activity.getResources().getString(R.string.mile))) {
			textViewDistUnit.setText(this.activity.getResources().getString(R.string.mile));
		}
		else {
			textViewDistUnit.setText(this.activity.getResources().getString(R.string.km));
		}

		if(this.calories != null && this.distances != null
				&& this.steps != null && this.times != null) {
			// An exception here is swallowed, for example an index past the end of a shorter
			// array. Fields set before it keep their new text and the later ones keep the layout's
			// defaults.
			try {
				textViewDate.setText(this.dates[position]);
				textViewSteps.setText(this.steps[position]);
				textViewCals.setText(this.calories[position]);
				textViewTime.setText(this.times[position]);
				textViewDistance.setText(this.distances[position]);
			}
			catch (Exception exception) {

			}
		}
		return itemView;
	}
}
