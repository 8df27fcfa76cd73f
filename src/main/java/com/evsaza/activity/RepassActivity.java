/*
 * Runs the change-password screen. On a button tap it trims and checks the three password fields.
 * It then compares the MD5 of the current password with the hash stored under "userpwd" and posts
 * the old and new hashes together with the user id. A code "1" reply removes the saved user id,
 * calls exit(false) on the application and opens the login screen. Tapping the header text opens a
 * dialog that places a phone call.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evsaza.R;
import com.evsaza.application.MyApplication;
import com.evsaza.bean.Response;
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

/**
 * 
 * 修改密码
 *
 */
@SuppressLint("ShowToast")
public class RepassActivity extends BaseActivity implements OnClickListener{
	private EditText et_old_pwd, et_new_pwd, et_repa_new_pwd;
	private Button btn_repass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView runs before addListener because the listeners attach to the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repassword);
		initView();
		addListener();
	}

	public void initView() {
		tv_title=(TextView) getView(R.id.tv_title);
		tv_title.setText("修改密码");
		tv_usual_address=(TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setText("致电按爽");
		btn_repass = (Button) findViewById(R.id.btn_repass);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_repa_new_pwd = (EditText) findViewById(R.id.et_repa_new_pwd);
	}
	public void addListener() {
		btn_repass.setOnClickListener(this);
		tv_usual_address.setOnClickListener(this);
	}
	public void onClick(View view) {
		// Only the header text and the submit button are handled; taps on other views are ignored.
		switch (view.getId()) {
		case R.id.tv_usual_address:
			callPhoneProcess();
			break;
		case R.id.btn_repass:
			modifyPwdProcess();
			break;
		}
	}

	/**
	 * 修改密码过程
	 */
	private void modifyPwdProcess() {
		// Trimming means spaces at either end are neither counted toward the length check nor
		// hashed.
		String current_pwd = et_old_pwd.getText().toString().trim();
		String pwd1 = et_new_pwd.getText().toString().trim();
		String pwd2 = et_repa_new_pwd.getText().toString().trim();
		// 输入有效性验证
		if (StringUtil.isEmpty(current_pwd)){
			ToastUtil.showLengthShort(this, "当前密码不能为空!");
		} else if(StringUtil.isEmpty(pwd1) || pwd1.length() < 6 || pwd1.length() > 18){
			ToastUtil.showLengthShort(this, "请输入6-18位的密码!");
		} else if(!pwd1.equals(pwd2)){
			ToastUtil.showLengthShort(this, "两次密码不一致!");
		} else {
			// 校验当前密码是否正确
			current_pwd = StringUtil.md5(current_pwd);
			// The stored hash is read with a default of "" when the key is absent, and the
			// comparison is an exact string match of the hex hashes.
			if (!current_pwd.equals(SharedPreferenceUtil.get(this, "userpwd", ""))) {
				ToastUtil.showLengthShort(this, "原始密码错误!");
			} else {
				//密码MD5
				pwd1 = StringUtil.md5(pwd1);
				//服务器请求接口
				String url = AppUtil.getUrl(ConstantValues.ID_masseurUpdate);
				//设置参数
				RequestParams params=new RequestParams();
				// current_pwd now holds the hash, so the old password is sent hashed just like the
				// new one.
				params.put("oldPassword", current_pwd);
				params.put("newPassword", pwd1);
				params.put("masseurId", ConstantValues.jltUserId);
				//发送
				HttpClientUtil.getInstance().post(url, params, 
						new MyTextHttpResponseHandler(this,true,"正在提交...") {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
								// Logs the raw reply under the tag "BaseActivity".
								LogUtil.i("BaseActivity", responseString);
								Response response = JsonParseUtil.parseObject(RepassActivity.this, responseString, Response.class);
								// A reply that fails to parse leaves the screen as it is, with no
								// message.
								if(null == response){
									
								}else{
									if("1".equals(response.getCode())){
										ToastUtil.showLengthShort(RepassActivity.this, "密码修改成功!");
			                            // The saved user id key is removed before exit and the
			                            // login start, so the next launch asks for a new login
			                            // with the changed password.
			                            SharedPreferenceUtil.remove(getApplicationContext(), ConstantValues.jltUserIdKey);
										MyApplication.getInstance().exit(false);
										startActivity(LoginActivity.class);
									}else if("2".equals(response.getCode())){
										ToastUtil.showLengthShort(RepassActivity.this, response.getTips());
									}
								}
							}
						}
										);
			}
		}
	}
    /**
     * 打电话
     */
    private void callPhoneProcess() {
    	//弹出提示框
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Shown first so the custom content set below is not replaced when the dialog sets itself
        // up.
        dialog.show();
        Window window = dialog.getWindow();
        if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
        	// The width is 80% of the stored screen width, for example 720 gives 576; a
        	// non-numeric value throws NumberFormatException.
        	window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width)*0.8), LayoutParams.WRAP_CONTENT);
		}else{
			window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
        window.setContentView(R.layout.alert_dialog_layout);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
        tv_title.setText("致电按爽  (4001234567)");
        Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
        Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
        bt_dialog_ok.setText("呼叫");
        //取消按钮监听
        bt_dialog_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        //确定按钮监听
        bt_dialog_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
				Intent intent = new Intent();
				// ACTION_CALL starts the call at once and needs the CALL_PHONE permission.
				intent. setAction(Intent. ACTION_CALL) ;
				intent. setData(Uri.parse( "tel:4001234567")) ;
				startActivity(intent) ;
            }

        });
    }
}
