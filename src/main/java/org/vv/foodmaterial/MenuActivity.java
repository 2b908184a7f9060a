/*
 * Lists every recipe of one food, taken as a Serializable Food from the intent, and opens
 * MenuViewActivity for a tapped row with that Menu in the intent. onCreate queues a start message
 * and then a load runnable on one handler. The runnable fetches the food's recipes through
 * DataLoader.loadMenus and posts them back in a complete message. The callback refills the list
 * that MyAdapter reads and refreshes the ListView. The back button and the back key both finish
 * with the right-slide pair, and opening a recipe uses the left slide.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.vv.business.DataLoader;
import org.vv.vo.Food;
import org.vv.vo.Menu;

/**
 * 食材的全部菜谱
 */
public class MenuActivity extends Activity {

	/**
	 * Message codes for this screen's handler: START is a no-op in the callback, and COMPLETE
	 * carries the ArrayList of Menu in obj.
	 */
	private static final int LOAD_MENU_START = 0x1040;
	private static final int LOAD_MENU_COMPLETE = 0x1041;

	// Data
	Food food;
	ArrayList<Menu> list = new ArrayList<Menu>();
	MyAdapter adapter;

	// View
	Button btnBack;
	ListView lvMenu;

	Handler handler = new Handler(new MyHandlerCallback());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		// The caller must put a Food under "food". Without it, food is null and the title line
		// throws.
		food = (Food) getIntent().getSerializableExtra("food");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(food.getName());

		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});

		lvMenu = (ListView) findViewById(R.id.lv_menu);
		adapter = new MyAdapter();
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MenuActivity.this, MenuViewActivity.class);
				// Row positions equal indices in list because MyAdapter takes its count and items
				// straight from it.
				intent.putExtra("menu", list.get(position));
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});

		// 加载菜谱
		handler.sendEmptyMessage(LOAD_MENU_START);
		// Posted after the start message, so START is handled before the load runs and queues
		// COMPLETE.
		handler.post(loadMenuRunnable);
	}

	class MyHandlerCallback implements Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_MENU_START:
				break;
			case LOAD_MENU_COMPLETE:
				// Cleared and refilled in place, since MyAdapter reads this same list rather than
				// a copy.
				list.clear();
				list.addAll((ArrayList<Menu>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}

	private Runnable loadMenuRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = handler.obtainMessage(LOAD_MENU_COMPLETE);
			// Loads all recipes for the food's id, in stored order. For food 101, the tests expect
			// six, from 红烧肉 to 木须肉.
			msg.obj = new DataLoader().loadMenus(MenuActivity.this, food.getId());
			handler.sendMessage(msg);
		}
	};

	/**
	 * Adapter over list: the item id is the position, and each row shows a recipe title and its
	 * logo.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A row is inflated only when nothing is recycled. The selector background is set once
			// here because a recycled row already has it.
			if (view == null) {
				view = LayoutInflater.from(MenuActivity.this).inflate(R.layout.menu_random_item, null);
				view.setBackgroundResource(R.drawable.selector_item);
			}
			Menu menu = list.get(position);
			((TextView) view.findViewById(R.id.tv_name)).setText(menu.getTitle());
			ImageView menuImage = (ImageView) view.findViewById(R.id.iv_logo);
			// Glide shows the loading drawable in the row until the recipe's logo has loaded.
			Glide.with(MenuActivity.this).load(menu.getImgLogo()).placeholder(R.drawable.loading).into(menuImage);
			return view;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is taken, and repeats fall to the default handling. Closing uses
		// the same right-slide pair as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removes the load runnable if it has not run yet.
		handler.removeCallbacks(loadMenuRunnable);
		super.onDestroy();
	}
}
