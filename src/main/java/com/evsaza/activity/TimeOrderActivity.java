/*
 * Shows a masseur's bookable dates and time slots, keyed by ConstantValues.jltUserId, and opens
 * the order behind a booked slot. onCreate builds the views, then loadDataFromNet fetches the
 * dates, adds one RadioButton per date (its id is its list index) and chains a request for the
 * times of index newDate. Later date checks and each onResume call resetTimeData to refetch the
 * times for one index. newDate is the shared current index: both time handlers drop a response
 * whose index no longer matches it. Location fixes are copied into static ConstantValues fields,
 * and the navigation engine is started once at creation.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.adapter.TimeGridAdapter;
import com.evsaza.application.MyApplication;
import com.evsaza.bean.DateBean;
import com.evsaza.bean.Response;
import com.evsaza.bean.TimeBean;
import com.evsaza.constant.ConstantValues;
import com.evsaza.util.AppUtil;
import com.evsaza.util.DensityUtil;
import com.evsaza.util.HttpClientUtil;
import com.evsaza.util.JsonParseUtil;
import com.evsaza.util.LogUtil;
import com.evsaza.util.MyTextHttpResponseHandler;
import com.evsaza.util.ToastUtil;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class TimeOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, BDLocationListener {
	private static final String TAG = "TimeOrderActivity";
	private HorizontalScrollView dateScrollView;
	private RadioGroup selectDateRg;
	private GridView timeGrid;
	private LocationClient locationClient;
	
	private String masseurId;//按摩师ID
	private String selectDate;//选择日期
	/**
	 * Current date index, which is both the dateList position and the RadioButton id. It is set
	 * from the "今天" entry in initDateData and from every check.
	 */
	public int newDate;
	/**
	 * Stays null until the date request succeeds, so resetTimeData does nothing before then.
	 */
	private List<DateBean> dateList;
	/**
	 * Backs the current adapter; onCheckedChanged clears it in place to blank the grid.
	 */
	private List<TimeBean> timeList;
	/**
	 * Built empty here so onCheckedChanged and onItemClick have an adapter before the first time
	 * list arrives.
	 */
	private TimeGridAdapter timeGridAdapter = new TimeGridAdapter();
	
	// 判断引擎是否初始化完毕
	private boolean mIsEngineInitSuccess = false;
	/**
	 * Posts the delayed programmatic check of the "今天" button.
	 */
	private Handler handler = new Handler();
	/**
	 * Records only a successful init; the start and failure callbacks do nothing.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}
		
		public void engineInitStart() {
		}
		
		public void engineInitFail() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_order);
		
		// initView must run before addListener, which attaches listeners to the views it looks up.
		// The date request is asynchronous, so its response arrives after addListener has run. The
		// delayed check in initDateData therefore reaches onCheckedChanged.
		initView();
		loadDataFromNet();
		addListener();
		
		//定位
		locationClient = MyApplication.mLocationClient;
		// Registered here and unregistered in onDestroy; started in onResume and stopped by
		// onReceiveLocation after one result.
		locationClient.registerLocationListener(this);
		
		//初始化导航
		initBaiduNaviEngine();
	}
	
	//查询可选日期，成功后再查询所选日期的时间数据
	private void loadDataFromNet(){
		//查询日期接口
		final String	url = AppUtil.getUrl(ConstantValues.ID_dateList); //查询日期接口
				RequestParams params = new RequestParams();
				params.put("masseurId", ConstantValues.jltUserId);
				HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this,true){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// Code "1" means success with a JSON result, and "2" means failure with
						// tips to show; any other code, or an unparseable body, does nothing.
						Response response = JsonParseUtil.parseObject(TimeOrderActivity.this, responseString, Response.class);
						if(response!=null){
							if("1".equals(response.getCode())){  //成功
								LogUtil.i(TAG, response.getResult());
								dateList = JsonParseUtil.parseObject(TimeOrderActivity.this, response.getResult(), new TypeReference<List<DateBean>>() {});
								
								//	初始化日期列表数据
								if(dateList==null || dateList.size()==0){
									// An empty date list leaves the group empty and requests no
									// times.
									return;
								}else{
									initDateData();
									
									//查询时间接口
									final String	url = AppUtil.getUrl(ConstantValues.ID_timeList); //查询时间接口
									// newDate was just derived from the "今天" entry. If no entry is
									// named that, it keeps its earlier value, which starts at 0.
									selectDate = dateList.get(newDate).getRealDate();
									// Snapshot of the index this request was made for, checked
									// against newDate when the answer arrives.
									final int firstDate = newDate;
									RequestParams params = new RequestParams();
									params.put("masseurId", ConstantValues.jltUserId);
									params.put("selectDate", selectDate);
									HttpClientUtil.getInstance().post(url, params,new MyTextHttpResponseHandler(TimeOrderActivity.this,true){
										@Override
										public void onSuccess(int statusCode, Header[] headers,
												String responseString) {
											// A date checked meanwhile has its own request; this answer is stale.
											if(firstDate != newDate){
												return;
											}
											Response response = JsonParseUtil.parseObject(TimeOrderActivity.this, responseString, Response.class);
											if(response!=null){
												if("1".equals(response.getCode())){  //成功
													LogUtil.i(TAG, response.getResult());
													timeList = JsonParseUtil.parseObject(TimeOrderActivity.this, response.getResult(), new TypeReference<List<TimeBean>>() {});
													//	初始化时间列表数据
													if(timeList==null){
														return;
													}
													initTimeData();
												}
												// A separate check rather than else-if; a code can
												// match at most one of the two.
												if("2".equals(response.getCode())){ //失败
													ToastUtil.showLengthShort(TimeOrderActivity.this,response.getTips());
													LogUtil.i(TAG, response.getTips());
												}
											}
										}
									});	
									
								}
							}
							else if("2".equals(response.getCode())){  //失败
								ToastUtil.showLengthShort(TimeOrderActivity.this,response.getTips());
								LogUtil.i(TAG, response.getTips());
							}
						}
					}
				});
	}
	
	/**
	 * 初始化日期列表数据
	 */
	private void initDateData() {
		// Each date becomes a RadioButton whose id is its index in dateList; onCheckedChanged and
		// resetTimeData rely on that mapping.
		if(dateList!=null){
			for (int i = 0; i < dateList.size(); i++) {
				RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radio_btn, null);
				//1.动态设置RadioButton的id
				rb.setId(i);
				//2.设置显示的文本
				rb.setText(String.valueOf(dateList.get(i).getDateDesc())
						.concat("\n").concat(dateList.get(i).getScheduleDate()));
				//3.动态设置RadioButtonn的背景
				rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.rb_date_backgroud_selector_2));
				
				//4.根据“今天”的日期序号计算newDate，并延时选中对应的按钮
				String dateName = String.valueOf(dateList.get(i).getDateDesc());
				// Only the entry whose description is "今天" sets newDate, to its scheduleDateIndex
				// plus one; an index of "4" gives newDate 5. The button is checked only when that
				// value equals this entry's own position i.
				if("今天".equals(dateName)){
					int date = Integer.valueOf(dateList.get(i).getScheduleDateIndex());
					newDate = date + 1;
					LogUtil.i(TAG, "newDate" + newDate);
					if (i == newDate) {
						if (rb != null) {
							// Checking after 100ms fires onCheckedChanged, which scrolls the strip
							// and requests the times for that index.
							handler.postDelayed(new Runnable() {
								public void run() {
									rb.setChecked(true);
								}
							}, 100);
						}
					}
				}
				//5.增加到RadioGroup中
				selectDateRg.addView(rb);
				//6.更改每个RadioButton的宽与高
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rb.getLayoutParams();
				// Each button gets 10dp side margins and a fixed size of 80dp by 60dp, converted
				// to pixels for this screen.
				params.setMargins(DensityUtil.dip2px(getWindowManager(), 10), 0, DensityUtil.dip2px(getWindowManager(), 10), 0);
				params.width = DensityUtil.dip2px(getWindowManager(), 80);
				params.height = DensityUtil.dip2px(getWindowManager(), 60);
				rb.setLayoutParams(params);
			}
		}
				
	}
	/**
	 *初始化时间列表数据
	 */
	private void initTimeData(){
		// Guards on dateList, not timeList. Both branches build the same adapter, so the launch
		// action does not change the result.
		if(dateList!=null){
			String startActionFlag = getIntent().getAction();
			if("StoreDetailActivity".equals(startActionFlag)){  //1.从StoreDetailActivity启动时
				timeGridAdapter = new TimeGridAdapter(this, timeList);
				timeGrid.setAdapter(timeGridAdapter);  
			}else{  //2.默认情况下的操作（默认的列表数据）
				timeGridAdapter = new TimeGridAdapter(this, timeList);
				timeGrid.setAdapter(timeGridAdapter);  
			}
		}
	}
	/**
	 * 点击RadioGroup选中日期后，触发的事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Updated first, so any time response still pending for an earlier date fails its index
		// check and is discarded.
		newDate = checkedId;
		LogUtil.i("TAG","check= "+checkedId);
		
		//设置日期列表，每点击一下日期，日期列表动画展示
		try {
			// Scrolls so the checked button's left neighbour starts at the left edge. With a
			// 1000px group of 10 buttons and checkedId 3, it scrolls to 200px plus 5dp. With no
			// buttons, the integer division throws and is caught here.
			dateScrollView.smoothScrollTo((selectDateRg.getWidth() / selectDateRg.getChildCount()) * (checkedId-1) + DensityUtil.dip2px(getWindowManager(), 5), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//根据选择的日期展示时间数据
		if (group.getChildCount() <= 0) {
			return;
		} else {
			// The grid is emptied at once, so stale times from the previous date are not shown
			// while the new request runs; without a time list the date is loaded all the same.
			if (timeList != null) {
				timeList.clear();	// 将数据集合清除
				timeGridAdapter.notifyDataSetChanged();	// 刷新GridView
			}
			resetTimeData(checkedId);
		}
	}
	
	/**
	 * 查看时间详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Highlights the tapped slot whatever its status.
		timeGridAdapter.selectId(position);
		timeGridAdapter.notifyDataSetChanged();
		// Statuses "1" and "2" both open WaitServerActivity with that slot's orderId; any other
		// status only highlights.
		if("1".equals(timeList.get(position).getTimeStatus())){
			//状态为1时跳转到WaitServerActivity
			Intent intent = new Intent(getApplicationContext(), WaitServerActivity.class);
			String orderId = timeList.get(position).getOrderId();
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
		if("2".equals(timeList.get(position).getTimeStatus())){
			//状态为2时同样跳转到WaitServerActivity
			Intent intent = new Intent(getApplicationContext(), WaitServerActivity.class);
			String orderId = timeList.get(position).getOrderId();
			intent.putExtra("orderId", orderId);
			startActivity(intent);
		}
	}
	
	/**
	 * 根据选中的日期重新查询时间数据
	 */
	private void resetTimeData(final int checkId) {
			//查询时间接口
			if(dateList!=null){
				final String	url = AppUtil.getUrl(ConstantValues.ID_timeList); //查询时间接口
				// checkId must be a valid index into dateList, since the button ids are list
				// positions.
				selectDate = dateList.get(checkId).getRealDate();
				RequestParams params = new RequestParams();
				params.put("masseurId", ConstantValues.jltUserId);
				params.put("selectDate", selectDate);
				HttpClientUtil.getInstance().post(url, params,new MyTextHttpResponseHandler(this,false){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						// A date checked after this one has its own request; this answer is stale.
						if(checkId != newDate){
							return;
						}
						Response response = JsonParseUtil.parseObject(TimeOrderActivity.this, responseString, Response.class);
						if(response!=null){
							if("1".equals(response.getCode())){  //成功
								LogUtil.i(TAG, response.getResult());
								timeList = JsonParseUtil.parseObject(TimeOrderActivity.this, response.getResult(), new TypeReference<List<TimeBean>>() {});
								//	初始化时间列表数据
								if(timeList==null){
									return;
								}
								// A new adapter is built because timeList now refers to a freshly
								// parsed list, not the one the old adapter held.
								timeGridAdapter = new TimeGridAdapter(TimeOrderActivity.this, timeList);
								timeGrid.setAdapter(timeGridAdapter);
							}
							if("2".equals(response.getCode())){ //失败
								ToastUtil.showLengthShort(TimeOrderActivity.this,response.getTips());
								LogUtil.i(TAG, response.getTips());
							}
						}
					}
				});
			}
	}
	
	/**
	 * 点击上一个或者下一个按钮时，触发的事件
	 */
	public void click(View v) {
		// Scrolls by one button width, which is the group width divided by its child count. For
		// example, 1000px over 10 buttons moves 100px. With no buttons the division throws, and
		// the catch swallows it.
		switch (v.getId()) {
		case R.id.iv_previous:
			try {
				dateScrollView.smoothScrollBy(-(selectDateRg.getWidth() / selectDateRg.getChildCount()), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_next:
			try {
				dateScrollView.smoothScrollBy(selectDateRg.getWidth() / selectDateRg.getChildCount(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void initView() {
		// tv_title, tv_usual_address and ll_back are not declared here; they are fields inherited
		// from BaseActivity.
		dateScrollView = (HorizontalScrollView) getView(R.id.sv_date);
		selectDateRg = (RadioGroup) getView(R.id.rg_select_date);
		timeGrid = (GridView) getView(R.id.gv_time_grid);
		
		/**
		 * 标题
		 */
		tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("订单管理");
		
		/**
		 * 切换列表
		 */
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setText("切换列表");
		
		/**
		 * 后退键
		 */
		ll_back = (LinearLayout) getView(R.id.ll_back);
		// INVISIBLE hides the back control but keeps its space in the title bar.
		ll_back.setVisibility(View.INVISIBLE);
	}

	@Override
	public void addListener() {
		tv_usual_address.setOnClickListener(this);
		
		selectDateRg.setOnCheckedChangeListener(this);
		timeGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_usual_address:
			// Static reference held by MyApplication; if it is null, the tap does nothing.
			MainActivity mainActivity = MyApplication.mainActivity;
			if(mainActivity!=null){
				mainActivity.ChangeTab();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
    public void onReceiveLocation(BDLocation location) {
		//保存定位结果
        if (!TextUtils.isEmpty(location.getAddrStr())) {
        	ConstantValues.address_detail = location.getAddrStr();
        	ConstantValues.userLongitude = String.valueOf(location.getLongitude());
        	ConstantValues.userLatitude = String.valueOf(location.getLatitude());
        	ConstantValues.userAddrStr = String.valueOf(location.getAddrStr());
        }
        
        // Stops after any result, with or without an address, so each onResume yields at most one
        // stored fix.
        if (locationClient.isStarted()) {
        	locationClient.stop();
        }
    }
	
	@Override
	protected void onResume() {
		//定位
		locationClient.start();
		
		super.onResume();
		
		// Refetches the times for the current index whenever the screen returns. On the first
		// resume the date request has not answered yet, so dateList is null and nothing is sent.
		resetTimeData(newDate);
	}

	@Override
	protected void onDestroy() {
		locationClient.unRegisterLocationListener(this);
		super.onDestroy();
	}
	
	private void initBaiduNaviEngine() {
		// The storage path may be null when external storage is not mounted; it is passed on
		// unchanged.
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					public void onAuthResult(int status, String msg) {
						String str = null;
						// Status 0 counts as a successful key check; the outcome is only logged.
						if (status == 0) {
							str = "key校验成功!";
						} else {
							str = "key校验失败, " + msg;
						}
						LogUtil.i(TAG, str);
					}
				});
	}
	
	private String getSdcardDir() {
		// Returns the external storage root when it is mounted, and null otherwise.
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

}
