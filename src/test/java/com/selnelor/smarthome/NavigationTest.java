/*
 * Checks navigation from the home screen (WorkerActivity with frag 1). Each of the five grid cells
 * must start an activity whose "frag" extra names the target screen. The drawer list must open a
 * place or go home, and the toolbar's navigation icon must open and close the drawer. Taps are
 * made through the shared helpers, and each started intent is read back from the home activity.
 */
package com.selnelor.smarthome;

import static com.selnelor.smarthome.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home grid and drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void eachHomeCellOpensItsScreen() {
		WorkerActivity home = worker(1);
		GridView grid = (GridView) home.findViewById(R.id.mainGridview);
		assertEquals(5, grid.getCount());
		String[] labels = { "Places", "Favorites", "Most Use", "Scenarios", "Setting" };
		// The expected frag per cell, in grid order: Places 2, Favorites 10, Most Use 11,
		// Scenarios 7, Setting 0.
		int[] frags = { 2, 10, 11, 7, 0 };
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.labeltext)).getText());
			tapItem(grid, i);
			Intent intent = nextStarted(home);
			assertEquals(frags[i], intent.getIntExtra("frag", -1));
			// Only the Places cell is checked for a "parent" extra, which must be 0.
			if (i == 0)
				assertEquals(0, intent.getIntExtra("parent", -1));
		}
	}

	@Test
	public void drawerListsHomeAndPlacesAndTheIconOpensAndClosesIt() {
		// The demo data is loaded before the home screen is built, so the drawer has entries
		// beyond Home: six in all, with Home first.
		loadDemo();
		WorkerActivity home = worker(1);
		ListView drawerList = (ListView) home.findViewById(R.id.listview);
		assertEquals(6, drawerList.getCount());
		assertEquals("Home", ((TextView) drawerList.getChildAt(0).findViewById(R.id.cat_item_name)).getText());

		// Row 3 opens frag 2 with parent 3, and a screen built from that intent is titled Living
		// Room.
		tapItem(drawerList, 3);
		Intent place = nextStarted(home);
		assertEquals(2, place.getIntExtra("frag", -1));
		assertEquals(3, place.getIntExtra("parent", -1));
		assertEquals("Living Room", start(WorkerActivity.class, place).getSupportActionBar().getTitle());

		tapItem(drawerList, 0);
		Intent back = nextStarted(home);
		assertEquals(1, back.getIntExtra("frag", -1));
		// Tapping Home restarts frag 1 with FLAG_ACTIVITY_CLEAR_TASK, so home replaces the task
		// instead of stacking on it.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
		ImageButton icon = actionBarButton(home.getWindow().getDecorView());
		assertTrue(icon.isShown());
		icon.performClick();
		settle(home);
		// isDrawerOpen holds only once the slide has finished. The closing check uses
		// isDrawerVisible, so a drawer still partly on screen also fails.
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		icon.performClick();
		settle(home);
		assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
	}

	/** Draws frames for a second: the drawer slides only as it is drawn. */
	private static void settle(WorkerActivity activity) {
		// The bitmap's size does not matter; only the draw calls are needed.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// 50 steps of 20 ms make the one second.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			activity.getWindow().getDecorView().draw(canvas);
		}
	}

	private static ImageButton actionBarButton(View view) {
		// Returns the first ImageButton child of the first Toolbar met in a depth-first walk,
		// which here is the navigation icon.
		if (view instanceof Toolbar) {
			Toolbar bar = (Toolbar) view;
			for (int i = 0; i < bar.getChildCount(); i++)
				if (bar.getChildAt(i) instanceof ImageButton)
					return (ImageButton) bar.getChildAt(i);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ImageButton found = actionBarButton(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		// null when no Toolbar holds an ImageButton; the caller's isShown() call would then throw.
		return null;
	}
}
