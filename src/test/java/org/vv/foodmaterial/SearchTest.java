/*
 * Drives the search screen under Robolectric. Each UI test opens it from the launcher through the
 * search button, types a word, taps search and waits for the list, since results arrive from a
 * worker thread. The tests cover simplified and traditional spellings, the empty-word toast, a
 * word with no match, the details screen a result opens, and the voice button, which depends on
 * the package manager reporting a speech recognizer. One test calls DataLoader.loadAllData
 * directly to check the catelog, sub-catelog and food tree it returns.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.vv.business.DataLoader;
import org.vv.vo.Catelog;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/**
	 * Each call launches a fresh main screen, so the voice button's visibility is decided by
	 * whatever recognizers are registered at that moment.
	 */
	static Activity openSearch() {
		Activity main = Screens.launcher();
		main.findViewById(R.id.btn_search).performClick();
		return Screens.follow(main);
	}

	/** Types the word and taps search; the answer comes from a worker thread. */
	static ListView search(Activity search, String word) {
		((EditText) search.findViewById(R.id.et_search)).setText(word);
		// The list is returned at once and may still show old rows; callers wait on its adapter
		// count before asserting.
		search.findViewById(R.id.ib_search).performClick();
		return (ListView) search.findViewById(R.id.lv_food);
	}

	@Test
	public void searchFindsAFoodBySimplifiedOrTraditionalNameAndOpensIt() throws Exception {
		Activity search = openSearch();
		final ListView results = search(search, "鸭肉");
		// Exactly one row must match, so a looser match that also returned other foods would fail
		// here.
		Screens.until(() -> results.getAdapter().getCount() == 1);
		assertEquals("鸭肉", Screens.rowName(results, 0));

		Screens.click(results, 0);
		Activity details = Screens.follow(search);
		assertEquals("鸭肉", Screens.text(details, R.id.tv_title));
		// The details intent carries the ids of the catelog and sub-catelog the food sits under,
		// as strings.
		assertEquals("1", details.getIntent().getStringExtra("catelogId"));
		assertEquals("12", details.getIntent().getStringExtra("subCatelogId"));

		Activity again = openSearch();
		// The traditional spelling must find the same food, and the row still shows its simplified
		// name.
		final ListView traditional = search(again, "鴨肉");
		Screens.until(() -> traditional.getAdapter().getCount() == 1);
		assertEquals("鸭肉", Screens.rowName(traditional, 0));
	}

	@Test
	public void emptyWordShowsAToastAndSearchesNothingAndUnknownNameFindsNothing() throws Exception {
		Activity search = openSearch();
		final ListView results = search(search, "牛肉");
		Screens.until(() -> results.getAdapter().getCount() == 1);
		// An empty word must not start a search, so the list keeps the earlier row.
		search(search, "");
		assertEquals("请输入要查询的食材名称", ShadowToast.getTextOfLatestToast());
		// Leaves time for a worker result in case the empty word did start a search, then passes
		// Screens.until a condition that holds at once, before checking the earlier row is
		// unchanged.
		Thread.sleep(200);
		Screens.until(() -> true);
		assertEquals("牛肉", Screens.rowName(results, 0));

		// Clearing the toast record lets the null check below show that a word with no match
		// raises no toast.
		ShadowToast.reset();
		search(search, "石头");
		Screens.until(() -> results.getAdapter().getCount() == 0);
		assertNull(ShadowToast.getTextOfLatestToast());
		Screens.assertClosesBothWays(search);
	}

	@Test
	public void searchResultsCarryTheNamesOfTheirSubCatelogAndCatelog() {
		// The result is a tree: catelog, then its sub-catelogs, then their foods, keeping only
		// branches that hold a match.
		ArrayList<Catelog> found = new DataLoader().loadAllData(RuntimeEnvironment.getApplication(), "苹果");
		assertEquals(1, found.size());
		assertEquals("蔬菜水果类", found.get(0).getName());
		assertEquals("水果类", found.get(0).getList().get(0).getName());
		assertEquals("214", found.get(0).getList().get(0).getList().get(0).getId());

		// The locale is restored in finally so a failing load cannot leave Taiwan as the default
		// for later tests.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.TAIWAN);
		try {
			found = new DataLoader().loadAllData(RuntimeEnvironment.getApplication(), "蘋果");
		} finally {
			Locale.setDefault(before);
		}
		assertEquals("蘋果", found.get(0).getList().get(0).getList().get(0).getName());
		// Under Taiwan only the food name comes back traditional, while the sub-catelog and
		// catelog names stay simplified.
		assertEquals("水果类", found.get(0).getList().get(0).getName());
		assertEquals("蔬菜水果类", found.get(0).getName());
	}

	@Test
	public void voiceButtonShowsOnlyWithARecognizerWhoseFirstMatchFillsTheField() {
		assertEquals(View.GONE, openSearch().findViewById(R.id.ib_voice).getVisibility());

		// Registering an activity for ACTION_RECOGNIZE_SPEECH before opening the screen is what
		// makes the button appear.
		ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognizer");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(recognizer);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(recognizer, new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
		Activity search = openSearch();
		View voice = search.findViewById(R.id.ib_voice);
		assertEquals(View.VISIBLE, voice.getVisibility());

		voice.performClick();
		Intent asked = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		// Only the first match goes into the field; the second is ignored.
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("白菜", "百菜")));
		shadowOf(search).receiveResult(asked, Activity.RESULT_OK, heard);
		EditText field = (EditText) search.findViewById(R.id.et_search);
		assertEquals("白菜", field.getText().toString());

		// A cancelled result leaves the field as it was, even if it carries matches.
		shadowOf(search).receiveResult(asked, Activity.RESULT_CANCELED, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("菠菜"))));
		assertEquals("白菜", field.getText().toString());
	}
}
