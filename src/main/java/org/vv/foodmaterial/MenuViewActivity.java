/*
 * Shows one recipe, taken as a Serializable Menu from the intent: title, content text, logo, and
 * one row per step. The step rows are built once in onCreate, in the order of getSteps(). The
 * images load through Glide with a loading placeholder. The back button and the back key both
 * finish with the right-slide pair.
 */
package org.vv.foodmaterial;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.vv.vo.Menu;
import org.vv.vo.Step;

/**
 * 菜谱详情：标题、图片、做法和按顺序的步骤
 */
public class MenuViewActivity extends Activity {

	// Data
	Menu menu;

	// View
	Button btnBack;
	LinearLayout llSteps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_view);

		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			}
		});

		// The caller must put a Menu under "menu". Without it, menu is null and the next line
		// throws.
		menu = (Menu) getIntent().getSerializableExtra("menu");
		((TextView) findViewById(R.id.tv_title)).setText(menu.getTitle());
		((TextView) findViewById(R.id.tv_content)).setText(menu.getContent());
		Glide.with(this).load(menu.getImgLogo()).placeholder(R.drawable.loading).into((ImageView) findViewById(R.id.iv_logo));

		// 步骤按顺序添加
		llSteps = (LinearLayout) findViewById(R.id.ll_steps);
		for (Step step : menu.getSteps()) {
			// Inflated against llSteps with attach set to false, so the row gets that parent's
			// layout params; addView below attaches it, keeping rows in step order.
			View viewStep = LayoutInflater.from(this).inflate(R.layout.menu_random_item, llSteps, false);
			((TextView) viewStep.findViewById(R.id.tv_name)).setText(step.getContent());
			ImageView stepImage = (ImageView) viewStep.findViewById(R.id.iv_logo);
			llSteps.addView(viewStep);
			// The step image loads after the row is attached, with the loading drawable shown
			// until it arrives.
			Glide.with(this).load(step.getImg()).placeholder(R.drawable.loading).into(stepImage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down is handled, and repeats fall to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
