/*
 * Shows a plain text screen built in code. It reads start and end coordinates and names from the
 * launching Intent's extras under BaiduNaviManager's keys, computes the straight-line distance
 * between them, and stacks one TextView per line in a vertical LinearLayout.
 */
package com.evsaza.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BaiduNaviManager;

/**
 * 百度导航界面：显示launchNavigator交给onJumpToNavigator的参数中的起点、终点和两点间的直线距离
 */
public class BNavigatorActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle params = getIntent().getExtras();
		LatLng start = new LatLng(params.getDouble(BaiduNaviManager.KEY_START_LAT), params.getDouble(BaiduNaviManager.KEY_START_LNG));
		LatLng end = new LatLng(params.getDouble(BaiduNaviManager.KEY_END_LAT), params.getDouble(BaiduNaviManager.KEY_END_LNG));
		// The cast to int drops the fraction of a metre.
		int distance = (int) DistanceUtil.getDistance(start, end);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addText(layout, "导航");
		addText(layout, "起点：" + params.getString(BaiduNaviManager.KEY_START_NAME));
		addText(layout, "终点：" + params.getString(BaiduNaviManager.KEY_END_NAME));
		// Above 1000 m the value is shown in whole kilometres by integer division, so 1999 becomes
		// 1公里, while exactly 1000 stays 1000米.
		addText(layout, "直线距离：" + (distance > 1000 ? distance / 1000 + "公里" : distance + "米"));
		setContentView(layout);
	}

	private void addText(LinearLayout layout, String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setPadding(24, 24, 24, 0);
		layout.addView(tv);
	}
}
