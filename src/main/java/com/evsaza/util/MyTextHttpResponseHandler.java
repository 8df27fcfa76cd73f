/*
 * Base response handler that shows an optional progress dialog when a request starts, hides it on
 * failure, cancel and finish, and toasts a network error on failure, while subclasses supply
 * onSuccess. The constructors differ only in which of the dialog flag, message and cancellable
 * setting they set.
 */
package com.evsaza.util;

import android.content.Context;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 自定义的网络返回处理类
 *
 */

public abstract class MyTextHttpResponseHandler extends TextHttpResponseHandler {
	private String progressDialogMsg;
	private boolean isShowProcess;
	/**
	 * Stays true for constructors that do not take it, and is only used when it is passed to
	 * PromptManager while the dialog is shown.
	 */
	private boolean isCanCancle = true;
	private Context context;
	
	public MyTextHttpResponseHandler(Context context) {
		this.context = context;
	}
	
	/**isShowProcess为true时显示进度对话框
	 * @param context
	 */
	public MyTextHttpResponseHandler(Context context,boolean isShowProcess) {
		this.context = context;
		this.isShowProcess = isShowProcess;
	}
	
	public MyTextHttpResponseHandler(Context context,boolean isShowProcess,String msg) {
		this.context = context;
		this.isShowProcess = isShowProcess;
		this.progressDialogMsg = msg;
	}
	public MyTextHttpResponseHandler(Context context,boolean isShowProcess,String msg ,boolean isCanCancle) {
		this.context = context;
		this.isShowProcess = isShowProcess;
		this.progressDialogMsg = msg;
		this.isCanCancle = isCanCancle;
	}
	
	public MyTextHttpResponseHandler(Context context,boolean isShowProcess,boolean isCanCancle) {
		this.context = context;
		this.isShowProcess = isShowProcess;
		this.isCanCancle = isCanCancle;
	}
	
	
	@Override
	public void onStart() {
		// No dialog is shown without a context, and an empty message falls back to the
		// PromptManager overload that takes no message.
		if(context != null && isShowProcess){
			if(!StringUtil.isEmpty(progressDialogMsg)){
				PromptManager.showProgressDialog(context, progressDialogMsg , isCanCancle);
			}else{
				PromptManager.showProgressDialog(context ,isCanCancle);
			}
		}
		super.onStart();
	}
	
	@Override
	public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if(isShowProcess){
			PromptManager.dismissProgressDialog();
		}
		// The toast needs a context; without one, the user gets no notice of the failure.
		if(context != null){
			ToastUtil.showLengthShort(context, "网络异常，请检查网络连接");
		}
	}
	
	@Override
	public void onCancel() {
		if(isShowProcess){
			PromptManager.dismissProgressDialog();
		}
		super.onCancel();
	}
	
	@Override
	public void onFinish() {
		if(isShowProcess){
			PromptManager.dismissProgressDialog();
		}
		super.onFinish();
	}
	
	
}
