/*
 * Checks DataLoader's reads against the bundled data. These cover the per-row cap on foods, the
 * count limit on random recipes, lookup of one recipe by id, and the order of all recipes and
 * their steps for food 101.
 */
package org.vv.foodmaterial;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.vv.business.DataLoader;
import org.vv.vo.Menu;
import org.vv.vo.SubCatelog;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final DataLoader dataLoader = new DataLoader();

	@Test
	public void loadSubCatelogCapsTheFoodsOfEachSubCatelog() {
		// The third argument caps the foods per sub-catelog. Catelog 2 has two sub-catelogs: the
		// first is cut from thirteen foods to twelve, and the second, with two, stays whole.
		ArrayList<SubCatelog> subCatelogs = dataLoader.loadSubCatelog(context, "2", 12);
		assertEquals(2, subCatelogs.size());
		assertEquals(12, subCatelogs.get(0).getList().size());
		// loadFoods has no cap, so index 12 exists and holds the food the capped list drops.
		assertEquals("菜心", dataLoader.loadFoods(context, "2", "21").get(12).getName());
		assertEquals(2, subCatelogs.get(1).getList().size());
	}

	@Test
	public void loadRandomMenuTakesTheFirstRecipesUpToTheCount() {
		// Takes the first recipes in stored order, not a random pick: 红烧肉 is first and 京酱肉丝 fifth.
		ArrayList<Menu> five = dataLoader.loadRandomMenu(context, 5, "101");
		assertEquals(5, five.size());
		assertEquals("红烧肉", five.get(0).getTitle());
		assertEquals("京酱肉丝", five.get(4).getTitle());
		// Food 102 has one recipe, so the count is an upper bound and the result can be shorter.
		assertEquals(1, dataLoader.loadRandomMenu(context, 5, "102").size());
	}

	@Test
	public void loadMenuPicksTheRecipeById() {
		// Looked up by food id and recipe id together. Recipe "4" of food 101 is 鱼香肉丝, whose
		// second step is checked.
		Menu menu = dataLoader.loadMenu(context, "101", "4");
		assertEquals("4", menu.getId());
		assertEquals("鱼香肉丝", menu.getTitle());
		assertEquals("肉丝与木耳、笋丝同炒，用鱼香汁调味。", menu.getContent());
		assertEquals("炒散肉丝，加配料和鱼香汁炒匀。", menu.getSteps().get(1).getContent());
	}

	@Test
	public void loadMenusKeepsTheOrderOfRecipesAndSteps() {
		ArrayList<Menu> menus = dataLoader.loadMenus(context, "101");
		String[] titles = {"红烧肉", "糖醋里脊", "回锅肉", "鱼香肉丝", "京酱肉丝", "木须肉"};
		assertEquals(titles.length, menus.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menus.get(i).getTitle());
		}
		String[] steps = {"五花肉切成方块，焯水。", "锅中炒糖色，放入肉块翻炒上色。", "加水和酱油，小火炖一小时。"};
		assertEquals(steps.length, menus.get(0).getSteps().size());
		for (int i = 0; i < steps.length; i++) {
			assertEquals(steps[i], menus.get(0).getSteps().get(i).getContent());
		}
	}
}
