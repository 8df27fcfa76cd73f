package com.evsaza.util;

import android.content.Context;

import com.evsaza.view.CustomProgressDialog;

/**
 * Keeps only the most recently created dialog; dismissProgressDialog acts on that one alone.
 */
public class PromptManager {

	private static CustomProgressDialog dialog;
	public static void showProgressDialog(Context context) {
		// Any exception while creating or showing is swallowed, so callers get no error and no
		// dialog.
		try {
			dialog = CustomProgressDialog.createDialog(context);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			dialog.initData();

			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {

		}
	}
	public static void showProgressDialog(Context context,boolean isCanCancle) {
		try {
			dialog = CustomProgressDialog.createDialog(context);
			// With false, neither back nor an outside touch closes it; only dismissProgressDialog
			// does.
			dialog.setCanceledOnTouchOutside(isCanCancle);
			dialog.setCancelable(isCanCancle);

			dialog.initData();

			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {

		}
	}

	public static void showProgressDialog(Context context, String message) {
		try {
			dialog = CustomProgressDialog.createDialog(context);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);

			dialog.initData();

			dialog.setMessage(message);

			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {

		}
	}

	public static void showProgressDialog(Context context, String message,boolean isCanCancle) {
		try {
			dialog = CustomProgressDialog.createDialog(context);
			dialog.setCanceledOnTouchOutside(isCanCancle);
			dialog.setCancelable(isCanCancle);

			dialog.initData();
			
			dialog.setMessage(message);

			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (IllegalArgumentException e) {

		} catch (Exception e) {

		}
	}

	public static void dismissProgressDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			return;
		} catch (Exception e) {
			return;
		} finally {
			// Runs even when dismiss throws, so a later dismiss call is a no-op.
			dialog = null;
		}
	}
}
