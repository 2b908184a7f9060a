/*
 * Checks that ChineseCode.isTW follows the default locale and that, with Taiwan set, each screen
 * from the catelog grid through sub-catelogs, food details and recipe lists to recipe steps shows
 * traditional text. The default locale is captured when each test instance is built and restored
 * after each test, so a changed locale does not reach other tests.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.vv.business.ChineseCode;

@RunWith(RobolectricTestRunner.class)
public class TraditionalTest {

	/**
	 * JUnit builds a new instance for each test, so this holds the locale from before that test's
	 * changes.
	 */
	private final Locale before = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(before);
	}

	@Test
	public void isTWFollowsTheDefaultLocalesCountry() {
		// SIMPLIFIED_CHINESE has country CN and TRADITIONAL_CHINESE has country TW, so the two
		// asserts split on country alone.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertFalse(ChineseCode.isTW());
		Locale.setDefault(Locale.TRADITIONAL_CHINESE);
		assertTrue(ChineseCode.isTW());
	}

	@Test
	public void taiwanSeesNamesIntroRecipeTitlesAndStepsInTraditional() {
		// Set before launching so every screen built below uses Taiwan.
		Locale.setDefault(Locale.TAIWAN);
		Activity main = Screens.launcher();
		GridView catelogs = (GridView) main.findViewById(R.id.gv_catelog);
		assertEquals("肉禽蛋類", Screens.rowName(catelogs, 0));

		Screens.click(catelogs, 0);
		Activity sub = Screens.follow(main);
		ListView rows = (ListView) sub.findViewById(R.id.lv_catelog);
		// Reads the first laid-out row, so the list must already have children.
		assertEquals("畜肉類", Screens.text(rows.getChildAt(0), R.id.tv_sub_catelog_name));
		GridView foods = (GridView) rows.getChildAt(0).findViewById(R.id.gv_sub_catelog);
		assertEquals("豬肉", Screens.rowName(foods, 0));

		Screens.click(foods, 0);
		Activity details = Screens.follow(sub);
		assertEquals("豬肉", Screens.text(details, R.id.tv_title));
		// The food's intro reaches the WebView through loadDataWithBaseURL, so its text is read
		// back from the shadow.
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
				.contains("豬肉是日常食用最多的肉類"));
		LinearLayout recipes = (LinearLayout) details.findViewById(R.id.ll_view);
		// The recipe name is checked in the fifth child of the layout.
		assertEquals("紅燒肉", Screens.text(recipes.getChildAt(4), R.id.tv_name));

		details.findViewById(R.id.iv_more).performClick();
		Activity menus = Screens.follow(details);
		ListView list = (ListView) menus.findViewById(R.id.lv_menu);
		assertEquals("木須肉", Screens.rowName(list, 5));
		Screens.click(list, 5);
		Activity view = Screens.follow(menus);
		LinearLayout steps = (LinearLayout) view.findViewById(R.id.ll_steps);
		// The first step row already shows traditional text.
		assertEquals("雞蛋炒散盛出。", Screens.text(steps.getChildAt(0), R.id.tv_name));
	}
}
