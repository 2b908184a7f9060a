/*
 * Robolectric tests of two building blocks. The sub-catelog list adapter must show a name and
 * replace its loading image once the logo loads. The generated view binding for
 * sub_catelog_list_item must bind its four views and name the missing view when one is absent.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.vv.foodmaterial.databinding.SubCatelogListItemBinding;
import org.vv.vo.SubCatelog;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void subCatelogRowShowsTheNameAndLoadsTheLogoFromSubCatelogAssets() throws Exception {
		ListView list = new ListView(activity);
		ArrayList<SubCatelog> subCatelogs = new ArrayList<SubCatelog>();
		// Image name "s22", which the adapter loads as the logo.
		subCatelogs.add(new SubCatelog("22", "水果类", "s22"));
		list.setAdapter(new SyncSubCatelogAdapter(activity, subCatelogs, list, R.layout.search_item));
		// The list becomes the content view so it lays out its rows. Screens.until then idles
		// until the single row exists.
		activity.setContentView(list);
		Screens.until(() -> list.getChildCount() == 1);
		assertEquals("水果类", Screens.rowName(list, 0));

		final ImageView logo = (ImageView) list.getChildAt(0).findViewById(R.id.iv_logo);
		final Drawable loading = logo.getDrawable();
		// Passes only when the logo's drawable is no longer the one first shown.
		Screens.until(() -> logo.getDrawable() != loading);
	}

	@Test
	public void bindingBindsTheFourViewsAndNamesAMissingOne() {
		SubCatelogListItemBinding binding = SubCatelogListItemBinding.inflate(LayoutInflater.from(activity));
		assertSame(binding.getRoot().findViewById(R.id.tv_sub_catelog_name), binding.tvSubCatelogName);
		assertSame(binding.getRoot().findViewById(R.id.v_more), binding.vMore);
		assertSame(binding.vMore.findViewById(R.id.tv_more), binding.tvMore);
		assertSame(binding.getRoot().findViewById(R.id.gv_sub_catelog), binding.gvSubCatelog);

		((ViewGroup) binding.tvMore.getParent()).removeView(binding.tvMore);
		try {
			SubCatelogListItemBinding.bind(binding.getRoot());
			throw new AssertionError("bound without tv_more");
		} catch (NullPointerException e) {
			// The NullPointerException message must end with the missing view's id name, here
			// "id/tv_more".
			assertTrue(e.getMessage().endsWith("id/tv_more"));
		}
	}
}
