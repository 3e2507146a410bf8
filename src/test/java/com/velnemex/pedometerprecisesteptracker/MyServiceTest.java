/*
 * Feeds fake accelerometer readings to the step service through Robolectric's shadow sensor
 * manager, then checks today's count, the goal and the posted notification through App. setUp
 * resets App's static state and adds the sensor before any test builds a service. walk advances
 * the main looper between readings so the work the service posts gets to run. Milestones are
 * tested by calling refreshViews directly, without the sensor.
 */
package com.velnemex.pedometerprecisesteptracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	private Application app;
	private SensorManager sensorManager;
	private Sensor accelerometer;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		App.loadPreferences(app);
		App.preferences.edit().putBoolean("KEY_PHONE_IN_POCKET_MSG", false).putBoolean("CanShowNotify", true).commit();
		// App holds these as static fields, so each is set to a fixed value here: no pending
		// achievement or reload flags, no active time and no earlier step time.
		App.newAchvUnlock = App.reloadedWhilePaused = App.reloadedWhileActive = App.achvPending = false;
		App.activeMinutes = 0;
		App.activeMillis = App.previousStepTime = App.stepTime = 0;
		// With 10 steps, 1.9 × 10 × 0.5 = 9.5 is shown as 0009, so the shown distance drops its
		// fraction.
		App.stepLength = 1.9;
		// Robolectric's MediaPlayer shadow rejects a data source it has no info for, so every
		// source is given empty info and the service's player can be set up.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
	}

	// Alternating magnitudes; with the default window of 80 every 82nd sample adds 2 steps.
	private void walk(int samples) {
		for (int i = 0; i < samples; i++) {
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[]{0f, 0f, i % 2 == 0 ? 9.8f : 14f}).setTimestamp(i).build());
			// Each reading gets 20 ms of looper time, and the final second lets work posted after
			// the last reading run before the asserts.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String text(RemoteViews views, int id) {
		View view = views.apply(RuntimeEnvironment.getApplication(), null);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void countsStepsSavesTodayAndPostsTheNotification() {
		Robolectric.buildService(MyService.class).create().startCommand(0, 1);
		walk(5 * 82);

		assertEquals(10, App.getStepsForDate(new Date()));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(manager.getNotificationChannel("preciseStepTrackerChannel"));
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getNotification(1);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Counts are zero-padded to four digits in both layouts.
		assertEquals("0010", text(notification.contentView, R.id.textViewSteps));
		assertEquals("0010", text(notification.bigContentView, R.id.textViewSteps));
		// 1.9 m × 10 × 0.5 = 9 m
		assertEquals("0009", text(notification.bigContentView, R.id.textViewDistNotify));
		// At about 0.058 kcal a step (116 per 2000), 10 steps give 0.58 kcal, which is shown as
		// 0000.
		assertEquals("0000", text(notification.bigContentView, R.id.textViewCalorie));
		assertEquals("0000", text(notification.bigContentView, R.id.textViewTimeNotify));
	}

	@Test
	public void aMilestoneStoresItsFlagAndRestartsTheAppOnce() {
		MyService service = Robolectric.buildService(MyService.class).create().get();
		// 2000 steps burn 116 kcal: the 100 kcal milestone
		service.refreshViews(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(App.preferences.getBoolean("KEY_DISABLE_NOTE", false));
		assertTrue(App.preferences.getBoolean("KEY_NEW_ACHV_UNLOCK", false));
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		service.refreshViews(2000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// getNextStartedActivity took the first restart off the queue, so null here means the
		// second call at 2000 started nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void reachingTheTargetRaisesAndStoresIt() {
		App.setTarget(500);
		App.setStepsForDate(new Date(), 500);
		Robolectric.buildService(MyService.class).create();
		walk(82);

		assertEquals(1000, App.getTarget());
		assertTrue(App.isTargetCompleteAchieved());
		// Reloading shows that the raised target was written to preferences, and today's stored
		// count still reads 500.
		App.loadPreferences(app);
		assertEquals(1000, App.getTarget());
		assertEquals(500, App.getStepsForDate(new Date()));
	}

	@Test
	public void aCalorieGoalCountsUntilItsKcalThenRisesBy50() {
		App.preferences.edit().putInt("KEY_TARGET_TYPE", 1).commit();
		App.setTarget(50);
		// 858 steps burn 49.9 kcal, 860 steps 50.04
		App.setStepsForDate(new Date(), 858);
		Robolectric.buildService(MyService.class).create();
		walk(82);
		assertEquals(860, App.getStepsForDate(new Date()));
		// The first walk reaches 50.04 kcal, yet the target stays 50. Only the next walk raises it
		// by 50, and that walk leaves the stored 860 unchanged.
		assertEquals(50, App.getTarget());
		walk(82);
		assertEquals(860, App.getStepsForDate(new Date()));
		assertEquals(100, App.getTarget());
	}
}
