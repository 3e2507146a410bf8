/*
 * Follows the app's own chain of screens by rebuilding each one from the intent the previous
 * screen recorded, stopping when no intent is left or after ten screens. Each screen is idled, its
 * visible texts are gathered depth-first by collect, and it is laid out at 720x1280 and drawn into
 * a bitmap. Intents aimed outside this package are only logged, and the next recorded intent is
 * tried instead.
 */
package com.velnemex.pedometerprecisesteptracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would: the launcher activity, then every activity the app itself
 * starts. Prints each screen's class and texts and saves a picture of it under target/screens.
 * Not a test: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The cap of ten stops the walk even if two screens keep starting each other.
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			// asSubclass throws ClassCastException if the target class is not an Activity, which
			// ends the run.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Running the looper's pending work first means the texts and the picture reflect what
			// the screen shows after its first posted updates.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder texts = new StringBuilder();
			View root = activity.getWindow().getDecorView();
			collect(root, texts);
			// "(finishing)" marks screens that finished themselves during setup, such as a
			// launcher activity that forwards straight on.
			System.out.println("Screen " + screen + ": " + type.getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + texts);
			// An exact measure and layout give the decor view a size before it is drawn into the
			// same-sized bitmap.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("  picture: " + png.getPath());
			intent = shadowOf(activity).getNextStartedActivity();
			// Intents with no component, or whose class lies outside this test class's package,
			// such as share or settings requests, are logged and skipped.
			while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith(getClass().getPackage().getName()))) {
				System.out.println("  sent to the system: " + intent);
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private static void collect(View view, StringBuilder texts) {
		// Invisible and gone views are skipped together with everything below them, so hidden text
		// is never printed.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  | ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) collect(((ViewGroup) view).getChildAt(c), texts);
		}
	}
}
