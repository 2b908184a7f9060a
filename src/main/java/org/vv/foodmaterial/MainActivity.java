/*
 * Home screen that shows the top-level catelogs in a grid, opens the search screen from a button,
 * and opens SubCatelogActivity for a tapped cell with that Catelog in the intent. onCreate queues
 * a start message and then a load runnable on one handler. The runnable asks DataLoader for the
 * catelogs and posts them back in a complete message. Its callback copies them into the list the
 * adapter was built over and refreshes the grid.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import java.util.ArrayList;

import org.vv.business.DataLoader;
import org.vv.vo.Catelog;

/**
 * 首页：分类列表和搜索入口
 */
public class MainActivity extends Activity {

	/**
	 * Message codes for this screen's handler only: START is a no-op in the callback, and COMPLETE
	 * carries the loaded ArrayList of Catelog in obj.
	 */
	private static final int LOAD_CATELOG_START = 0x1000;
	private static final int LOAD_CATELOG_COMPLETE = 0x1001;

	// Data
	ArrayList<Catelog> list = new ArrayList<Catelog>();
	SyncCatelogAdapter adapter;

	// View
	Button btnSearch;
	GridView gvCatelog;

	/**
	 * Created during field initialisation with no Looper argument, so it binds to the looper of
	 * the thread building the activity; the posted load and both messages run there in queue
	 * order.
	 */
	Handler handler = new Handler(new MyHandlerCallback());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SearchActivity.class));
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});

		// 绘制分类列表
		gvCatelog = (GridView) findViewById(R.id.gv_catelog);
		adapter = new SyncCatelogAdapter(this, list, gvCatelog, R.layout.sub_catelog_gv_item);
		gvCatelog.setAdapter(adapter);
		gvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, SubCatelogActivity.class);
				// Catelog is Serializable, so the tapped item travels whole under the key
				// "catelog".
				intent.putExtra("catelog", (Catelog) parent.getAdapter().getItem(position));
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});

		// 加载分类数据
		handler.sendEmptyMessage(LOAD_CATELOG_START);
		// Posted after the start message, so START is handled before the load runs and queues
		// COMPLETE.
		handler.post(loadCatelogRunnable);
	}

	class MyHandlerCallback implements Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_CATELOG_START:
				break;
			case LOAD_CATELOG_COMPLETE:
				// Refilled in place, not reassigned, because this object was handed to the
				// adapter's constructor; clearing first keeps a repeated completion from doubling
				// the cells.
				list.clear();
				list.addAll((ArrayList<Catelog>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}

	private Runnable loadCatelogRunnable = new Runnable() {
		@Override
		public void run() {
			Message msg = handler.obtainMessage(LOAD_CATELOG_COMPLETE);
			msg.obj = new DataLoader().loadCatelog(MainActivity.this);
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		// Drops the load runnable if it is still queued when the screen is destroyed.
		handler.removeCallbacks(loadCatelogRunnable);
		super.onDestroy();
	}
}
