/*
 * Runs the app start under Robolectric with native graphics. SplashActivity is set up, the main
 * looper is advanced two seconds, and the intent it started is then used to build a visible
 * WorkerActivity. That screen's action bar title and every shown text are printed, and its decor
 * view is drawn into a bitmap that is written out as a PNG.
 */
package com.selnelor.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would (kept out of the default test run by its name): SplashActivity,
 * then the screen it opens, whose title and texts are printed and which is saved as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Two seconds of looper time let work the splash posted within that span run, so its next
		// started intent is in place before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// visible() attaches the window, so the decor view is laid out and has the width and
		// height the bitmap below is sized from.
		Activity screen = Robolectric.buildActivity(WorkerActivity.class, next).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + ((WorkerActivity) screen).getSupportActionBar().getTitle());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			TextView text = (TextView) view;
			// An empty text prints its hint in brackets instead, so empty fields still show which
			// one they are.
			System.out.println("  " + text.getText() + (text.getText().length() == 0 ? "[" + text.getHint() + "]" : ""));
		}
		// Children are walked depth first in child order, so texts print in layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
