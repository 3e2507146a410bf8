/*
 * First-run setup screen. It reloads preferences, sends the user to SplashActivity if the splash
 * is not done, then shows a permission explanation built from string resources with an okay button
 * handled by MultiActionClickListener. The notification permission result is stored as
 * CanShowNotify, which MyService checks before posting updates, and SetupStepTask 0 continues the
 * flow after 1.5 s. requestBatteryExemption opens battery settings or the exemption request, then
 * schedules SetupStepTask 1 after 4 s.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.MultiActionClickListener;
import app.ui.SetupStepTask;

import androidx.appcompat.app.AppCompatActivity;

public class OneTimeSetup extends AppCompatActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		App.loadPreferences(OneTimeSetup.this); //reload preferences
		boolean isSplashDone = false ; try{isSplashDone=App.preferences.getBoolean("KEY_IS_SPLASH_DONE",false);}catch (Exception ignored){}
		if(!isSplashDone){
			startActivity(new Intent(OneTimeSetup.this, SplashActivity.class));
			finishAffinity();
		}

		setContentView(R.layout.activity_one_time_setup);

		// Items (i) and (ii) are two permission explanations, each split across two strings,
		// followed by the pocket note title and its text.
		String permissionText= this.getString(R.string.prmsnMsgPart1) + "\n\n(i) " + this.getString(R.string.prmsnMsgPart2)+"\n "+this.getString(R.string.prmsnMsgPart3)+"\n\n(ii) "+this.getString(R.string.prmsnMsgPart4)+"\n "+this.getString(R.string.prmsnMsgPart5) + "\n\n"+this.getString(R.string.notePocketTitle) + ":\n" + this.getString(R.string.prmsnMsgPart7)+"\n("+this.getString(R.string.prmsnMsgPart6)+")";

		TextView textViewPermissionMsg =  findViewById(R.id.textViewPermissionMsg);
		textViewPermissionMsg.setText(permissionText);

		Button btnOkayOneTimeSetup = findViewById(R.id.btnOkayOneTimeSetup);
		btnOkayOneTimeSetup.setVisibility(View.VISIBLE);
		btnOkayOneTimeSetup.setText(R.string.okay);
		btnOkayOneTimeSetup.setOnClickListener(new MultiActionClickListener(OneTimeSetup.this, textViewPermissionMsg, btnOkayOneTimeSetup,1));
	}
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 101 with a granted first result stores true. Another code, an empty
		// result array (a cancelled request) or a denial stores false.
		boolean canShowNotify =(requestCode == 101) && (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED);
		try{App.preferences.edit().putBoolean("CanShowNotify",canShowNotify).apply();} catch(Exception ignored){}

		new Handler().postDelayed(new SetupStepTask(OneTimeSetup.this, 0), 1500L);
	}

	public final void requestBatteryExemption(OneTimeSetup oneTimeSetup) {
		String packageName = oneTimeSetup.getPackageName();
		PowerManager powerManager = (PowerManager) oneTimeSetup.getSystemService(Context.POWER_SERVICE);
		Intent intentBattery = new Intent();
		if(powerManager.isIgnoringBatteryOptimizations(packageName)){ //already exempt: open the battery optimization settings
			intentBattery.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
		}
		else {
			// A finishing activity skips the request entirely, including the delayed step.
			if (oneTimeSetup.isFinishing()) {
				return;
			}
			// BG_PERM is written before the request, so it records that the request was made, not
			// that it was granted.
			try{App.preferences.edit().putBoolean("BG_PERM",true).apply();}catch (Exception ignored){}
			intentBattery.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
			intentBattery.setData(Uri.parse("package:com.example.walkapp"));
		}
		oneTimeSetup.startActivity(intentBattery);
			// Posted in both branches above; the task receives this activity, not the oneTimeSetup
			// parameter.
			new Handler().postDelayed(new SetupStepTask(OneTimeSetup.this, 1), 4000L);
	}
}//class
