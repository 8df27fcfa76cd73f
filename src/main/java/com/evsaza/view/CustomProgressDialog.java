/*
 * Builds a centered loading dialog from a style and layout, spins its loading image once initData
 * is called, and stops the spin on dismiss. createDialog must run first, because initData and
 * setMessage both look their views up in the layout it sets.
 */
package com.evsaza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsaza.R;

/**
 * 加载中对话框：转动的加载图标和一行提示文字
 */
public class CustomProgressDialog extends Dialog {
	private ImageView iv_loading;	//加载图标

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 创建对话框：CustomProgressDialog样式，customprogressdialog布局，居中显示 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().setGravity(Gravity.CENTER);
		return dialog;
	}

	/** 开始加载动画：加载图标匀速旋转 */
	public void initData() {
		iv_loading = (ImageView) findViewById(R.id.loading);
		// Pivot at the image's own center, one full turn per 1000 ms, repeated without end at
		// constant speed.
		RotateAnimation rotate = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		iv_loading.startAnimation(rotate);
	}

	/** 设置提示文字 */
	public CustomProgressDialog setMessage(String strMessage) {
		((TextView) findViewById(R.id.tv_loadingmsg)).setText(strMessage);
		return this;
	}

	@Override
	public void dismiss() {
		// Clears the rotation started in initData before the dialog closes.
		iv_loading.clearAnimation();
		super.dismiss();
	}
}
