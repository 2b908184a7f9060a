/*
 * Shows one food's details: an HTML intro rendered in a WebView, a row of randomly chosen menus, a
 * favorite button and ad views. onCreate reads the food, catelogId and subCatelogId extras, sets
 * up the WebView and buttons, then calls loadOneFood. That queues loadFoodRunnable on a handler
 * owned by the main thread. The runnable reloads the food by id, fills the template with its intro
 * and builds the menu rows. It then sends LOAD_FOOD_COMPLETE, whose handler loads the prepared
 * html into the WebView.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.vv.business.DataLoader;
import org.vv.business.GDTBanner;
import org.vv.business.GDTNativeExpress;
import org.vv.vo.Favorite;
import org.vv.vo.Food;
import org.vv.vo.Menu;

/**
 * 食材详情页面
 *
 */
public class FoodDetailsActivity extends Activity {
	private static final int LOAD_FOOD_START = 0x1030;
	private static final int LOAD_FOOD_COMPLETE = 0x1031;
	
	// Data
	Food food;
	Handler handler = new Handler(new MyHandlerCallback());
	ArrayList<Menu> list = new ArrayList<Menu>();
	String subCatelogId;
	String catelogId;
	
	// View
	WebView webView;
	String html = "";
	Button ivMore;
	LinearLayout llView;
	Button btnBack;
	Button btnFavorite;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_details);
		
		btnFavorite = (Button)findViewById(R.id.btn_favorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses whatever food currently holds: the intent's object until loadFoodRunnable
				// replaces it with the one returned by loadFood.
				Favorite favorite = new Favorite(food, catelogId, subCatelogId);
				DataLoader dataLoader = new DataLoader();
				dataLoader.addFavorite(FoodDetailsActivity.this, favorite);
				Toast.makeText(FoodDetailsActivity.this, "已添加到收藏夹", Toast.LENGTH_SHORT).show();
			}
		});
		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});
		
		food = (Food)getIntent().getSerializableExtra("food");
		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		tvTitle.setText(food.getName());
		catelogId = getIntent().getStringExtra("catelogId");
		subCatelogId = getIntent().getStringExtra("subCatelogId");
				
		// 网页内容载入
		webView = (WebView)findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setBuiltInZoomControls(true);
		
		webView = (WebView) findViewById(R.id.webView1);
		// Returning true makes the WebView ignore link navigation entirely; clicked links neither
		// load here nor open elsewhere.
		webView.setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        return true;
		    }
		});
		
		// 查看相关菜单
		ivMore = (Button)findViewById(R.id.iv_more);
		llView = (LinearLayout)findViewById(R.id.ll_view);
		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FoodDetailsActivity.this, MenuActivity.class);
				intent.putExtra("food", food);
				startActivity(intent);
				overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
			}
		});
		
		// 载入食材内容数据
		loadOneFood();
		
		// 广点通Banner广告
		new GDTBanner(this);
		
		// 广点通模板广告
		ViewGroup container = (ViewGroup)this.findViewById(R.id.ad_container);
		GDTNativeExpress gdtNativeExpress = new GDTNativeExpress();
		gdtNativeExpress.refreshAd(this, container);
	}
	
	class MyHandlerCallback implements android.os.Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			case LOAD_FOOD_START:
				break;
			case LOAD_FOOD_COMPLETE:
				// html must already hold the filled template; the runnable sends this message only
				// after loadTemplate and loadMenu return.
				webView.loadDataWithBaseURL("http://www.google.com", html, "text/html",  "UTF-8", "");
				break;
			}
			return true;
		}
	}
	
	private void loadOneFood() {
		handler.sendEmptyMessage(LOAD_FOOD_START);
		handler.post(loadFoodRunnable);
	}

	private Runnable loadFoodRunnable = new Runnable() {
		@Override
		public void run() {
			DataLoader dataLoader = new DataLoader();
			// Replaces the intent's food with the full record; the intro, menu lookup, favorite
			// and menu screen all use this object from now on.
			food = dataLoader.loadFood(FoodDetailsActivity.this, catelogId, subCatelogId, food.getId());
			
			// 载入模板内容
			loadTemplate(food.getIntro());
			
			// Menu rows are built before the complete message is sent, so they are added on the
			// handler's thread during the same run.
			loadMenu();
			handler.sendEmptyMessage(LOAD_FOOD_COMPLETE);
		}
	};
	
	private void loadMenu() {
		DataLoader dataLoader = new DataLoader();
		// Asks the loader for 5 random menus tied to this food id and replaces list with the
		// result.
		list = dataLoader.loadRandomMenu(this, 5, food.getId());
		
		for (int i = 0; i < list.size(); i++) {
			Menu menu = list.get(i);
			// Copied into a final local so each click listener keeps its own menu id.
			final String menuId = menu.getId();
			
			View viewMenuItem = LayoutInflater.from(FoodDetailsActivity.this).inflate(R.layout.menu_random_item, null);
			viewMenuItem.setBackgroundResource(R.drawable.selector_item);
			ImageView menuImage = (ImageView)viewMenuItem.findViewById(R.id.iv_logo);
			TextView textView = (TextView)viewMenuItem.findViewById(R.id.tv_name);
			textView.setText(menu.getTitle());
			// Only the image is clickable; the click reloads the full menu through DataLoader
			// before opening MenuViewActivity.
			menuImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FoodDetailsActivity.this, MenuViewActivity.class);
					DataLoader dataLoader = new DataLoader();
					intent.putExtra("menu", dataLoader.loadMenu(FoodDetailsActivity.this,food.getId(), menuId));
					startActivity(intent);
					overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
				}
			});
			// Inserting at index 0 reverses the order: menus A, B, C appear as C, B, A. Rows are
			// added without clearing llView first.
			llView.addView(viewMenuItem, 0);
			// Glide is tied to this activity and shows the loading drawable until the image
			// arrives.
			Glide.with(this).load(menu.getImgLogo()).placeholder(R.drawable.loading).into(menuImage);
		}
	}

	private void loadTemplate(String code) {
		StringBuffer stringBuffer = new StringBuffer();
		// readLine drops line breaks, so the template's lines are joined with nothing between
		// them, e.g. "<p>a</p>" and "<b>" become "<p>a</p><b>".
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("template.html"), "utf-8"))) {
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A read error leaves html with whatever lines were read before it, possibly none.
		html = stringBuffer.toString();
		// String.replace is literal, not a regex, and swaps every "${code}" for the intro; a null
		// intro makes it throw.
		html = html.replace("${code}", code); 
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.food_details, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Only the first back-key event closes the screen with the slide-right animation,
	        // consuming the key.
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
