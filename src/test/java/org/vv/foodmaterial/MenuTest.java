/*
 * Robolectric tests of the recipe screens. They reach MenuViewActivity both from a recipe image on
 * the food details page and from the full recipe list. They check the title, text and ordered
 * steps, the Glide images, and the right-slide close.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The recipe screen shows the title, the text and every step in order, each with its text. */
	static void assertRecipe(Activity view, String title, String content, String... steps) {
		assertEquals(title, Screens.text(view, R.id.tv_title));
		assertEquals(content, Screens.text(view, R.id.tv_content));
		LinearLayout shown = (LinearLayout) view.findViewById(R.id.ll_steps);
		assertEquals(steps.length, shown.getChildCount());
		for (int i = 0; i < steps.length; i++) {
			assertEquals(steps[i], Screens.text(shown.getChildAt(i), R.id.tv_name));
		}
	}

	@Test
	public void recipeImageOnTheDetailsOpensThatRecipeInFull() throws Exception {
		Activity details = BrowseTest.openPork();
		// The rows show in reverse order: the third from the top is the third recipe, 回锅肉.
		((LinearLayout) details.findViewById(R.id.ll_view)).getChildAt(2).findViewById(R.id.iv_logo).performClick();
		Activity view = Screens.follow(details);
		assertRecipe(view, "回锅肉", "煮熟的五花肉切片，与青蒜和豆瓣酱同炒。",
				"五花肉煮熟后切薄片。", "下锅煸出油，加豆瓣酱和青蒜炒匀。");

		final ImageView image = (ImageView) view.findViewById(R.id.iv_logo);
		final ImageView stepImage = (ImageView) ((LinearLayout) view.findViewById(R.id.ll_steps)).getChildAt(0).findViewById(R.id.iv_logo);
		// Waits until both the recipe image and the first step image come from Glide rather than
		// the placeholder.
		Screens.until(() -> isGlideImage(image.getDrawable()) && isGlideImage(stepImage.getDrawable()));
		Screens.assertClosesBothWays(view);
	}

	/** Glide cross-fades from the placeholder: its image is the top layer. */
	static boolean isGlideImage(Drawable drawable) {
		// During the cross-fade the ImageView holds a LayerDrawable, so layer 1, the loaded image,
		// is checked instead of the drawable itself.
		if (drawable instanceof LayerDrawable) {
			drawable = ((LayerDrawable) drawable).getDrawable(1);
		}
		// A drawable is taken as loaded when its class is in Glide's package. A null layer counts
		// as not loaded.
		return drawable != null && drawable.getClass().getName().startsWith("com.bumptech.glide");
	}

	@Test
	public void moreListsEveryRecipeAndOpensTheChosenOne() {
		Activity details = BrowseTest.openPork();
		// The more image opens MenuActivity, whose title is the food's name.
		details.findViewById(R.id.iv_more).performClick();
		Activity menus = Screens.follow(details);
		assertEquals("猪肉", Screens.text(menus, R.id.tv_title));
		ListView list = (ListView) menus.findViewById(R.id.lv_menu);
		// Food 101 has six recipes, one more than the five on the details page, and 木须肉 is the
		// sixth.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("木须肉", Screens.rowName(list, 5));

		Screens.click(list, 5);
		Activity view = Screens.follow(menus);
		assertRecipe(view, "木须肉", "肉片与鸡蛋、木耳、黄瓜同炒。", "鸡蛋炒散盛出。", "肉片炒熟，加木耳、黄瓜和鸡蛋翻炒。");
		// Checks the recipe list screen, not the recipe view, for both ways of closing.
		Screens.assertClosesBothWays(menus);
	}
}
