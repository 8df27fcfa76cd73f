/*
 * Base for the app's screens. Each instance registers itself with the Application on creation so
 * exit can finish them all, and wires the shared title bar's back button whenever content is set.
 * It also reports page start and end to the analytics agent under a Chinese page name looked up
 * from the class's simple name. initView and addListener are empty hooks that subclasses call
 * themselves after setContentView.
 */
package com.evsaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.application.MyApplication;
import com.evsaza.util.UmengStringUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity基类
 * 公共标题栏(common_title)的控件、返回键、页面统计和退出时统一关闭的界面登记
 */
public class BaseActivity extends Activity {
	protected TextView tv_title;			//标题
	protected TextView tv_usual_address;	//标题栏右侧(致电等)
	protected LinearLayout ll_back;			//返回
	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// 登记到Application，退出程序时统一finish
		MyApplication.getInstance().addActivity(this);
	}

	/** 布局设置之后：标题栏的返回键关闭当前界面(地图界面没有标题栏) */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Runs after every setContentView; a layout without ll_back gives null here and gets no
		// back handling.
		View back = findViewById(R.id.ll_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** 子类重写：初始化控件 */
	public void initView() {

	}

	/** 子类重写：注册监听 */
	public void addListener() {

	}

	/** findViewById(调用方自己强转) */
	protected View getView(int id) {
		return findViewById(id);
	}

	/** 打开另一个界面 */
	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计(Splash里关闭了Activity自动统计，这里按页面名手动统计)
		MobclickAgent.onPageStart(getPageName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page named in onResume; both calls go through getPageName, so the names match.
		MobclickAgent.onPageEnd(getPageName());
		MobclickAgent.onPause(this);
	}

	/** 统计用的页面名：类名对应的中文名 */
	private String getPageName() {
		return UmengStringUtil.getCNName(getClass().getSimpleName());
	}
}
