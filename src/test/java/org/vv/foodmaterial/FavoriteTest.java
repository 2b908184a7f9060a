/*
 * Checks DataLoader's favourites kept in favorite.xml under the activity's files dir. Cases: no
 * file, an empty file, one entry per food id, removal by food, and the favourite row adapter.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.vv.business.DataLoader;
import org.vv.vo.Favorite;
import org.vv.vo.Food;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

	/**
	 * A plain Robolectric activity serves as the Context, and its files dir holds favorite.xml.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);
	private final DataLoader dataLoader = new DataLoader();
	private final Favorite pork = new Favorite(new Food("101", "猪肉", "f101.png"), "1", "11");
	private final Favorite apple = new Favorite(new Food("214", "苹果", "f214.png"), "2", "22");

	@Test
	public void withNoFileThereAreNoFavoritesAndNothingToRemove() {
		assertTrue(dataLoader.getAllFavorites(activity).isEmpty());
		dataLoader.removeFavorite(activity, pork);
		// Removing with no file present must not create one.
		assertFalse(new File(activity.getFilesDir(), "favorite.xml").exists());
	}

	@Test
	public void addKeepsOneEntryPerFoodAndRemoveTakesOutOnlyThatFood() {
		dataLoader.addFavorite(activity, pork);
		dataLoader.addFavorite(activity, apple);
		// Same food id as pork with other catelog ids. The count stays two, and the first entry
		// keeps catelog "1", so the later add does not replace it.
		dataLoader.addFavorite(activity, new Favorite(pork.getFood(), "9", "99"));
		ArrayList<Favorite> favorites = dataLoader.getAllFavorites(activity);
		assertEquals(2, favorites.size());
		assertEquals("1", favorites.get(0).getCatelogId());

		dataLoader.removeFavorite(activity, pork);
		favorites = dataLoader.getAllFavorites(activity);
		assertEquals(1, favorites.size());
		assertEquals("214", favorites.get(0).getFood().getId());
		assertEquals("22", favorites.get(0).getSubCatelogId());
	}

	@Test
	public void anEmptyFileReadsAsNoFavoritesAndTheNextAddRebuildsIt() throws Exception {
		// Creates favorite.xml with zero bytes. Reading it gives no favourites, removing from it
		// does not throw, and the next add writes a usable file.
		new FileOutputStream(new File(activity.getFilesDir(), "favorite.xml")).close();
		assertTrue(dataLoader.getAllFavorites(activity).isEmpty());
		dataLoader.removeFavorite(activity, pork);
		dataLoader.addFavorite(activity, apple);
		assertEquals("214", dataLoader.getAllFavorites(activity).get(0).getFood().getId());
	}

	@Test
	public void favoriteRowShowsTheFoodName() {
		ListView list = new ListView(activity);
		ArrayList<Favorite> favorites = new ArrayList<Favorite>();
		favorites.add(apple);
		// Built with the search_item layout, whose row name view is R.id.tv_name.
		list.setAdapter(new SyncFoodFavoriteAdapter(activity, favorites, list, R.layout.search_item));
		assertEquals("苹果", Screens.rowName(list, 0));
	}
}
