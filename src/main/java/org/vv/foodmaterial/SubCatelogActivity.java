/*
 * Shows the subcategories of one category, each as a titled grid of foods with a "more" area.
 * onCreate reads the Catelog from the launching Intent, installs MyAdapter over list, and calls
 * loadData. loadData queues a START message and then loadDataRunnable on handler. The runnable
 * calls DataLoader.loadSubCatelog and sends the result as LOAD_CATELOG_COMPLETE, which
 * MyHandlerCallback copies into list before refreshing the view. Tapping a food opens
 * FoodDetailsActivity, and tapping "more" opens FoodActivity for that subcategory.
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
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.vv.business.DataLoader;
import org.vv.business.GDTBanner;
import org.vv.custom.MyGridView;
import org.vv.vo.Catelog;
import org.vv.vo.Food;
import org.vv.vo.SubCatelog;

public class SubCatelogActivity extends Activity {

	private static final String TAG = "SubCatelogActivity";

	Button btnBack;
	ListView lvCatelog;
	TextView tvTitle;

	private static final int LOAD_CATELOG_START = 0x1010;
	private static final int LOAD_CATELOG_COMPLETE = 0x1011;

	/**
	 * Backing data for MyAdapter, whose getCount, getItem and getView all read this field.
	 */
	ArrayList<SubCatelog> list = new ArrayList<SubCatelog>();
	MyAdapter adapter;
	/**
	 * Taken from the Intent; its id selects what is loaded and is passed to every screen opened
	 * from here.
	 */
	Catelog catelog;

	/**
	 * Bound to the main thread's looper, so both the posted runnable and the messages it sends are
	 * handled there in the order queued.
	 */
	Handler handler = new Handler(new MyHandlerCallback());

	/*
	 * Handler内Callback的实现
	 */
	class MyHandlerCallback implements Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_CATELOG_START:
				break;

			case LOAD_CATELOG_COMPLETE:
				// msg.obj is the list built by loadDataRunnable; copying it into list keeps
				// MyAdapter reading the field it uses.
				list.clear();
				list.addAll((ArrayList<SubCatelog>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_catelog);

		btnBack = (Button) findViewById(R.id.btn_back);
		lvCatelog = (ListView) findViewById(R.id.lv_catelog);
		tvTitle = (TextView) findViewById(R.id.tv_title);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show,
						R.anim.view_move_right_hide);
			}
		});

		// The launching Intent must carry a Catelog under "catelog"; without it getName fails
		// here.
		catelog = (Catelog) getIntent().getSerializableExtra("catelog");
		tvTitle.setText(catelog.getName());

		adapter = new MyAdapter();
		lvCatelog.setAdapter(adapter);

		loadData();
		
		new GDTBanner(this);
	}

	private void loadData() {
		// The START message is queued ahead of the runnable, so it is handled first; its case does
		// nothing.
		handler.sendEmptyMessage(LOAD_CATELOG_START);
		handler.post(loadDataRunnable);
	}

	/**
	 * It is posted to handler rather than given its own thread, so loading runs on the main
	 * thread; onDestroy removes it if it is still queued.
	 */
	private Runnable loadDataRunnable = new Runnable() {
		@Override
		public void run() {
			DataLoader dataLoader = new DataLoader();
			ArrayList<SubCatelog> list = dataLoader.loadSubCatelog(
					SubCatelogActivity.this, catelog.getId(), 12);

			Message msg = handler.obtainMessage(LOAD_CATELOG_COMPLETE);
			msg.obj = list;
			handler.sendMessage(msg);

		}
	};

	class MyAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public MyAdapter() {
			inflater = LayoutInflater.from(SubCatelogActivity.this);
		}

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SubCatelog subCatelog = list.get(position);
			
			ViewHolder holder = null;
			View view = null;
			
			// A new row inflates the layout and keeps its three child views in a ViewHolder tag,
			// and a recycled row reuses that holder without searching again.
			if(convertView==null){
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.sub_catelog_list_item, null, false);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_sub_catelog_name);
				holder.myGridView = (MyGridView) view.findViewById(R.id.gv_sub_catelog);
				holder.vMore = (RelativeLayout) view.findViewById(R.id.v_more);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			holder.tvTitle.setText(subCatelog.getName());
			// Listeners and the grid adapter are set on every call, because a recycled row may
			// have shown another subcategory; each closure captures this call's position and
			// subCatelog.
			holder.vMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SubCatelog subCatelog = (SubCatelog) getItem(position);
					Intent intent = new Intent(SubCatelogActivity.this, FoodActivity.class);  
					intent.putExtra("subCatelog", subCatelog);  
					intent.putExtra("catelogId", catelog.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.view_move_left_show,      
	                		R.anim.view_move_left_hide);
				}
			});
			// Each row gets its own SyncFoodAdapter over the subcategory's foods, with the grid as
			// the view searched by image tag.
			holder.myGridView.setAdapter(new SyncFoodAdapter(SubCatelogActivity.this, subCatelog.getList(), holder.myGridView, R.layout.sub_catelog_gv_item));
			holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Here position is the grid cell, not the list row: the food comes from the
					// grid adapter, while the subcategory id comes from the enclosing row.
					Food food = (Food) parent.getAdapter().getItem(position);
					Intent intent = new Intent(SubCatelogActivity.this,
							FoodDetailsActivity.class);
					intent.putExtra("food", food);
					intent.putExtra("subCatelogId", subCatelog.getId());
					intent.putExtra("catelogId", catelog.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.view_move_left_show,      
	                		R.anim.view_move_left_hide);
				}
	
			});
			return view;
		}

	}

	static class ViewHolder {
		TextView tvTitle;
		MyGridView myGridView;
		RelativeLayout vMore;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sub_catelog, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Reacts only to the first event of a held back key and consumes it, so the default
		// handling does not finish the activity a second time.
		if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show,      
                		R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Removes loadDataRunnable if it is still waiting in the queue, so it does not load after
		// the activity is gone.
		handler.removeCallbacks(loadDataRunnable);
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
