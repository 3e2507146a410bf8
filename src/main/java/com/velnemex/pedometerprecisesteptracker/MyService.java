/*
 * Foreground service that counts steps from the accelerometer and shows the totals in an ongoing
 * notification built from RemoteViews. onCreate registers the listener, restores today's steps and
 * active minutes from App, fills the views and starts foreground notification 1. Each sample goes
 * through a smoothed magnitude-delta filter. After a window of samples, an average above
 * App.threshold either adds two steps and updates active time, views and stored count, or, once
 * the target is met, raises the target. Calorie, distance, time and step milestones set one-time
 * flags and call showAchievement. While App.newAchvUnlock is set, paused layouts are used and
 * samples are dropped.
 */
package com.velnemex.pedometerprecisesteptracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import app.ui.ServiceActionTask;
import app.ui.SoundEffectPlayer;

import java.util.Date;

public class MyService extends Service implements SensorEventListener {
	public SensorManager sensorManager;
	/**
	 * Magnitudes of the last two samples. Both start at 0, so the first delta is the whole first
	 * magnitude, which is roughly gravity (about 9.8) at rest.
	 */
	public double previousMagnitude = 0;
	public double magnitude = 0;
	/**
	 * smoothedDelta decays by half each sample, and deltaSum totals its absolute value over one
	 * window counted by sampleCount.
	 */
	public double smoothedDelta = 1.0;
	public double deltaSum = 0.0;
	/**
	 * Counts the samples summed in the current window; it is reset to 0 after each evaluation.
	 */
	public int sampleCount = 0;
	public NotificationManagerCompat notifier;
	/**
	 * Today's count in memory. It is reloaded from App on create and whenever newAchvUnlock
	 * changes, and grows by 2 for each qualifying window.
	 */
	public int steps = 0;
	/**
	 * Bound to the main looper; it runs the delayed ServiceActionTask posts from onSensorChanged.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Active and paused layout pairs. buildNotification and refreshViews pick the paused pair
	 * while App.newAchvUnlock is true.
	 */
	public RemoteViews bigRemoteViews;
	public RemoteViews smallRemoteViews;
	public RemoteViews bigPausedRemoteViews;
	public RemoteViews smallPausedRemoteViews;

	@Override
	public final void onCreate() {
		super.onCreate();
		try {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);

			smallRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_small);
			smallPausedRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_small_paused);
			bigRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_big);
			bigPausedRemoteViews = new RemoteViews(getPackageName(), R.layout.notify_big_paused);

			// Restores today's saved steps and active minutes. activeMillis holds minutes as ms
			// (12 min → 720000) and is restored only when non-zero.
			steps = App.getStepsForDate(new Date()); //set steps initially in oncreate
			App.activeMinutes = App.getMinutesForDate(new Date());
			if(App.activeMinutes!=0) {
				App.activeMillis = App.getMinutesForDate(new Date()) * 60000L;
			}
			// Fills the views before startForeground, so the first notification already shows
			// today's numbers.
			refreshViews(steps); //update view properties

			notifier = new NotificationManagerCompat(MyService.this);
			// The channel id must match the one used in buildNotification, or the notification is
			// posted to a channel that does not exist.
			notifier.mNotificationManager.createNotificationChannel(new NotificationChannel("preciseStepTrackerChannel", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));

			// Up to Tiramisu the platform startForeground is called; newer versions go through
			// ServiceCompat with foreground service type 0.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
				startForeground(1, buildNotification().build());
			} else {
				ServiceCompat.startForeground(this, 1, buildNotification().build(), 0);
			}
		}catch (Exception ignored){}
	}//onCreate end

	/**
	 * Returns a builder, not a built notification. It sets the small icon, the custom small and
	 * big content views and priority 0 directly on its fields. The content views are the paused
	 * pair while an achievement unlock is pending.
	 */
	public final NotificationCompat.Builder buildNotification() {
		boolean isNewAchvUnlock = App.newAchvUnlock;
		RemoteViews useRemoteView = isNewAchvUnlock ? smallPausedRemoteViews : smallRemoteViews;
		RemoteViews useRemoteViewBig = isNewAchvUnlock ? bigPausedRemoteViews : bigRemoteViews;

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "preciseStepTrackerChannel");
		mBuilder.mNotification.icon = R.drawable.ic_walk;
		mBuilder.mContentView = useRemoteView;
		mBuilder.mBigContentView = useRemoteViewBig;
		mBuilder.mPriority = 0;

		Intent notificationIntent = new Intent(this, MainActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity at the top of the
		// task instead of stacking a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP); //bring app to front
		// From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
		// added there.
		int pendingFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT; //use pending flag for new android sdk users
		// Request code 1 with FLAG_UPDATE_CURRENT means every build updates the same PendingIntent
		// instead of creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, notificationIntent, pendingFlag);
		mBuilder.mContentIntent = pendingIntent;

		mBuilder.setOngoing(true);
		return mBuilder;
	}
	/**
	 * Posts only when CanShowNotify is true, which OneTimeSetup stores from the notification
	 * permission result; otherwise refreshed views never reach the screen. A notification flagged
	 * for the side channel is queued to the side channel manager and the platform copy of id 1 is
	 * cancelled. Any other notification is posted as id 1, replacing the foreground one.
	 */
	public final void updateNotification() {
		boolean canShowNotify = false ; try{canShowNotify=App.preferences.getBoolean("CanShowNotify",false);}catch (Exception ignored){}
		if(canShowNotify) {
			try {
				Notification notification = buildNotification().build();
				BaseBundle extras = notification.extras;
				boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
				NotificationManager notificationManager = notifier.mNotificationManager;
				if (useSideChannel) {
					//hand the notification over to the side channel service
					NotificationManagerCompat.NotifyTask notifyTask = new NotificationManagerCompat.NotifyTask(notifier.mContext.getPackageName(), notification);
					synchronized (NotificationManagerCompat.sLock) {
						if (NotificationManagerCompat.sSideChannelManager == null) {
							NotificationManagerCompat.sSideChannelManager = new NotificationManagerCompat.SideChannelManager(notifier.mContext.getApplicationContext());
						}
						NotificationManagerCompat.sSideChannelManager.mHandler.obtainMessage(0, notifyTask).sendToTarget();
					}
					notificationManager.cancel(null, 1);
				} else {
					notificationManager.notify(null, 1, notification);
				}
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Calories come from App.caloriesBurned, and distance is stepLength × steps × threshold
	 * truncated to int. For example, stepLength 1.0, 1000 steps and a threshold of 2 give 2000.
	 */
	public final void updateViews(RemoteViews smallRemoteViews, RemoteViews bigRemoteViews, int savedStepCount) {
		int dailyTarget = App.getTarget();
		int caloriesBurned = (int)App.caloriesBurned(savedStepCount);
		int distanceTravelled = (int) (App.stepLength * savedStepCount * App.threshold);

		// For a calorie target, the shown calories are capped at the target, and the milestone
		// checks below use the capped value.
		if(App.getTargetType()==1) {
			if (caloriesBurned > dailyTarget) {
				caloriesBurned = dailyTarget;
			}
		}

		// Each milestone fires once: its flag is written before showAchievement, so later
		// refreshes with the same totals skip it. The 60-minute check reads its flag through
		// App.isAvgStats.
		if(caloriesBurned>= 100) {
			boolean isDisabledNote = false ; try{isDisabledNote=App.preferences.getBoolean("KEY_DISABLE_NOTE",false);}catch (Exception ignored){}
			if(!isDisabledNote) {
				try{App.preferences.edit().putBoolean("KEY_DISABLE_NOTE",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}
		if(caloriesBurned>= 200) {
			boolean isDeviceContinueCalTarget = false ; try{isDeviceContinueCalTarget=App.preferences.getBoolean("KEY_CAL_GOAL",false);}catch (Exception ignored){}
			if(!isDeviceContinueCalTarget) {
				try{App.preferences.edit().putBoolean("KEY_CAL_GOAL",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}
		// Passing 2500 unlocks the feedback item in MainActivity's menu.
		if(distanceTravelled>2500) {
			boolean isFeedbackMenu = false ; try{isFeedbackMenu=App.preferences.getBoolean("KEY_FEEDBACK_MENU_ITEM",false);}catch (Exception ignored){}
			if(!isFeedbackMenu) {
				try{App.preferences.edit().putBoolean("KEY_FEEDBACK_MENU_ITEM",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}
		if(distanceTravelled>5000) {
			boolean isDistanceMotivation = false ; try{isDistanceMotivation=App.preferences.getBoolean("KEY_DISTANCE_GOAL",false);}catch (Exception ignored){}
			if(!isDistanceMotivation) {
				try{App.preferences.edit().putBoolean("KEY_DISTANCE_GOAL",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}
		if(App.activeMinutes>30) {//time goal after 30 minutes
			boolean isTimeGoalAchved = false ; try{isTimeGoalAchved=App.preferences.getBoolean("KEY_TIME_GOAL",false);}catch (Exception ignored){}
			if(!isTimeGoalAchved) {
				try{App.preferences.edit().putBoolean("KEY_TIME_GOAL",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}
		if(App.activeMinutes>60) {
			if(!App.isAvgStats()) {
				try{App.preferences.edit().putBoolean("KEY_AVG_STATS",true).apply();} catch(Exception ignored){}
				showAchievement();
			}
		}

		// %04d pads with zeros to four digits, so 42 becomes 0042; larger values print in full, so
		// 12345 stays 12345.
		String formattedNotifyStepCount = String.format("%04d",savedStepCount);
		String totalCaloriesString = String.format("%04d",caloriesBurned);
		String distNotifyString = String.format("%04d",distanceTravelled);
		String timeNotifyString = String.format("%04d",App.activeMinutes);

		smallRemoteViews.setTextViewText(R.id.textViewSteps, formattedNotifyStepCount);
		smallRemoteViews.setTextViewText(R.id.textViewCalorie, totalCaloriesString);
		bigRemoteViews.setTextViewText(R.id.textViewSteps, formattedNotifyStepCount);
		bigRemoteViews.setTextViewText(R.id.textViewCalorie, totalCaloriesString);
		bigRemoteViews.setTextViewText(R.id.textViewDistNotify, distNotifyString);
		bigRemoteViews.setTextViewText(R.id.textViewTimeNotify, timeNotifyString);

		int progress = 0;
		int targetType = App.getTargetType();

		// dailyTarget is the goal in the unit of the target type: steps, calories, distance
		// or minutes. Progress is capped at 100, e.g. 3000 of 6000 → 50. With a zero goal, the
		// float division gives Infinity, which is cast to Integer.MAX_VALUE and then capped to
		// 100.
		if(targetType==0) {
			progress = (int) ((savedStepCount*100f)/dailyTarget);
			if (progress > 100) {
				progress = 100;
			}
			// The bars take the raw goal as max and the raw value as progress; the capped
			// percentage is used only for the label.
			smallRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,savedStepCount,false);
			bigRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,savedStepCount,false);
		}
		else if(targetType==1) {
			progress = (int) ((caloriesBurned*100f)/dailyTarget);
			if (progress > 100) {
				progress = 100;
			}
			smallRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,caloriesBurned,false);
			bigRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,caloriesBurned,false);
		}
		else if(targetType==2) {
			progress = (int) ((distanceTravelled*100f)/dailyTarget);
			if (progress > 100) {
				progress = 100;
			}
			smallRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,distanceTravelled,false);
			bigRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,distanceTravelled,false);
		}
		else if(targetType==3) {
			progress = (int) ((App.activeMinutes*100f)/dailyTarget);
			if (progress > 100) {
				progress = 100;
			}
			smallRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,App.activeMinutes,false);
			bigRemoteViews.setProgressBar(R.id.progressBarSteps,dailyTarget,App.activeMinutes,false);
		}

		// Only the big layout shows the percentage. A target type outside 0-3 leaves it at 0 and
		// leaves the bars unchanged.
		int progressLabel = progress;
		bigRemoteViews.setTextViewText(R.id.progress_text, String.format("%d", progressLabel));
	}

	/**
	 * Updates only the layout pair the notification currently uses, chosen the same way as in
	 * buildNotification. The other pair keeps its old text until the flag flips and a refresh
	 * runs.
	 */
	public final void refreshViews(int savedStepCount) {

		boolean isNewAchvUnlock = App.newAchvUnlock;
		RemoteViews useRemoteView = isNewAchvUnlock ? smallPausedRemoteViews  : smallRemoteViews;
		RemoteViews useRemoteViewBig = isNewAchvUnlock ? bigPausedRemoteViews : bigRemoteViews;
		updateViews(useRemoteView, useRemoteViewBig,savedStepCount);
	}

	/**
	 * Sets the shared unlock flag, which makes onSensorChanged drop samples and makes both view
	 * pickers use the paused layouts. It plays the unlock sound and posts ServiceActionTask code 0
	 * after 4 s on the current thread's looper.
	 */
	public final void showAchievement() {
		App.setNewAchvUnlock(true);
		new SoundEffectPlayer(MyService.this,"ACHV_UNLOCKED").start();
		new Handler().postDelayed(new ServiceActionTask(MyService.this,0), 4000L);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Not bindable; the service is only started.
		return null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; onCreate then
		// restores today's counts again.
		return START_STICKY;
	}

	@Override
	public final void onDestroy() {
		try {
			// Stops sensor callbacks and removes notification 1 before the base class teardown.
			sensorManager.unregisterListener(MyService.this);
			notifier.mNotificationManager.cancel(null, 1);
			super.onDestroy();
		} catch (Exception ignored){}
	}
	@Override
	public final void onSensorChanged(SensorEvent sensorEvent) {
		//while the pocket/hand note is still pending, steps are not counted
		if(!App.pocketNoteSeen && !App.handNoteSeen) {
			boolean isNoteMsg = true ; try{isNoteMsg=App.preferences.getBoolean("KEY_PHONE_IN_POCKET_MSG",true);}catch (Exception ignored){}
			// With the default of true, a fresh install counts nothing until one of the notes is
			// marked seen or the preference is turned off.
			if(isNoteMsg) return;
		}
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// samp is the window length, and s = 0.5 is the decay applied to smoothedDelta on each
			// sample.
			int samp = App.sampleSize;
			double s = 0.5;
			// reloadedWhilePaused and reloadedWhileActive make the reload run once per change of
			// newAchvUnlock, not on every sample. While it is set, every sample is dropped.
			if (App.newAchvUnlock) { //start of newAchvUnlock is true
				if (!App.reloadedWhilePaused) {
					// On entering the paused state, today's stored values replace the in-memory
					// counts, so the notification shows what was saved.
					steps = App.getStepsForDate(new Date());
					App.activeMinutes = App.getMinutesForDate(new Date());
					refreshViews(steps); //update view properties
					updateNotification();
					App.reloadedWhilePaused = true;
					App.reloadedWhileActive = false;
				}
				return;
			}//end of newAchvUnlock is true
			else {//start of newAchvUnlock is false
				if (!App.reloadedWhileActive) {
					steps = App.getStepsForDate(new Date());
					App.activeMinutes = App.getMinutesForDate(new Date());
					refreshViews(steps); //update view properties
					updateNotification();
					App.reloadedWhilePaused = false;
					App.reloadedWhileActive = true;
				}
			}//end of newAchvUnlock is false

			// The platform may reuse event objects, so the values are copied first.
			float[] values = sensorEvent.values.clone();
			double x = values[0];
			double y = values[1];
			double z = values[2];
			double delta = 0;

			previousMagnitude = magnitude;
			// The magnitude includes gravity, so delta tracks changes in total acceleration, not
			// its direction.
			magnitude = Math.sqrt(x * x + y * y + z * z);
			delta = magnitude - previousMagnitude;

			// For example, a previous value of 1.0 and a delta of 0.3 give 0.8. With zero deltas
			// after that, it halves each sample: 0.4, 0.2, and so on.
			smoothedDelta = (smoothedDelta * s) + delta;
			// Sums samp + 1 samples (sampleCount 0..samp), then evaluates on the next one while
			// dividing by samp.
			if (sampleCount <= samp) {
				sampleCount++;
				deltaSum = Math.abs(smoothedDelta) + deltaSum;
			} else {
				// With samp 10 and eleven summed values of 2.2, the average is 24.2 / 10 = 2.42.
				// The smoothed value of this evaluating sample is not added to the sum.
				double average = deltaSum / samp;
				if (average > App.threshold) {
					// Each window whose average passes threshold adds 2 steps, but only while
					// below the target, which is in the unit of the target type.
					int targetType = App.getTargetType();
					// reached is the current value in the target's unit, computed as in
					// updateViews: calories for type 1, distance for 2, minutes for 3, and steps
					// for 0 or any other type.
					int reached = targetType == 1 ? (int) App.caloriesBurned(steps) : targetType == 2 ? (int) (App.stepLength * steps * App.threshold) : targetType == 3 ? App.activeMinutes : steps;
					if (reached < App.getTarget()) {
						App.stepTime = System.currentTimeMillis();
						steps = steps + 2;

						//start of dark theme achievement unlock. user use device for atleast 1000 steps
						boolean isDarkModeAchvd = false ; try{isDarkModeAchvd=App.preferences.getBoolean("KEY_DARK_THEME_ACHVD",false);}catch (Exception ignored){}
						if(!isDarkModeAchvd) {
							// One-time unlock once the in-memory count reaches 1000.
							if(steps>= 1000) {
								try{App.preferences.edit().putBoolean("KEY_DARK_THEME_ACHVD",true).apply();} catch(Exception ignored){}
								showAchievement();
							}
						}
						//end of dark theme achievement unlock

						if (App.stepTime != 0 && App.previousStepTime != 0) {
							long diff = App.stepTime - App.previousStepTime;
							long activeGap = diff <= 10000 ? diff : 0; //10000ms=10seconds
							App.activeMillis = App.activeMillis + activeGap;
							App.activeMinutes = (int) (App.activeMillis / 60000L);//60000ms=1min
						}
						App.previousStepTime = App.stepTime;

						int currentSteps=steps;
						// Counts of 2 and 4 store nothing and refresh nothing. At exactly 6, the
						// views and the stored day count are set to 0, and tasks with codes 1-6
						// follow every 120 ms. Any other count shows and stores steps − 1, then
						// posts code 7 after 240 ms.
						if (currentSteps!=2 && currentSteps!=4){
							if (currentSteps==6) {
								refreshViews(0);
								updateNotification();
								App.setStepsForDate(new Date(), 0);
								handler.postDelayed(new ServiceActionTask(MyService.this,1), 120L);
								handler.postDelayed(new ServiceActionTask(MyService.this,2), 240L);
								handler.postDelayed(new ServiceActionTask(MyService.this,3), 360L);
								handler.postDelayed(new ServiceActionTask(MyService.this,4), 480L);
								handler.postDelayed(new ServiceActionTask(MyService.this,5), 600L);
								handler.postDelayed(new ServiceActionTask(MyService.this,6), 720L);
							}
							else {
								refreshViews(currentSteps - 1);
								updateNotification();
								App.setStepsForDate(new Date(),steps-1);
								handler.postDelayed(new ServiceActionTask(MyService.this,7), 240L);
							}
						}
					}//end of steps< targetStep
					else { //target complete
						// Target met: no steps are added for this window. The target rises by a
						// fixed amount per type (500 for steps or distance, 50 calories, 10
						// minutes) and is saved; other types keep their target.
						App.achvPending = true;
						if (targetType == 0 || targetType == 2) {
							App.target = App.target + 500;
						} else if (targetType == 1) {
							App.target = App.target + 50;
						} else if (targetType == 3) {
							App.target = App.target + 10;
						}
						App.setTarget(App.target);
						//start of target complete achievement unlock flag
						boolean isTargetCompleteAchved = App.isTargetCompleteAchieved();
						// The first completion sets both flags and shows the achievement; later
						// completions only play the target-complete sound.
						if (!isTargetCompleteAchved) {
							try {App.preferences.edit().putBoolean("KEY_TARGET_COMPLETE_ACHVD", true).apply();} catch (Exception ignored) {}
							try{App.preferences.edit().putBoolean("TARGET_COMPLETE_AUDIO_CHOICE",true).apply();} catch(Exception ignored){}
							showAchievement();
						}
						else{
							new SoundEffectPlayer(MyService.this,"TARGET_COMPLETE").start();
						}
						//end of target complete achievement unlock flag
					}//end of target complete
				}//end of average>target

				// Reset after every evaluated window, whether or not it counted. smoothedDelta is
				// not reset and carries into the next window.
				sampleCount = 0;
				deltaSum = 0.0;
			}//end of sample window
		}//end of sensor type
	}//end of onSensorChanged
	@Override
	public final void onAccuracyChanged(Sensor sensor, int i) {

	}
}//class end
