/*
 * Shows at most one progress dialog at a time through static calls. Every showProgressDialog
 * overload runs the same steps: it calls dismissProgressDialog, builds a CustomProgressDialog for
 * the given Context, sets whether touching outside or pressing back cancels it, runs initData,
 * optionally sets a message, and then shows the dialog. The static field is the only state these
 * calls share.
 */
package com.evsaza.util;

import android.content.Context;

import com.evsaza.view.CustomProgressDialog;

/**
 * Keeps one dialog: showing a new one first dismisses the one before, and dismissProgressDialog
 * acts on the one showing.
 */
public class PromptManager {

	/**
	 * This field holds the most recently created dialog, or null after a dismiss. One field serves
	 * all callers, so showing a dialog from one screen dismisses a dialog shown from another.
	 */
	private static CustomProgressDialog dialog;
	/**
	 * This form can be cancelled both by touching outside and by pressing back. Any exception
	 * thrown while building or showing the dialog is caught here and never reaches the caller.
	 */
	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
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
		dismissProgressDialog();
		try {
			dialog = CustomProgressDialog.createDialog(context);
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
		dismissProgressDialog();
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
		dismissProgressDialog();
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

	/**
	 * The finally block sets the field to null even when dismiss throws or the dialog was not
	 * showing. The next show therefore always starts with no dialog held.
	 */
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
			dialog = null;
		}
	}
}
