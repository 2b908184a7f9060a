/*
 * Finds the launcher activity through the package manager, starts it under Robolectric and prints
 * its view tree as indented text to standard output. The start test resolves the launcher, builds
 * and idles it, then hands the content root to print, which recurses through the children.
 */
package org.vv.foodmaterial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, as the README says: mvn -q test -Dtest=StartApp. It finds the
 * launcher through the package manager, builds it and prints its view tree as text. Its name
 * keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first resolved launcher; an empty result list throws here.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup runs the activity through create, start and resume, so its views exist before
		// printing.
		Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
		// Runs tasks posted to the main looper so views they add show in the tree.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + info.activityInfo.name);
		// Starts from the content root, so the window decor above it is left out.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// Ids made at runtime have no resource entry and throw, so the number is printed
				// instead.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		// Adapter views print every adapter row through getView, not just laid-out children; from
		// indent "" row 0 gets "  [0] ", and nested prefixes build on it.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  [" + i + "] ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
