/*
 * Runs the "mine" screen: it shows the app version and lets the user call the service line, open
 * password change, send feedback, check for updates or log out. onCreate binds views in initView
 * and then registers this activity as click listener in addListener, which depends on those views
 * being found first. onClick sends each tap to a helper by view id. Logout clears the stored login
 * keys before opening the login screen, and onResume refreshes the version text each time the
 * screen returns.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.util.StringUtil;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

@SuppressLint("ShowToast")
public class MineActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_check_update;
	private TextView tv_current_version;
	private Button btn_Log_out;
	 private RelativeLayout rl_change_password;
	    FeedbackAgent fb;
	    private RelativeLayout rl_problem_feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_layout);
		initView();
		addListener();

	}

	@Override
	public void initView() {
		// tv_title, tv_usual_address and ll_back are declared outside this class; the back control
		// is made invisible so this screen offers no way back.
		tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("我的");
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		// This text view is reused as the entry that starts the call dialog.
		tv_usual_address.setText("致电按爽");
		ll_back = (LinearLayout) getView(R.id.ll_back);
		ll_back.setVisibility(View.INVISIBLE);
		rl_check_update = (RelativeLayout) getView(R.id.rl_check_update);
		tv_current_version = (TextView) getView(R.id.tv_current_version);
		btn_Log_out = (Button) findViewById(R.id.btn_Log_out);
		rl_change_password = (RelativeLayout) findViewById(R.id.rl_change_password);
		rl_problem_feedback = (RelativeLayout) findViewById(R.id.rl_problem_feedback);
	}

	@Override
	public void addListener() {
		tv_usual_address.setOnClickListener(this);
		btn_Log_out.setOnClickListener(this);
		rl_change_password.setOnClickListener(this);
		rl_problem_feedback.setOnClickListener(this);
		rl_check_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_usual_address:
			callPhoneProcess();
			break;
		case R.id.rl_change_password:
			startActivity(RepassActivity.class);
			break;
		case R.id.rl_problem_feedback:
			suggestion();
			break;
		case R.id.rl_check_update:
			checkUpdatable();
			break;
		case R.id.btn_Log_out:
			logout();
			break;
		default:
			break;
		}

	}

	/**
	 * Asks for confirmation; on confirm it removes the stored user id, "masseurName" and "userpwd"
	 * keys, opens the login screen and finishes this one, so returning leads nowhere logged in.
	 */
	private void logout() {
		new AlertDialog.Builder(this)
				.setTitle("退出登录")
				.setMessage("确定要退出登录吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress dialog is shown and dismissed within this same handler,
						// since every step between them is synchronous.
						ProgressDialog pd = new ProgressDialog(MineActivity.this);
						pd.setMessage("正在退出登录..");
						pd.show();
						SharedPreferenceUtil.remove(
								MineActivity.this.getApplicationContext(),
								ConstantValues.jltUserIdKey
								);
						SharedPreferenceUtil.remove(
								MineActivity.this.getApplicationContext(),
								"masseurName"
								);
						SharedPreferenceUtil.remove(MineActivity.this.getApplicationContext(),
								"userpwd");
						startActivity(LoginActivity.class);
						pd.dismiss();
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					// Nothing to do here, as the dialog closes itself when a button is pressed.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create().show();
	}

	private void callPhoneProcess() {
		// Shown before the window is changed: AlertDialog installs its default content on first
		// show, so the layout set afterwards replaces it instead of being overwritten.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();

		// screen_width is kept as a string; for example "1080" gives 1080 * 0.8 = 864 pixels wide,
		// and an empty value falls back to wrapping the content.
		if (!StringUtil.isEmpty(ConstantValues.screen_width)) { // 根据屏幕宽度(screen_width)设置dialog的宽度，dialog高度wrap_content
			window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width) * 0.8),
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}

		window.setContentView(R.layout.alert_dialog_layout);
		TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("致电按爽  (4001234567)");

		final Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
		final Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
		bt_dialog_ok.setText("呼叫");

		bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		bt_dialog_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				Intent intent = new Intent();
				// ACTION_CALL places the call at once instead of only opening the dialer with the
				// number filled in.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + "4001234567"));
				startActivity(intent);
			}
		});
	}

	/**
	 * 检测版本更新的方法
	 * 
	 */
	private void checkUpdatable() {

		UmengUpdateAgent.forceUpdate(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				// Status values other than 0 to 3 fall through the switch and give the user no
				// feedback.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(MineActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(MineActivity.this, "当前为最新版本", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(MineActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
							.show();
					break;
				case 3: // time out
					Toast.makeText(MineActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
	}

	/**
	 * 建议与反馈的方法
	 * 
	 */
	private void suggestion() {
		// context is not declared in this class.
		FeedbackAgent agent = new FeedbackAgent(context);
		agent.startFeedbackActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set in onResume, so the text is refreshed each time the screen becomes visible again.
		tv_current_version.setText("当前版本: " + AppUtil.getAppVersion(this));
	}

}
