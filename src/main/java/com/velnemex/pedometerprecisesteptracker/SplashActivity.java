/*
 * Builds the first-run screen in code: a centred vertical LinearLayout holding the app name and an
 * Okay button. The button's work is done by ClickDispatcher, which receives kind 1 and this
 * activity as owner.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ClickDispatcher;

/**
 * First screen of a new user: the app's name and an Okay button that stores KEY_IS_SPLASH_DONE and
 * opens OneTimeSetup (ClickDispatcher case 1).
 */
public class SplashActivity extends Activity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView appName = new TextView(this);
		appName.setText(R.string.app_name);
		// The size is in sp, the unit setTextSize uses by default.
		appName.setTextSize(28);
		layout.addView(appName);
		Button okay = new Button(this);
		okay.setText(R.string.okay);
		okay.setOnClickListener(new ClickDispatcher(1, this));
		layout.addView(okay);
		setContentView(layout);
	}
}
