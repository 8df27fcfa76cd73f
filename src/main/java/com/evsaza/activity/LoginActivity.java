/*
 * Checks the phone number and password on the device, posts a login request and, on success,
 * stores the user and opens MainActivity. loginProcess runs its checks in order and stops at the
 * first failure with a toast. Only when every check passes does it send loginType, the telephone
 * and the password passed through StringUtil.md5. A code of "1" with a parsable user sets
 * ConstantValues.jltUserId, saves the user's fields through saveData, and starts MainActivity with
 * the raw result JSON before finishing this screen. The title-bar text opens the same call dialog
 * that HealthreportActivity uses.
 */
package com.evsaza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.bean.Response;
import com.evsaza.bean.Users;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class LoginActivity extends BaseActivity implements
				View.OnClickListener {
	private EditText et_username;
	private EditText et_pwd;
	private Button bt_login;
	/**
	 * Always "2" here and reset to it before each request. The value is sent to the server, saved
	 * to preferences and passed on to MainActivity.
	 */
	private String loginType = "2";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		addListener();
	}

	@Override
	public void initView() {
		//标题
		tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("");
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setText("致电按爽");
		ll_back = (LinearLayout)getView(R.id.ll_back);
		// INVISIBLE hides the back area but keeps its space in the title bar, so the layout does
		// not shift.
		ll_back.setVisibility(View.INVISIBLE);
		
		bt_login = (Button)findViewById(R.id.bt_login);
		et_username =(EditText)findViewById(R.id.et_username);
		et_pwd = (EditText)findViewById(R.id.et_pwd);
	}

	@Override
	public void addListener() {
		bt_login.setOnClickListener(this);
		tv_usual_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_usual_address://致电按爽
				callPhoneProcess();
				break;
			case R.id.bt_login:
				loginProcess();
				break;
			default:
				break;
		}
		
	}

	private void loginProcess() {
		String phoneNum = et_username.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		if (StringUtil.isEmpty(phoneNum)) {
			ToastUtil.showLengthShort(this, "手机号码不能为空");
		}else if (!phoneNum.matches("^[1][3-8]\\d{9}$")) {
			ToastUtil.showLengthShort(this, "请输入正确格式的手机号码");		
		}else if(StringUtil.isEmpty(pwd)){
			ToastUtil.showLengthShort(this, "登录密码不能为空");
			//验证合理的密码的格式
		}else if ((pwd= pwd.trim()).length()<6||pwd.length()>18) {//trim去掉前后空格
			ToastUtil.showLengthShort(this, "请输入6-18位的密码!");
			
		}else{
			String url = AppUtil.getUrl(ConstantValues.ID_handleLogin);
			RequestParams params = new RequestParams();
			loginType = "2";
			params.put("loginType", loginType);
			params.put("telephone", phoneNum);
			params.put("password", StringUtil.md5(pwd));
			LogUtil.i("BaseActivity", "登录信息"+url);
			HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this,true,"正在登录中...") {
				@Override
				public void onSuccess(int statusCode, Header[] headers,	final String responseString) {
					LogUtil.i("BaseActivity", responseString);
					Response userResponse = JsonParseUtil.parseObject(LoginActivity.this, responseString, Response.class);
					if (userResponse!= null) {
						if ("1".equals(userResponse.getCode())) {
							// A result that does not parse into Users leaves the user on this
							// screen with no message.
							Users user = JsonParseUtil.parseObject(LoginActivity.this, userResponse.getResult(), Users.class);
							if (user != null) {
								// This is set before MainActivity starts so that later requests,
								// such as the health-report submit, can read the masseur id.
								ConstantValues.jltUserId = user.getMasseurId();
								saveData(user);
								Intent toMainIntent = new Intent(LoginActivity.this,MainActivity.class);
								// The raw result string is passed on, not the parsed Users object,
								// so the receiver parses it again.
								toMainIntent.putExtra("user", userResponse.getResult());
								toMainIntent.putExtra("loginType", loginType);
								LoginActivity.this.startActivity(toMainIntent);
								ToastUtil.showLengthShort(LoginActivity.this, "登陆成功！");
								LoginActivity.this.finish();
							}
						}else if ("2".equals(userResponse.getCode())) {
							ToastUtil.showLengthShort(LoginActivity.this, userResponse.getTips());
						}
					}
				}
				
			});
		}
		
	}

	/**
	 * Each field is stored under its own preference key. MainActivity later reads "telephone" to
	 * set the push alias, and jltUserIdKey holds the masseur id.
	 */
	private void saveData(Users user) {
		SharedPreferenceUtil.save(LoginActivity.this,ConstantValues.jltUserIdKey, user.getMasseurId());
		SharedPreferenceUtil.save(LoginActivity.this,"telephone", user.getTelephone());
		SharedPreferenceUtil.save(LoginActivity.this,"userpwd", user.getPassword());
		SharedPreferenceUtil.save(LoginActivity.this,"masseurName", user.getMasseurName());
		SharedPreferenceUtil.save(LoginActivity.this,"loginType", loginType);
		SharedPreferenceUtil.save(LoginActivity.this,"canManageOrderSchedule", user.getCanManageOrderSchedule());
		SharedPreferenceUtil.save(LoginActivity.this,"canManageLeaveSchedule", user.getCanManageLeaveSchedule());
	}
	
	/**
	 * 拨打位置自定义的弹出对话框
	 */
	private void callPhoneProcess() {
		// This follows the same show-then-size order as the call dialog in HealthreportActivity,
		// since the window exists only after show().
		final AlertDialog dialog = new AlertDialog.Builder(this).create(); 
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口宽、高度
		if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
			// The dialog uses 80% of the stored screen width. For example, "720" gives 576 pixels.
			// When no width is stored, it falls back to wrapping its content.
			window.setLayout((int)(Integer.parseInt(ConstantValues.screen_width)*0.8), WindowManager.LayoutParams.WRAP_CONTENT);
		}else
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.alert_dialog_layout);
		
		TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("致电按爽  (4001234567)");
		Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
		Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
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
				Intent localIntent = new Intent();
				localIntent.setAction("android.intent.action.CALL");
				localIntent.setData(Uri.parse("tel:4001234567"));
				startActivity(localIntent);
			}
		});
	}
	
}
