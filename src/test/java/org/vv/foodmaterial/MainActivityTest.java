/*
 * Launches the app's launcher activity and checks the catelog grid. The grid must have two
 * catelogs named in order and a logo that replaces its first drawable. A tap must open the
 * sub-catelog screen for that catelog.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.vv.vo.Catelog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherListsTheCatelogsOfIndexWithTheirLogos() throws Exception {
		Activity main = Screens.launcher();
		GridView grid = (GridView) main.findViewById(R.id.gv_catelog);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("肉禽蛋类", Screens.rowName(grid, 0));
		assertEquals("蔬菜水果类", Screens.rowName(grid, 1));

		final ImageView logo = (ImageView) grid.getChildAt(1).findViewById(R.id.iv_logo);
		final Drawable loading = logo.getDrawable();
		// Waits up to Screens.until's five seconds for the logo to replace the starting drawable.
		Screens.until(() -> logo.getDrawable() != loading);
		assertNotSame(loading, logo.getDrawable());

		Screens.click(grid, 1);
		Activity sub = Screens.follow(main);
		// The tapped cell's Catelog arrives whole in the "catelog" extra. Cell 1 has id "2", and
		// its name becomes the title.
		assertEquals("2", ((Catelog) sub.getIntent().getSerializableExtra("catelog")).getId());
		assertEquals("蔬菜水果类", Screens.text(sub, R.id.tv_title));
	}
}
