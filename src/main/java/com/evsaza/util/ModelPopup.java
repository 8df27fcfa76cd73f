/*
 * Full-width popup with three buttons that passes each click to an OnDialogListener and then
 * dismisses itself. The constructor inflates the layout, wires all three buttons to this class,
 * and makes the window focusable and closable by touching outside it.
 */
package com.evsaza.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evsaza.R;

/**
 * 选择提示
 */

public class ModelPopup extends PopupWindow implements android.view.View.OnClickListener {

	private View mPopView;

	Button btn_choose_my_location,btn_choose_map_location;

	private OnDialogListener listener;

	public interface OnDialogListener {
		public void selectMyLocation();
		public void selectMapLocation();
		public void onCancel();
	}

	public ModelPopup(Context context,OnDialogListener listener) {
		super(context);
		this.listener = listener;
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mPopView = mLayoutInflater.inflate(R.layout.dialog_get_model_new, null);

		this.setContentView(mPopView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// These two buttons are kept as fields so setButtonContent can relabel them, while the
		// cancel button stays local and keeps its layout text.
		btn_choose_my_location = (Button) mPopView.findViewById(R.id.btn_choose_my_location);
		btn_choose_map_location = (Button) mPopView.findViewById(R.id.btn_choose_map_location);
		Button btn_cancel = (Button) mPopView.findViewById(R.id.btn_cancel);
		btn_choose_my_location.setOnClickListener(this);
		btn_choose_map_location.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Being focusable lets the popup receive key events such as back, and with outside touch
		// enabled, a touch outside the window dismisses it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		
	}
	
	/**
	 * Only the labels change and the callbacks stay bound to the same buttons, so firstBtn still
	 * triggers selectMyLocation and secondBtn triggers selectMapLocation.
	 */
	public void setButtonContent(String firstBtn, String secondBtn) {
        btn_choose_my_location.setText(firstBtn);
        btn_choose_map_location.setText(secondBtn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_choose_my_location:
			listener.selectMyLocation();
			break;
		case R.id.btn_choose_map_location:
			listener.selectMapLocation();
			break;
		case R.id.btn_cancel:
			listener.onCancel();
			break;
		default:
			break;
		}
		// Runs after every click, including ids that match no case, so the popup closes as soon as
		// the listener returns.
		dismiss();
	}
}
