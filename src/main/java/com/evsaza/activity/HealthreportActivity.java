/*
 * Lets the user fill in and submit a health report for one order. On creation it finds the views,
 * wires the click handlers and posts a request with listType 1 to fetch the report configuration.
 * A non-empty result list is wrapped in a SimpleTreeAdapter, which is given the diagnosis field
 * and shown in the tree ListView. onResume copies the order id and contact details from the
 * launching Intent, so orderId is set before any click can reach submit. Submit posts the user id
 * saved at login, the order id and the adapter's id and text buffers, and closes the screen when
 * the server returns code 1.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.adapter.SimpleTreeAdapter;
import com.evsaza.bean.HealthreportBean;
import com.evsaza.bean.Response;
import com.evsaza.constant.ConstantValues;
import com.evsaza.tree.bean.Node;
import com.evsaza.tree.bean.TreeListViewAdapter;
import com.evsaza.util.AppUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.StringUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

/**
 * 健康报告
 */
@SuppressLint("ShowToast")
public class HealthreportActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "HealthreportActivity";
	private ListView mTree;
	private SimpleTreeAdapter mAdapter;
	private Button bt_submit;
	private EditText et_name;
	private EditText et_telephone;
	private EditText et_health_diagnosis;
	/**
	 * Holds the parsed configuration list from the last successful load and stays null until one
	 * arrives.
	 */
	private List<HealthreportBean> reportList;
	/**
	 * Copied from the launching Intent's extras in initUserInfo on every resume.
	 */
	private String reportIdStr;
	private String reportText;
	/**
	 * Comes from the contact_OrderId extra and is sent with the submission.
	 */
	private String orderId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_report);
		initView();
		addListener();
		loadDataFromNet();
	}

	/**
	 * Response code "1" carries the list JSON in result and "2" carries a message in tips. Any
	 * other code is dropped without feedback, and a response that fails to parse shows a
	 * busy-server toast.
	 */
	private void loadDataFromNet() {
		String url = AppUtil.getUrl(ConstantValues.ID_reportConfig);
		final RequestParams params = new RequestParams();
		params.put("listType", 1);
		HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this,true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Response response = JsonParseUtil.parseObject(HealthreportActivity.this, responseString, Response.class);
				if (response == null) {
					ToastUtil.showLengthShort(HealthreportActivity.this, "服务器忙，请稍候重试!");
				}else if ("1".equals(response.getCode())) {
					LogUtil.i(TAG, response.getResult());
					// The anonymous TypeReference keeps the generic element type, so fastjson
					// builds HealthreportBean items rather than untyped maps.
					reportList = JsonParseUtil.parseObject(HealthreportActivity.this, response.getResult(), new TypeReference<List<HealthreportBean>>() {});
					LogUtil.i(TAG, ""+reportList);
					// An empty or null list leaves mAdapter null and the ListView without an
					// adapter, which is why submit checks for a null adapter.
					if (reportList!=null&&reportList.size()!=0) {
						// If building the adapter throws, mAdapter keeps its earlier value (null
						// on the first load), and setAdapter below still runs with it.
						try {
							mAdapter = new SimpleTreeAdapter<HealthreportBean>(mTree,HealthreportActivity.this,reportList, 1);
							mAdapter.setEt(et_health_diagnosis);
							mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
								@Override
								public void onClick(Node node, int position) {
									node.isLeaf();
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						mTree.setAdapter(mAdapter);
					}
				}else if ("2".equals(response.getCode())) {
					ToastUtil.showLengthShort(HealthreportActivity.this, response.getTips());
					LogUtil.i(TAG, response.getTips());
				}
			}
		});
	}
	
	/**
	 * Submits whatever ids and texts the tree adapter has gathered into its buffers. Only code "1"
	 * finishes the screen. Code "2" shows the server's tips and keeps the user here to try again.
	 */
	private void loadHealthreportFromNet() {
		String url = AppUtil.getUrl(ConstantValues.ID_diagnosisSubmit);
		RequestParams params = new RequestParams();
		// jltUserId is the masseur id that LoginActivity stores after a successful login.
		params.put("masseurId", ConstantValues.jltUserId);
		params.put("orderId", orderId);
		// Without a loaded report list nothing is ticked, so both are sent empty.
		params.put("reportIdStr", mAdapter == null ? "" : mAdapter.reportIdBuffer.toString());
		params.put("reportText", mAdapter == null ? "" : mAdapter.reportTextBuffer.toString());
		HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Response response = JsonParseUtil.parseObject(HealthreportActivity.this, responseString, Response.class);
				// A response that cannot be parsed is dropped silently here, unlike in the
				// configuration load.
				if (response != null) {
					if ("1".equals(response.getCode())) {
						LogUtil.i(TAG, response.getResult());
						ToastUtil.showLengthShort(HealthreportActivity.this, response.getTips());
						HealthreportActivity.this.finish();
					}else if ("2".equals(response.getCode())) {
						ToastUtil.showLengthShort(HealthreportActivity.this, response.getTips());
						LogUtil.i(TAG, response.getTips());
					}
				}
			}
		});
	}
	@Override
	public void initView() {
		// getView fills the title-bar fields inherited from BaseActivity. The right-hand title
		// text is also registered in addListener as the call button.
		tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("健康报告");
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setText("致电按爽");
		
		mTree = (ListView)findViewById(R.id.id_tree);
		bt_submit = (Button)findViewById(R.id.bt_submit);
		et_health_diagnosis = (EditText) findViewById(R.id.et_health_diagnosis);
		et_name = (EditText) findViewById(R.id.et_name);
		et_telephone = (EditText) findViewById(R.id.et_telephone);
	}

	@Override
	public void addListener() {
		bt_submit.setOnClickListener(this);
		tv_usual_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_usual_address://致电按爽
			callPhoneProcess();
			break;
		case R.id.bt_submit:
			loadHealthreportFromNet();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 拨打位置自定义的弹出对话框
	 */
	private void callPhoneProcess() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create(); 
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口宽、高度
		if (!StringUtil.isEmpty(ConstantValues.screen_width)) {
			// The width is 80% of the stored screen width. For example, a screen_width of "1080"
			// gives (int)(1080*0.8) = 864 pixels. With no stored width, the dialog wraps its
			// content.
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
				// The dialog is cancelled first so it does not stay over this screen when the user
				// returns from the call.
				dialog.cancel();
				Intent localIntent = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer, and it needs
				// the CALL_PHONE permission.
				localIntent.setAction("android.intent.action.CALL");
				localIntent.setData(Uri.parse("tel:4001234567"));
				startActivity(localIntent);
			}
		});
	}
	
	@Override
	protected void onResume() {
		initUserInfo();
		super.onResume();
	}

	private void initUserInfo() {
		reportIdStr = getIntent().getStringExtra("reportIdStr");
		reportText = getIntent().getStringExtra("reportText");
		orderId = getIntent().getStringExtra("contact_OrderId");
		String contact_Phone = getIntent().getStringExtra("contact_Phone");
		String contact_Name = getIntent().getStringExtra("contact_Name");
		// When an extra is empty, the prompt text is set with setText rather than as a hint, so it
		// becomes the field's actual content.
		if (!StringUtil.isEmpty(contact_Phone)) {
			et_telephone.setText(contact_Phone);
		}else
			et_telephone.setText("请输入客户手机号");
		if (!StringUtil.isEmpty(contact_Name)) {
			et_name.setText(contact_Name);
		}else
			et_name.setText("请输入客户名称");
	}
	
}
