/*
 * Lets the user type or dictate a food name, runs the search on a worker thread and lists the
 * matches. The search button starts a thread that calls DataLoader.loadAllData and sends the
 * resulting categories back through handler as LOAD_CATELOG_COMPLETE. MyHandlerCallback then
 * refills list, which SyncSearchFoodAdapter displays. Tapping a result opens FoodDetailsActivity.
 * Voice input only fills the text box, so a search still needs the search button.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.vv.business.DataLoader;
import org.vv.business.GDTBanner;
import org.vv.vo.Catelog;
import org.vv.vo.Food;
import org.vv.vo.SubCatelog;

public class SearchActivity extends Activity {
	
	EditText etSearch;
	Button btnBack;
	ImageButton ibSearch;
	ImageButton ibVoice;
	
	/**
	 * Matched in onActivityResult so that only the speech recognizer's reply fills the search box.
	 */
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	
	private static final int LOAD_CATELOG_START = 0x1020;
	private static final int LOAD_CATELOG_COMPLETE = 0x1021;
	
	ListView lvFood;
	/**
	 * Backing data for adapter; it is changed only on the main thread, in MyHandlerCallback.
	 */
	ArrayList<Catelog> list = new ArrayList<Catelog>();
	SyncSearchFoodAdapter adapter;
	
	/**
	 * Created while the activity is built on the main thread, so messages sent from the search
	 * thread are handled on the main thread, where views may be touched.
	 */
	Handler handler = new Handler(new MyHandlerCallback()); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		etSearch = (EditText) findViewById(R.id.et_search);
		btnBack = (Button) findViewById(R.id.btn_back);
		ibSearch = (ImageButton) findViewById(R.id.ib_search);
		ibVoice = (ImageButton) findViewById(R.id.ib_voice);
		
		// Shown again at the end of onCreate only if an installed activity handles speech
		// recognition.
		ibVoice.setVisibility(View.GONE);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show,      
                		R.anim.view_move_right_hide);
			}
		});
		ibVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If nothing can handle the request at tap time, startActivityForResult throws and
				// a toast asks the user to type instead.
				try {
					Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
					intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
					intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"请对着话筒讲话");
					startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
				} catch (ActivityNotFoundException a) {
					Toast.makeText(SearchActivity.this, "未找到语音搜索模块，请输入内容",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		ibSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String searchWord = etSearch.getText().toString();
				// Only the exact empty string is rejected; input made only of spaces is still
				// searched.
				if(!"".equals(searchWord)){
					// Each tap starts its own thread, so with overlapping searches the list shows
					// whichever finishes last.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							DataLoader dataLoader = new DataLoader();
							ArrayList<Catelog> list = dataLoader.loadAllData(SearchActivity.this, searchWord);
							
							Message msg = handler.obtainMessage(LOAD_CATELOG_COMPLETE);
							msg.obj = list;
							handler.sendMessage(msg);
						}
					}).start();
				}else{
					Toast.makeText(SearchActivity.this, "请输入要查询的食材名称", Toast.LENGTH_SHORT).show();
					etSearch.setFocusable(true);
				}
			}
		});
		
		lvFood = (ListView) findViewById(R.id.lv_food);

		lvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each result is a Catelog whose first subcategory and first food identify the
				// match, so those, with both ids, go to the details screen.
				Catelog catelog = (Catelog) parent.getAdapter().getItem(position);
				SubCatelog subCatelog = catelog.getList().get(0);
				Food food = subCatelog.getList().get(0);
				
				Intent intent = new Intent(SearchActivity.this,
						FoodDetailsActivity.class);
				intent.putExtra("food", food);
				intent.putExtra("subCatelogId", subCatelog.getId());
				intent.putExtra("catelogId", catelog.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show,      
                		R.anim.view_move_left_hide);
			}
		});

		// The adapter wraps the same list object that MyHandlerCallback refills, and searches
		// lvFood by tag when images arrive.
		adapter = new SyncSearchFoodAdapter(this, list, lvFood, R.layout.search_item);
		lvFood.setAdapter(adapter);

		// 检测设备上是否安装了语音识别的APP
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),0);
		if(activities.size()!=0){//activities长度不为0，说明语音识别可用
			ibVoice.setVisibility(View.VISIBLE);
		}
		
		new GDTBanner(this);
	}
	
	/**
	 * 语音识别回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			// 取得语音的字符
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			if (matches != null && matches.size() > 0) {
				// Only the first candidate is used, and it is not searched until the button is
				// pressed.
				etSearch.setText(matches.get(0));//显示问题
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 reacts only to the first event of a held key; returning true skips
		// the default back handling, so finish runs once with the right-slide animation.
		if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show,      
                		R.anim.view_move_right_hide);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	class MyHandlerCallback implements Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_CATELOG_START:
				break;

			case LOAD_CATELOG_COMPLETE:
				// Refilling in place rather than assigning a new list keeps the adapter reading
				// the data it was built over; notifyDataSetChanged then redraws the rows.
				list.clear();
				list.addAll((ArrayList<Catelog>)msg.obj);
				adapter.notifyDataSetChanged();
				break;
			}
			return true;
		}
	}
	
	
}
