/*
 * Shows the foods of one sub-catalog in a grid and opens a detail screen for the tapped food.
 * onCreate reads the subCatelog and catelogId extras, sets up the adapter over the list, then
 * calls loadFoods. That queues a start message and a runnable on the handler, and the runnable's
 * LOAD_FOODS_COMPLETE message refills the list and refreshes the adapter. The handler belongs to
 * the main thread, so the load runs there after onCreate returns.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.vv.business.DataLoader;
import org.vv.business.GDTBanner;
import org.vv.vo.Food;
import org.vv.vo.SubCatelog;

/**
 * 二级目录食材列表页面
 *
 */
public class FoodActivity extends Activity {
	private static final String TAG = "FoodActivity";
	
	// Data
	ArrayList<Food> list = new ArrayList<Food>();
	SyncFoodAdapter adapter;
	String catelogId;
	SubCatelog subCatelog;
	
	// View
	Button btnBack;
	GridView gvCatelog;
	
	private static final int LOAD_FOODS_START = 0x1020;
	private static final int LOAD_FOODS_COMPLETE = 0x1021;
	
	Handler handler = new Handler(new MyHandlerCallback());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food);
		
		// 处理传进来的二级目录数据
		subCatelog = (SubCatelog) getIntent().getSerializableExtra("subCatelog");
		catelogId = getIntent().getStringExtra("catelogId");
		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		// The subCatelog extra is required; without it getName throws here.
		tvTitle.setText(subCatelog.getName());
		
		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		
		// 绘制食材列表
		gvCatelog = (GridView)findViewById(R.id.gv_catelog);
		// The list object given to the adapter is kept for the activity's lifetime and refilled in
		// place, never replaced.
		adapter = new SyncFoodAdapter(this, list, gvCatelog, R.layout.sub_catelog_gv_item);
		gvCatelog.setAdapter(adapter);
		
		gvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Food food = (Food) parent.getAdapter().getItem(position);
				
				// Passes the same keys that FoodDetailsActivity reads: food, subCatelogId and
				// catelogId.
				Intent intent = new Intent(FoodActivity.this, FoodDetailsActivity.class);
				intent.putExtra("food", food);
				intent.putExtra("subCatelogId", subCatelog.getId());
				intent.putExtra("catelogId", catelogId);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		
		// 加载列表数据
		loadFoods();
		
		new GDTBanner(this);
	}

	class MyHandlerCallback implements android.os.Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			case LOAD_FOODS_START:
				break;
			case LOAD_FOODS_COMPLETE:
				// Clearing before addAll keeps a second completion from duplicating entries;
				// addAll throws if the loader returned null.
				list.clear();
				ArrayList<Food> result = (ArrayList<Food>) msg.obj;
				list.addAll(result);
				adapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}
	
	private void loadFoods() {
		// Both go to the same queue, so START is handled before the runnable runs.
		handler.sendEmptyMessage(LOAD_FOODS_START);
		handler.post(loadFoodsRunnable);
	}

	private Runnable loadFoodsRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs on the handler's thread, using catelogId and the sub-catalog id read from the
			// intent extras.
			DataLoader dataLoader = new DataLoader();
			ArrayList<Food> result = dataLoader.loadFoods(FoodActivity.this, catelogId, subCatelog.getId());
			Message msg = handler.obtainMessage(LOAD_FOODS_COMPLETE);
			msg.obj = result;
			handler.sendMessage(msg);
		}
	};
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.food, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Only the first back-key event finishes, so holding the key does not repeat finish.
	        // Returning true consumes the event and skips the default back handling.
	        if (event.getRepeatCount() == 0) {
	            finish();
	            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	            return true;
	        }
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		// This removes the runnable only if it is still queued. A LOAD_FOODS_COMPLETE message
		// that has already been sent is not removed.
		handler.removeCallbacks(loadFoodsRunnable);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
