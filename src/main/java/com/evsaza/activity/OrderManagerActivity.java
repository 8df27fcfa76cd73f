/*
 * Shows the masseur's orders in four tabs. Each tab is an XListView page in a ViewPager, and the
 * pager and a RadioGroup stay in step. Per tab the activity keeps a list, an adapter and a loaded
 * count in parallel arrays, all indexed by showListViewIndex. loadDataFromNet fills a tab the
 * first time it is shown, and pull-to-refresh or load-more go through delayed calls into
 * postRefresh, which replaces or appends rows and then stops the list indicators. Each resume
 * starts the shared location client, which stores one address fix in ConstantValues and then
 * stops. onCreate also starts the navigation engine.
 */
package com.evsaza.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.evsaza.R;
import com.evsaza.adapter.OrderManagerAdapter;
import com.evsaza.application.MyApplication;
import com.evsaza.bean.OrderListBean;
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
import com.evsaza.util.XListViewUtil;
import com.evsaza.view.XListView;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class OrderManagerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener,XListView.IXListViewListener,BDLocationListener{
	private String TAG = "OrderManagerActivity";
    private RadioGroup rg_order_category;
    private ViewPager vp_order_category;
    private TextView tv_scroll_bg;
    private XListView doingOrderListView;  // 正在进行中的订单
    private XListView WaitServerOrderListView; // 等待服务的订单
    private XListView CompletedOrderListView; // 已经完成的订单
    private XListView UnCompletedOrderListView;// 订单评价
    private List<XListView> viewList;
    /**
     * Tab index i matches viewList.get(i) and rgId[i]. onCheckedChanged finds the index by binary
     * search over these ids, and onPageSelected reads an id by page position.
     */
    private int[] rgId=new int[]{R.id.rb_all_orders,R.id.rb_doing_orders,R.id.rb_wait_assessment_orders,R.id.rb_wait_unassessment_orders};
    
    /**
     * Null for a tab until one of its requests has finished, or its first load has failed.
     */
    private OrderManagerAdapter[] orderAdapter = new OrderManagerAdapter[4];
    
    /**
     * Holds OrderListBean rows per tab. An entry stays null until a parse succeeds or postRefresh
     * creates it, so every access checks for null first.
     */
    private List[] data = new  ArrayList[4];
    
    /**
     * Sent as loadedNum so the server can return the next page. Zero means the tab has nothing
     * loaded and is sent as an empty string.
     */
    private int[] alreadyLoadedNum = new int[4];// 已经加载的数量

	private LocationClient locationClient;

	private Handler mHandler;

	/**
	 * Allows only one load-more request at a time. onLoadMore sets it, and onFinish of that
	 * request clears it.
	 */
	private boolean isLoadingMore;

	/**
	 * Starts at 0, so the load in onCreate fills the first tab.
	 */
	private int showListViewIndex;

	private float leastX;

	private boolean mIsEngineInitSuccess = false;

	/**
	 * Page shown before the latest onPageSelected, so a reselect of the same page does not trigger
	 * a load.
	 */
	private int lastPage = 0;
	
	
    // 百度导航SDK引擎初始化监听
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
        public void engineInitSuccess() {
            // 导航引擎初始化成功
        	mIsEngineInitSuccess = true;
        }

        public void engineInitStart() {
            // 导航引擎开始初始化
        }

        public void engineInitFail() {
            // 导航引擎初始化失败
        }
    };
	
	
	
    /**
     * initView must run before loadDataFromNet, because the response callbacks use viewList. The
     * listener is registered here, and the client itself is started in onResume.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_manager);
		initView();
		addListener();
		loadDataFromNet(false);
		// 获取用户的位置地址
		locationClient = MyApplication.mLocationClient;
		locationClient.registerLocationListener(this);
		
		// 初始化百度导航SDK
		initBaiduNaviEngine();
	}
	
	
	@Override
	public void initView() {
		// Created on the main thread, so the delayed runnables below touch views on that thread.
		mHandler = new Handler();
		tv_title = (TextView) getView(R.id.tv_title);
		tv_title.setText("订单管理");
		tv_usual_address = (TextView) getView(R.id.tv_usual_address);
		tv_usual_address.setText("切换图表");
		ll_back = (LinearLayout) getView(R.id.ll_back);
		ll_back.setVisibility(View.INVISIBLE);
	       
		rg_order_category = (RadioGroup) getView(R.id.rg_order_category);
		vp_order_category = (ViewPager) getView(R.id.vp_order_category);
		tv_scroll_bg = (TextView) getView(R.id.tv_scroll_bg);
		
		
		// The four pages share one layout and are inflated with no parent. The pager adapter
		// attaches them when they are needed.
		doingOrderListView = (XListView) getLayoutInflater().inflate(R.layout.xlistview_high_divide, null);
		WaitServerOrderListView = (XListView) getLayoutInflater().inflate(R.layout.xlistview_high_divide, null);
		CompletedOrderListView = (XListView) getLayoutInflater().inflate(R.layout.xlistview_high_divide, null);
		UnCompletedOrderListView = (XListView) getLayoutInflater().inflate(R.layout.xlistview_high_divide, null);

		// 适配器设置
		viewList = new ArrayList<XListView>();
		viewList.add(doingOrderListView);
		viewList.add(WaitServerOrderListView);
		viewList.add(CompletedOrderListView);
		viewList.add(UnCompletedOrderListView);

		// Load-more starts off. XListViewUtil.checkShowLoadMore turns it on later from the loaded
		// count.
		for (XListView views : viewList) {
			views.setOnItemClickListener(this);
			views.setPullLoadEnable(false);
			views.setPullRefreshEnable(true);
			views.setXListViewListener(this);
		}
		
		
		
		// Each page's view is its own key object, so isViewFromObject compares identity.
		// destroyItem only detaches the view, and viewList keeps it for reuse with its adapter and
		// rows.
		vp_order_category.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(viewList.get(position));
			}
		});
	  }
	
	
	@Override
	public void addListener() {
		tv_usual_address.setOnClickListener(this);
		rg_order_category.setOnCheckedChangeListener(this);
		vp_order_category.setOnPageChangeListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button labelled "切换图表" hands control to the main activity's Change_back_Tab, and
		// only when the application holds one.
		case R.id.tv_usual_address:
			MainActivity mainActivity = MyApplication.mainActivity;
			if(mainActivity != null){
				mainActivity.Change_back_Tab();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Selecting a page checks its radio button, and checking a button selects its page. The
		// loop stops because re-checking the current button or setting the current page raises no
		// new event.
		showListViewIndex = Arrays.binarySearch(rgId, checkedId);
		vp_order_category.setCurrentItem(showListViewIndex);
		LogUtil.i(TAG, "==" + showListViewIndex);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// x = half tab width − half indicator width + tab width × (position + offset), using the
		// first tab's width for every tab. With 180 px tabs and a 60 px indicator at position 1,
		// offset 0.5: 90 − 30 + 270 = 330.
		ViewCompat.setX(tv_scroll_bg, rg_order_category.getChildAt(0).getWidth() / 2 - tv_scroll_bg.getWidth() / 2 + rg_order_category.getChildAt(0).getWidth() * (position + positionOffset));
	}

	@Override
	public void onPageSelected(int position) {
		// This must come before the load: for a swipe, it fires onCheckedChanged, which sets the
		// showListViewIndex that loadDataFromNet reads.
		rg_order_category.check(rgId[position]);
		// 不是同一页面的时候，才去进行加载
		if(lastPage != position){
			loadDataFromNet(false);
		}
		lastPage = position;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The 50 ms wait gives the views time to be laid out, so getWidth is not still zero. The
		// indicator is then placed on the current tab without any scroll offset.
		mHandler.postDelayed(new Runnable() {
			
			@SuppressLint("NewApi")
			@Override
			public void run() {
			    ViewCompat.setX(tv_scroll_bg, rg_order_category.getChildAt(0).getWidth() / 2 - tv_scroll_bg.getWidth() / 2 + rg_order_category.getChildAt(0).getWidth() * showListViewIndex);
			    tv_scroll_bg.setVisibility(View.VISIBLE);
			}
		}, 50);

		// Restarted on every resume. onReceiveLocation stops it after the first callback.
		locationClient.start();
	}

	@Override
	protected void onDestroy() {
		locationClient.unRegisterLocationListener(this);
		super.onDestroy();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list reserves position 0, so row n maps to data index n − 1. Taps on position 0, or
		// on an empty or unloaded tab, do nothing.
		if (position != 0 && data[showListViewIndex] != null && data[showListViewIndex].size() != 0) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), WaitServerActivity.class);
			OrderListBean orderBean = (OrderListBean) data[showListViewIndex].get(position - 1);
			// The order id is passed as a string extra.
			intent.putExtra("orderId", orderBean.getOrderId() + "");
			startActivity(intent);
		}
	}


	/**
	 * Sends a request only when the current tab is empty or isReLoad is true. A reload of a
	 * non-empty tab first clears the rows, adapters and counts of all four tabs, but it refetches
	 * only the current one. Code "1" replaces the tab's list with the parsed one. Code "2", a
	 * failed parse or a network failure keeps the existing rows but still gives the tab a fresh
	 * adapter. Any other code leaves the tab untouched.
	 */
	public void loadDataFromNet(boolean isReLoad) {
		//已加载的数量清0 
		if(data[showListViewIndex] == null || data[showListViewIndex].size() <= 0 || isReLoad){
			
			if(data[showListViewIndex] != null && data[showListViewIndex].size() > 0 && isReLoad){
				for (int i = 0; i < data.length; i++) {
					if(data[i] != null)
						data[i].clear();
					if(orderAdapter[i] != null)
						orderAdapter[i].notifyDataSetChanged();
					alreadyLoadedNum[i] = 0;
				}
			}
			String url = AppUtil.getUrl(ConstantValues.ID_orderList);
			// The answer goes to the tab that asked, even when another tab is shown by then.
			final int listIndex = showListViewIndex;
			RequestParams params = new RequestParams();
			params.put("masseurId", ConstantValues.jltUserId); //按摩师id
			params.put("listType", showListViewIndex + 1);
			// With 20 rows loaded this sends 20; with none it sends "".
			params.put("loadedNum",alreadyLoadedNum[showListViewIndex] == 0 ? "":alreadyLoadedNum[showListViewIndex]);//已加载的数量，无列表的时候传空字符串
			LogUtil.i(TAG, params.toString());
			HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this, true, false) {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					LogUtil.i(TAG, responseString);
					Response response = JsonParseUtil.parseObject(OrderManagerActivity.this, responseString, Response.class);
					if(response == null){
						// Binds an adapter over whatever the tab holds, even null, so the tab
						// shows a list after a bad reply.
						orderAdapter[listIndex] = new OrderManagerAdapter(OrderManagerActivity.this,data[listIndex],listIndex);
						viewList.get(listIndex).setAdapter(orderAdapter[listIndex]);
					}else{
						if("1".equals(response.getCode())){
							data[listIndex] = 
								 JsonParseUtil.parseObject(OrderManagerActivity.this, response.getResult(), new TypeReference<List<OrderListBean>>(){});
							// A null parse leaves the previous count in place.
							if(data[listIndex] != null)
							alreadyLoadedNum[listIndex] = data[listIndex].size();
							// 判断是否显示加载更多的条目
							XListViewUtil.checkShowLoadMore(viewList.get(listIndex), alreadyLoadedNum[listIndex]);
							orderAdapter[listIndex] = new OrderManagerAdapter(OrderManagerActivity.this,data[listIndex],listIndex);
							viewList.get(listIndex).setAdapter(orderAdapter[listIndex]);
						}
						// Only the tips are logged here. postRefresh treats this code as the end
						// of the data.
						if("2".equals(response.getCode())){
							LogUtil.i(TAG, response.getTips());
							orderAdapter[listIndex] = new OrderManagerAdapter(OrderManagerActivity.this,data[listIndex],listIndex);
							viewList.get(listIndex).setAdapter(orderAdapter[listIndex]);
						}
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBytes, Throwable throwable) {
					super.onFailure(statusCode, headers, responseBytes, throwable);
					orderAdapter[listIndex] = new OrderManagerAdapter(OrderManagerActivity.this,data[listIndex],listIndex);
					viewList.get(listIndex).setAdapter(orderAdapter[listIndex]);
				}
			});
		}
	}


	@Override
	public void onRefresh() {
		// After a 2-second delay, refreshes whatever tab is shown at that moment, not necessarily
		// the tab that was pulled.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				postRefresh(true);
			}
		}, 2000);
	}
	
	
	
	/**
	 * With isRefresh, loads the first page and swaps the tab's rows in place, so the existing
	 * adapter sees them through notifyDataSetChanged. Without it, sends the current count and
	 * appends the result. For example, 20 loaded plus 10 returned gives a count of 30. The tab
	 * index is captured once, so a reply lands in the tab that asked.
	 */
	public void postRefresh(final boolean isRefresh){
		String url = AppUtil.getUrl(ConstantValues.ID_orderList);
		final int listIndex = showListViewIndex;
		RequestParams params = new RequestParams();
		params.put("masseurId", ConstantValues.jltUserId); //按摩师id
		params.put("listType", showListViewIndex + 1);
		if(isRefresh){
			params.put("loadedNum", "");//无列表的时候传空字符串
		}else{
			params.put("loadedNum", alreadyLoadedNum[showListViewIndex]);//已加载的数量
		}
		HttpClientUtil.getInstance().post(url, params, new MyTextHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				LogUtil.i(TAG, responseString);
				Response response = JsonParseUtil.parseObject(OrderManagerActivity.this, responseString, Response.class);
				if(response != null){
					if("1".equals(response.getCode())){
						List<OrderListBean> loadList = 
								 JsonParseUtil.parseObject(OrderManagerActivity.this, response.getResult(), new TypeReference<List<OrderListBean>>(){});
						if(loadList != null){
							if(isRefresh){
								alreadyLoadedNum[listIndex] = loadList.size();
								// A tab whose first load failed has no list yet; the refresh gives it one.
								if(data[listIndex] == null){
									data[listIndex] = new ArrayList<OrderListBean>();
									orderAdapter[listIndex] = new OrderManagerAdapter(OrderManagerActivity.this,data[listIndex],listIndex);
									viewList.get(listIndex).setAdapter(orderAdapter[listIndex]);
								}
								if(data[listIndex] != null){
									data[listIndex].clear();
									data[listIndex].addAll(loadList);
									// 判断是否显示加载更多的条目
									XListViewUtil.checkShowLoadMore(viewList.get(listIndex), alreadyLoadedNum[listIndex]);
									// An adapter exists here: loadDataFromNet or the branch above set
									// one for this tab.
									orderAdapter[listIndex].notifyDataSetChanged();
								}
							}else{
								// A count of zero with leftover rows means those rows are stale,
								// so the tab starts over before the append.
								if(data[listIndex] != null){
									if(alreadyLoadedNum[listIndex] == 0)
										data[listIndex].clear();
								}
								alreadyLoadedNum[listIndex] += loadList.size();
								if(data[listIndex] != null){
									data[listIndex].addAll(loadList);
									// 判断是否显示加载更多的条目
									XListViewUtil.checkShowLoadMore(viewList.get(listIndex), alreadyLoadedNum[listIndex]);
									orderAdapter[listIndex].notifyDataSetChanged();
								}
							}
						}
					}else if("2".equals(response.getCode())){
						LogUtil.i(TAG, response.getTips());
						// Shown for code "2", whether the call was a refresh or a load-more.
						ToastUtil.showLengthShort(OrderManagerActivity.this, "全部数据加载完成!");
					}
				}
			}

			// Once the answer or the failure is in, the indicators stop and the time is recorded.
			@Override
			public void onFinish() {
				super.onFinish();
				isLoadingMore = false;
				loadOrRefreshFinished();
			}
		});
	}


    /**
     * Stops the indicators on all four lists, because the request may belong to a tab that is no
     * longer shown. The time is saved under "order_last_refresh_time", but it is displayed only on
     * the current tab.
     */
    private void loadOrRefreshFinished() {
		for (int i = 0; i < orderAdapter.length; i++) {
			viewList.get(i).stopLoadMore();
			viewList.get(i).stopRefresh();
		}
		SharedPreferenceUtil.save(this, "order_last_refresh_time", StringUtil.dateToStrLong(new Date(System.currentTimeMillis())));
		viewList.get(showListViewIndex).setRefreshTime(StringUtil.dateToStrLong(new Date(System.currentTimeMillis())));
	}


	@Override
	public void onLoadMore() {
		// Pulls that fire again while a request is pending are dropped when their runnable runs.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag is cleared when the request finishes.
				if(!isLoadingMore){
					isLoadingMore = true;
					postRefresh(false);
				}
			}
		}, 2000);
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		if (!TextUtils.isEmpty(location.getAddrStr())) {
			ConstantValues.address_detail = location.getAddrStr();
			ConstantValues.userLongitude = String.valueOf(location.getLongitude());
			ConstantValues.userLatitude = String.valueOf(location.getLatitude());
			ConstantValues.userAddrStr = String.valueOf(location.getAddrStr());
		}
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
	}


    /**
     * Passes the external storage root, which can be null, as the engine's directory. The key
     * check result is only logged, and status 0 counts as success.
     */
    private void initBaiduNaviEngine(){
    	BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
                mNaviEngineInitListener, new LBSAuthManagerListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                        }
                        LogUtil.i(TAG, result);
                    }
                });
    }

    /**
     * Returns null when external storage is not mounted.
     */
    private String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }
}
