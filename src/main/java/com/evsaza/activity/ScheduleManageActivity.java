/*
 * Shows the user's schedule settings in one list that switches between two tabs: order-taking
 * times (showIndex 0) and leave entries (showIndex 1). onCreate loads the schedule config types
 * first, and only a non-empty type list goes on to load the order-taking times. onResume stores
 * the server's two permission flags in shared preferences and, after a short delay, shows a
 * translucent overlay over the list when the current tab's flag is "0". Switching tabs clears the
 * other tab's list, reloads the chosen one and slides an indicator under the checked button.
 * Tapping a row opens an editor; long-pressing asks for confirmation, sends a delete request and
 * removes the row locally on success.
 */
package com.evsaza.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.activity.schedule.ReceiveOrderTimeActivity;
import com.evsaza.activity.schedule.RestTimeAddActivity;
import com.evsaza.adapter.RestScheduleSettingAdapter;
import com.evsaza.adapter.ScheduleSettingAdapter;
import com.evsaza.bean.Response;
import com.evsaza.bean.ScheduleConfigTypeBean;
import com.evsaza.bean.ScheduleReceiveOrderBean;
import com.evsaza.bean.ScheduleRestBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.DensityUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.SharedPreferenceUtil;
import com.evsaza.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleManageActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemClickListener {
	private TextView tv_look_schedule;
	private RadioGroup rg_schedule_setting;
	private ListView lv_order_setting;
	private Button btn_add_setting;
	/**
	 * Current tab: 0 for order-taking times, 1 for leave entries. It starts at 0 as the field
	 * default, and every load, click and delete branch checks it to pick a list, adapter and
	 * request.
	 */
	private int showIndex;
	private Calendar calendar = Calendar.getInstance();
	private ScheduleSettingAdapter scheduleAdapter;
	/**
	 * Used only to delay the overlay placement in onResume.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Each successful load in loadScheduleConfigList replaces this field with the parsed result.
	 * The add and item-click handlers pass the list to ReceiveOrderTimeActivity, and
	 * deleteScheduleDate removes rows from it by position.
	 */
	private ArrayList<ScheduleReceiveOrderBean> scheduleReceiveList = new ArrayList<ScheduleReceiveOrderBean>();
	/**
	 * Replaced by the parsed result in loadLeaveScheduleList and cleared when the order tab is
	 * chosen. Rows are looked up and removed by their list position.
	 */
	private ArrayList<ScheduleRestBean> scheduleRestList = new ArrayList<ScheduleRestBean>();
	private RestScheduleSettingAdapter restScheduleSettingAdapter;
	private TextView tv_scroll_bg;
	/**
	 * Pixel value of 4 dp from initView, added to the overlay's vertical offset.
	 */
	private int dp_2_px;
	/**
	 * Overlay shown over the list when the current tab may not be edited.
	 */
	private View tv_translucent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_setting);
		initView();
		LoadScheduleConfigTypeList();
	}

	@Override
	public void initView() {
		tv_title = (TextView) getView(R.id.tv_title);
		// Title is the saved masseurName, or the given default when none is stored, followed by
		// the suffix.
		tv_title.setText(SharedPreferenceUtil.get(getApplicationContext(), "masseurName", "推拿师") + "日程");
		tv_scroll_bg = (TextView) getView(R.id.tv_scroll_bg);
		tv_look_schedule = (TextView) getView(R.id.tv_look_schedule);
		rg_schedule_setting = (RadioGroup) getView(R.id.rg_schedule_setting);
		lv_order_setting = (ListView) getView(R.id.lv_order_setting);
		btn_add_setting = (Button) getView(R.id.btn_add_setting);
		tv_translucent = getView(R.id.tv_translucent);
		dp_2_px = DensityUtil.dip2px(getWindowManager(), 4);
		addListener();
	}

	@Override
	public void addListener() {
		tv_look_schedule.setOnClickListener(this);
		rg_schedule_setting.setOnCheckedChangeListener(this);
		btn_add_setting.setOnClickListener(this);
		lv_order_setting.setOnItemClickListener(this);
		lv_order_setting.setOnItemLongClickListener(this);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
//		是否可以设置日程
		loadScheduleManageStatus();
//		当前正在请假，再次请假重新加载请假列表
		if (showIndex == 1) {
			// Static flag on RestTimeAddActivity. Clearing it before the reload makes each set
			// flag trigger exactly one leave-list refresh.
			if (RestTimeAddActivity.isSendRestRequest) {
				RestTimeAddActivity.isSendRestRequest = false;
				loadLeaveScheduleList();
			}
		}
		// getLocationOnScreen and getHeight return 0 before the first layout pass, so the overlay
		// is placed after 100 ms. Its Y is the radio group's top on screen plus half its height
		// plus dp_2_px; a top of 200 px, height 80 and dp_2_px 8 give 248.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int[] locationListView = new int[2];
				rg_schedule_setting.getLocationOnScreen(locationListView);
				ViewCompat.setY(tv_translucent, (locationListView[1]+rg_schedule_setting.getHeight()/2+dp_2_px));
				if (showIndex == 0) {
					// The default "1" keeps the overlay hidden when no flag has been saved. Only
					// an explicit "0" shows it.
					if ("0".equals(SharedPreferenceUtil.get(
							getApplicationContext(), "canManageOrderSchedule",
							"1"))) {
						tv_translucent.setVisibility(View.VISIBLE);
					} else {
						tv_translucent.setVisibility(View.GONE);
					}
				} else if (showIndex == 1) {
					if ("0".equals(SharedPreferenceUtil.get(
							getApplicationContext(), "canManageLeaveSchedule",
							"1"))) {
						tv_translucent.setVisibility(View.VISIBLE);
					} else {
						tv_translucent.setVisibility(View.GONE);
					}
				}
			}
		}, 100);
	}

	/**
	 * Posts type "2" with the user id as typeId and userId. On code "1" it copies
	 * canManageOrderSchedule and canManageLeaveSchedule from the result JSON into shared
	 * preferences. optString yields "" for a missing key, which is not "0", so the overlay stays
	 * hidden. A JSON error is printed and leaves the previously saved flags in place.
	 */
	private void loadScheduleManageStatus() {
		String url = AppUtil.getUrl(ConstantValues.ID_getMasseurScheduleConfig);
		RequestParams params = new RequestParams();
		params.put("type", "2");
		params.put("typeId", ConstantValues.jltUserId);
		params.put("userId", ConstantValues.jltUserId);
		LogUtil.i("BaseActivity", params.toString());
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this,
						false) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.i("BaseActivity", responseString);
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response != null) {
							if ("1".equals(response.getCode())) {
								try {
									JSONObject jsonObject = new JSONObject(
											response.getResult());
									String canManageOrderSchedule = jsonObject
											.optString("canManageOrderSchedule");
									String canManageLeaveSchedule = jsonObject
											.optString("canManageLeaveSchedule");
									SharedPreferenceUtil.save(
											getApplicationContext(),
											"canManageOrderSchedule",
											canManageOrderSchedule);
									SharedPreferenceUtil.save(
											getApplicationContext(),
											"canManageLeaveSchedule",
											canManageLeaveSchedule);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("2".equals(response.getCode())) {
								LogUtil.i("BaseActivity", response.getTips());
							}
						}
					}
				});
	}

	/**
	 * Filled by LoadScheduleConfigTypeList and null until that load succeeds. It goes to
	 * ScheduleSettingAdapter and to ReceiveOrderTimeActivity along with the order-taking list.
	 */
	private ArrayList<ScheduleConfigTypeBean> scheduleConfigTypeList;

	/** 加载日程类型列表 */
	private void LoadScheduleConfigTypeList() {
		// No parameters are sent. A null or empty type list returns early, so the order-taking
		// times are never requested in that case.
		String url = AppUtil.getUrl(ConstantValues.ID_scheduleConfigTypeList);
		RequestParams params = new RequestParams();
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response == null) {
							ToastUtil.showLengthShort(
									ScheduleManageActivity.this, "服务器忙，请稍候重试!");
						} else if ("1".equals(response.getCode())) {
							LogUtil.i("BaseActivity", response.getResult());
							scheduleConfigTypeList = JsonParseUtil
									.parseObject(
											ScheduleManageActivity.this,
											response.getResult(),
											new TypeReference<ArrayList<ScheduleConfigTypeBean>>() {
											});
							if (scheduleConfigTypeList == null
									|| scheduleConfigTypeList.size() == 0) {
								return;
							}
							// 加载可预约时间
							loadScheduleConfigList();
						} else if ("2".equals(response.getCode())) {
							LogUtil.i("BaseActivity", response.getTips());
						}
					}
				});
	}

	private void initData() {
	}

	@Override
	public void onClick(View view) {
		// The add button opens the editor for the current tab with request code 100. The order tab
		// passes its whole list and the type list; the leave tab passes nothing.
		switch (view.getId()) {
		case R.id.btn_add_setting:
			if (showIndex == 0) {
				Intent intent = new Intent(ScheduleManageActivity.this,
						ReceiveOrderTimeActivity.class);
				intent.putExtra("scheduleList", scheduleReceiveList);
				intent.putExtra("scheduleConfigTypeList", scheduleConfigTypeList);
				startActivityForResult(intent, 100);
			} else if (showIndex == 1) {
				Intent intent = new Intent(ScheduleManageActivity.this, 
						RestTimeAddActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.tv_look_schedule:
             Intent intent = new Intent(context,ScheduleSeeActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is reloaded only when the result carries a scheduleBean. Leave entries rely on the
		// static flag in onResume instead.
		if (resultCode == RESULT_OK) {
			// Only a result carrying a non-null scheduleBean triggers a reload of the order-taking
			// list.
			ScheduleReceiveOrderBean scheduleBean = (ScheduleReceiveOrderBean) data
					.getSerializableExtra("scheduleBean");
			if (scheduleBean != null) {
				loadScheduleConfigList();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_receice_order:
			showIndex = 0;
			// Empties the leave list before the order tab's adapter replaces it, so stale leave
			// rows are not shown while the times load.
			if (scheduleRestList != null) {
				scheduleRestList.clear();
				if (restScheduleSettingAdapter != null) {
					restScheduleSettingAdapter.notifyDataSetChanged();
				}
			}
			// The overlay is chosen from the saved flag right away and does not wait for this
			// request.
			loadScheduleConfigList();
			if ("0".equals(SharedPreferenceUtil.get(getApplicationContext(),
					"canManageOrderSchedule", "1"))) {
				tv_translucent.setVisibility(View.VISIBLE);
			} else {
				tv_translucent.setVisibility(View.GONE);
			}
			break;
		case R.id.rb_rest_setting:
			showIndex = 1;
			// Same clearing for the other direction before the leave list loads.
			if (scheduleReceiveList != null) {
				scheduleReceiveList.clear();
				if (scheduleAdapter != null) {
					scheduleAdapter.notifyDataSetChanged();
				}
			}
			loadLeaveScheduleList();
			if ("0".equals(SharedPreferenceUtil.get(getApplicationContext(),
					"canManageLeaveSchedule", "1"))) {
				tv_translucent.setVisibility(View.VISIBLE);
			} else {
				tv_translucent.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		// The indicator is centred under the checked button, using the first button's width for
		// every tab. With 360 px buttons and a 60 px indicator, tab 0 sits at 150 and tab 1 at
		// 510.
		ViewCompat.setX(tv_scroll_bg, (rg_schedule_setting.getChildAt(0)
				.getWidth() / 2 - tv_scroll_bg.getWidth() / 2)
				+ rg_schedule_setting.getChildAt(0).getWidth() * showIndex);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		delelteSchedule(position);
		return true;
	}
	private void delelteSchedule(final int position) {
		// The custom layout is set on the window after show(), because AlertDialog installs its
		// own content when first shown and would otherwise replace it.
		final	 AlertDialog dialog = new AlertDialog.Builder(this)
				.create();// 创建对话框
		dialog.show(); // 显示对话框
		Window window = dialog.getWindow();
		// The width is 70% of the stored screen width, which must parse as an integer; "1080"
		// gives 756 px.
		window.setLayout((int) (Integer.parseInt(ConstantValues.screen_width)*0.7), LayoutParams.WRAP_CONTENT);
		window.setContentView(R.layout.alert_dialog_layout);
		TextView tv_dialog_title = (TextView) window.findViewById(R.id.tv_dialog_title);
		tv_dialog_title.setText("删除日程设置？");
		Button bt_dialog_cancle = (Button) window.findViewById(R.id.bt_dialog_cancle);
		Button bt_dialog_ok = (Button) window.findViewById(R.id.bt_dialog_ok);
		bt_dialog_ok.setText("删除");
		bt_dialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		bt_dialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is fixed at long-press time, but the tab is read again when OK is
				// pressed, and that tab chooses which delete request is sent.
				dialog.cancel();
				if (showIndex == 0) {
					deleteScheduleDate(position);
				} else {
					deleteRestScheduleDate(position);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The order tab passes the whole list plus the tapped position and expects a result. The
		// leave tab passes only the tapped bean and starts without a result, so its refresh
		// depends on the static flag read in onResume.
		if (showIndex == 0) {
			Intent intent = new Intent(ScheduleManageActivity.this,
					ReceiveOrderTimeActivity.class);
			intent.putExtra("scheduleList", scheduleReceiveList);
			intent.putExtra("scheduleConfigTypeList", scheduleConfigTypeList);
			intent.putExtra("position", position);
			startActivityForResult(intent, 100);
		} else if (showIndex == 1) {
			Intent intent = new Intent(ScheduleManageActivity.this, 
					RestTimeAddActivity.class);
			intent.putExtra("scheduleRestBean",scheduleRestList.get(position));
			startActivity(intent);
		}
	}

	/** 获取可接单日程列表 */
	private void loadScheduleConfigList() {
		// Posts the user id as masseurId. A null or empty result returns before initScheduleData,
		// so the list view keeps whatever adapter it had.
		String url = AppUtil.getUrl(ConstantValues.ID_scheduleConfigList);
		RequestParams params = new RequestParams();
		params.put("masseurId", ConstantValues.jltUserId);
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this,
						true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response == null) {
							ToastUtil.showLengthShort(
									ScheduleManageActivity.this, "服务器忙，请稍候重试!");
						} else if ("1".equals(response.getCode())) {
							LogUtil.i("BaseActivity", response.getResult());
							scheduleReceiveList = JsonParseUtil
									.parseObject(
											ScheduleManageActivity.this,
											response.getResult(),
											new TypeReference<ArrayList<ScheduleReceiveOrderBean>>() {
											});
							if (scheduleReceiveList == null
									|| scheduleReceiveList.size() == 0) {
								return;
							}
							initScheduleData();
						} else if ("2".equals(response.getCode())) {
							LogUtil.i("BaseActivity", response.getTips());
						}
					}
				});
	}

	private void initScheduleData() {
		// The leave tab, chosen while the times loaded, keeps its own list.
		if (scheduleReceiveList != null && showIndex == 0) {
			// A new adapter is built on each load over the current list object. Deletes mutate
			// that same object, so notifyDataSetChanged shows them.
			scheduleAdapter = new ScheduleSettingAdapter(
					ScheduleManageActivity.this, scheduleReceiveList,scheduleConfigTypeList);
			lv_order_setting.setAdapter(scheduleAdapter);
		}
	}

	/**
	 * Leave times arrive as "yyyy-MM-dd HH:mm:ss" text. loadLeaveScheduleList parses each one with
	 * formatterStr and writes it back in place in formatterDate's pattern, with year, month and
	 * day characters between the fields.
	 */
	private SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
	private SimpleDateFormat formatterStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/** 获取请假日程列表 */
	private void loadLeaveScheduleList() {
		// Posts the user id as masseurId; the result replaces scheduleRestList even when the order
		// tab is showing.
		String url = AppUtil.getUrl(ConstantValues.ID_leaveScheduleList);
		RequestParams params = new RequestParams();
		params.put("masseurId", ConstantValues.jltUserId);
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this,
						true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response == null) {
							ToastUtil.showLengthShort(
									ScheduleManageActivity.this, "服务器忙，请稍候重试!");
						} else if ("1".equals(response.getCode())) {
							LogUtil.i("BaseActivity", response.getResult());
							scheduleRestList = JsonParseUtil.parseObject(
									ScheduleManageActivity.this,
									response.getResult(),
									new TypeReference<ArrayList<ScheduleRestBean>>() {
									});
							if (scheduleRestList == null
									|| scheduleRestList.size() == 0) {
								return;
							} else if (showIndex == 1) {
								for (int i = 0; i < scheduleRestList.size(); i++) {
									ScheduleRestBean scheduleRest = scheduleRestList.get(i);
									try {
										scheduleRest.setServiceStartTime(formatterDate.format(formatterStr.parse(scheduleRest.getServiceStartTime())));
										scheduleRest.setServiceEndTime(formatterDate.format(formatterStr.parse(scheduleRest.getServiceEndTime())));
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
								restScheduleSettingAdapter = new RestScheduleSettingAdapter(
										getApplicationContext(), scheduleRestList);
								lv_order_setting
										.setAdapter(restScheduleSettingAdapter);
							}
						} else if ("2".equals(response.getCode()) && showIndex == 1) {
							LogUtil.i("BaseActivity", response.getTips());
							restScheduleSettingAdapter = new RestScheduleSettingAdapter(
									getApplicationContext(), scheduleRestList);
							lv_order_setting
									.setAdapter(restScheduleSettingAdapter);
						}
					}
				});
	}

	/** 删除日程设置 */
	private void deleteScheduleDate(int position) {
		// Sends the config id of the row at the given position with type 2 and the user id as
		// operator and typeId. On code "1" the same position is removed locally and the adapter
		// refreshed; code "2" only shows the server's tips.
		String url = AppUtil.getUrl(ConstantValues.ID_deleteScheduleConfig);
		RequestParams params = new RequestParams();
		params.put("operationId", ConstantValues.jltUserId);
		params.put("scheduleConfigId", scheduleReceiveList.get(position)
				.getScheduleConfigId());
		params.put("type", 2);
		params.put("typeId", ConstantValues.jltUserId);
		LogUtil.i("TAG", params.toString());
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this,
						true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response == null) {
							ToastUtil.showLengthShort(
									ScheduleManageActivity.this, "服务器忙，请稍候重试!");
						} else {
							if ("1".equals(response.getCode())) {
								// 成功的操作
								ToastUtil.showLengthShort(
										ScheduleManageActivity.this,
										response.getTips());
								scheduleReceiveList.remove(position);
								scheduleAdapter.notifyDataSetChanged();
							}
							if ("2".equals(response.getCode())) {
								ToastUtil.showLengthShort(
										ScheduleManageActivity.this,
										response.getTips());
								LogUtil.i("BaseActivity", response.getTips());
							}
						}
					}
				});
	}
	/** 删除请假日程设置 */
	private void deleteRestScheduleDate(int position) {
		// Mirrors deleteScheduleDate for leave entries, sending masseurScheduleId and updating
		// scheduleRestList and its adapter on code "1".
		String url = AppUtil.getUrl(ConstantValues.ID_deleteMasseurSchedule);
		RequestParams params = new RequestParams();
		params.put("operationId", ConstantValues.jltUserId);
		params.put("masseurScheduleId", scheduleRestList.get(position)
				.getMasseurScheduleId());
		params.put("type", 2);
		params.put("typeId", ConstantValues.jltUserId);
		LogUtil.i("TAG", params.toString());
		HttpClientUtil.getInstance().post(url, params,
				new MyTextHttpResponseHandler(ScheduleManageActivity.this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						Response response = JsonParseUtil.parseObject(
								ScheduleManageActivity.this, responseString,
								Response.class);
						if (response == null) {
							ToastUtil.showLengthShort(
									ScheduleManageActivity.this, "服务器忙，请稍候重试!");
						} else {
							if ("1".equals(response.getCode())) {
								// 成功的操作
								ToastUtil.showLengthShort(
										ScheduleManageActivity.this,
										response.getTips());
								scheduleRestList.remove(position);
								restScheduleSettingAdapter.notifyDataSetChanged();
							}
							if ("2".equals(response.getCode())) {
								ToastUtil.showLengthShort(
										ScheduleManageActivity.this,
										response.getTips());
								LogUtil.i("BaseActivity", response.getTips());
							}
						}
					}
				});
	}

	
}
