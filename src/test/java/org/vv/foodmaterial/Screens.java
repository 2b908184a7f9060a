package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test helper: starts screens as the app and its host join them.
 */
class Screens {

	/** The launcher, found through the package manager as the host finds it. */
	static Activity launcher() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0).activityInfo.name;
		return start(name, intent);
	}

	/** Builds the screen that from started last, with its intent, after checking the left slide. */
	static Activity follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(R.anim.view_move_left_show, shadowOf(from).getPendingTransitionEnterAnimationResourceId());
		return start(intent.getComponent().getClassName(), intent);
	}

	private static Activity start(String name, Intent intent) {
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper until the condition holds, for at most five seconds. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
		}
	}

	/** The text of the TextView with that id on the screen. */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of the TextView with that id under root. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of R.id.tv_name in the row the adapter makes for position. */
	static String rowName(AdapterView<?> list, int position) {
		return text(list.getAdapter().getView(position, null, list), R.id.tv_name);
	}

	static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The back button and the back key each close the screen with the right slide. */
	static void assertClosesBothWays(Activity screen) {
		Activity again = start(screen.getClass().getName(), screen.getIntent());
		screen.findViewById(R.id.btn_back).performClick();
		assertClosedWithSlide(screen);
		again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertClosedWithSlide(again);
	}

	private static void assertClosedWithSlide(Activity activity) {
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.view_move_right_show, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.view_move_right_hide, shadow.getPendingTransitionExitAnimationResourceId());
	}
}
