/*
 * Activity that shows the help as an expandable list built in code, with HelpListAdapter supplying
 * the topics and their text; Back returns to a new MainActivity.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import app.ui.HelpListAdapter;

/**
 * Lists the help topics; a topic opens to its text.
 */
public class Help extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExpandableListView helpList = new ExpandableListView(this);
		helpList.setAdapter(new HelpListAdapter(this));
		setContentView(helpList);
	}

	// MainActivity closed itself when it opened Help, so Back brings it back, as in Settings.
	@Override
	public final void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		// finishAffinity closes this activity and those below it in the task, so the newly started
		// MainActivity is left as the only screen.
		finishAffinity();
	}
}
