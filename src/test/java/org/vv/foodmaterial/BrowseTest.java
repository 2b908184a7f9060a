/*
 * Robolectric tests that browse as a user would: from the launcher, to a catelog's sub-catelog
 * rows, to a food's full list and details. They check the intro HTML, the recipe row order, saving
 * a favourite once, and each screen's options menu and right-slide close. Screens does the
 * launching and follows each started intent. openCatelog and openPork are shared with MenuTest.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.vv.business.DataLoader;
import org.vv.vo.Favorite;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/** Launcher, then the catelog at position. */
	static Activity openCatelog(int position) {
		// Starts from the launcher activity, clicks the grid cell, and builds the screen that
		// click started. Screens.follow also checks for the left slide.
		Activity main = Screens.launcher();
		Screens.click((AdapterView<?>) main.findViewById(R.id.gv_catelog), position);
		return Screens.follow(main);
	}

	/** Launcher → 肉禽蛋类 → 畜肉类's first food, 猪肉. */
	static Activity openPork() {
		// Opens catelog 0, then clicks food 0 in the grid of its first sub-catelog row.
		Activity sub = openCatelog(0);
		ListView rows = (ListView) sub.findViewById(R.id.lv_catelog);
		Screens.click((GridView) rows.getChildAt(0).findViewById(R.id.gv_sub_catelog), 0);
		return Screens.follow(sub);
	}

	@Test
	public void catelogShowsItsSubCatelogsWithAtMostTwelveFoodsAndMoreShowsAll() throws Exception {
		Activity sub = openCatelog(1);
		ListView rows = (ListView) sub.findViewById(R.id.lv_catelog);
		assertEquals(2, rows.getAdapter().getCount());
		View row = rows.getChildAt(0);
		assertEquals("叶菜类", Screens.text(row, R.id.tv_sub_catelog_name));
		GridView foods = (GridView) row.findViewById(R.id.gv_sub_catelog);
		// The row grid is capped at twelve although this sub-catelog holds thirteen foods, as the
		// full grid below shows.
		assertEquals(12, foods.getAdapter().getCount());
		assertEquals("菠菜", Screens.rowName(foods, 0));
		final ImageView image = (ImageView) foods.getChildAt(0).findViewById(R.id.iv_logo);
		final Drawable loading = image.getDrawable();
		// Waits until the cell's image differs from the drawable it started with, meaning the logo
		// load has replaced the placeholder.
		Screens.until(() -> image.getDrawable() != loading);

		// The more view opens the full food grid of that row, where the thirteenth food, at index
		// 12, appears.
		row.findViewById(R.id.v_more).performClick();
		Activity all = Screens.follow(sub);
		assertEquals("叶菜类", Screens.text(all, R.id.tv_title));
		GridView grid = (GridView) all.findViewById(R.id.gv_catelog);
		assertEquals(13, grid.getAdapter().getCount());
		assertEquals("菜心", Screens.rowName(grid, 12));

		Screens.click(grid, 12);
		Activity details = Screens.follow(all);
		assertEquals("菜心", Screens.text(details, R.id.tv_title));
		// The details page writes its HTML into the WebView with loadDataWithBaseURL, which the
		// shadow records for reading back.
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data
				.contains("菜心是广东常见的蔬菜。"));
	}

	@Test
	public void foodDetailsShowTheIntroInTheTemplateAndFiveRecipes() {
		Activity details = openPork();
		assertEquals("猪肉", Screens.text(details, R.id.tv_title));
		// The ids of the catelog and sub-catelog the food was reached from travel as string
		// extras. The favourite test below sees them stored.
		assertEquals("1", details.getIntent().getStringExtra("catelogId"));
		assertEquals("11", details.getIntent().getStringExtra("subCatelogId"));
		String html = shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<!DOCTYPE html><html>"));
		assertTrue(html.contains("<p>猪肉是日常食用最多的肉类，含有丰富的蛋白质和脂肪。</p>"));

		LinearLayout recipes = (LinearLayout) details.findViewById(R.id.ll_view);
		// Listed in reverse of DataLoader.loadRandomMenu(5, "101"), which returns 红烧肉 first and
		// 京酱肉丝 fifth, so the top row is 京酱肉丝.
		String[] shown = {"京酱肉丝", "鱼香肉丝", "回锅肉", "糖醋里脊", "红烧肉"};
		assertEquals(shown.length, recipes.getChildCount());
		for (int i = 0; i < shown.length; i++) {
			View recipe = recipes.getChildAt(i);
			assertEquals(shown[i], Screens.text(recipe, R.id.tv_name));
			// Only checks that some drawable is set, not which one.
			assertNotNull(((ImageView) recipe.findViewById(R.id.iv_logo)).getDrawable());
		}
	}

	@Test
	public void favoriteButtonSavesTheFoodOnce() {
		Activity details = openPork();
		details.findViewById(R.id.btn_favorite).performClick();
		assertEquals("已添加到收藏夹", ShadowToast.getTextOfLatestToast());
		// A second click must not add another entry. Only the first click's toast is checked.
		details.findViewById(R.id.btn_favorite).performClick();

		// Reads the favourites back through DataLoader: one entry with the food's id, name, image
		// file and both ids from the intent.
		ArrayList<Favorite> favorites = new DataLoader().getAllFavorites(details);
		assertEquals(1, favorites.size());
		assertEquals("101", favorites.get(0).getFood().getId());
		assertEquals("猪肉", favorites.get(0).getFood().getName());
		assertEquals("f101.png", favorites.get(0).getFood().getImg());
		assertEquals("1", favorites.get(0).getCatelogId());
		assertEquals("11", favorites.get(0).getSubCatelogId());
	}

	@Test
	public void browsingScreensCloseWithTheSlideAndInflateTheirMenus() {
		// Three screens are checked: the sub-catelog screen, its full food grid reached through
		// the more view, and food details reached from a fresh launcher.
		Activity sub = openCatelog(0);
		((ListView) sub.findViewById(R.id.lv_catelog)).getChildAt(0).findViewById(R.id.v_more).performClick();
		Activity foods = Screens.follow(sub);
		Activity details = openPork();
		for (Activity screen : new Activity[] {sub, foods, details}) {
			RoboMenu menu = new RoboMenu(screen);
			// Each screen must build an options menu whose first item is 设置. It must also close
			// with the right slide by button and by back key.
			assertTrue(screen.onCreateOptionsMenu(menu));
			assertEquals("设置", menu.getItem(0).getTitle().toString());
			Screens.assertClosesBothWays(screen);
		}
	}
}
