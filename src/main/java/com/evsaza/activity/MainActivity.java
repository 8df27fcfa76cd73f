/*
 * Hosts three screens as intent-backed tabs inside an ActivityGroup and handles exiting the app.
 * onCreate starts feedback sync, update checking and push, logs the device token and device info,
 * and registers itself with MyApplication. initView then looks up the TabHost and RadioGroup, and
 * SelectTab adds the tabs. The RadioGroup drives the TabHost by index, mapping its three radio ids
 * to tabs 0, 2 and 1, so the addTab order must match those indexes. ChangeTab and Change_back_Tab
 * rebuild the same three tabs with a different screen first. A second back press within two
 * seconds stops location updates and calls MyApplication.exit.
 */
package com.evsaza.activity;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.Toast;

import com.evsaza.R;
import com.evsaza.application.MyApplication;
import com.evsaza.util.LogUtil;
import com.evsaza.util.SharedPreferenceUtil;
import com.baidu.location.LocationClient;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends ActivityGroup {
	private TabHost mTabHost;
	
	private InputMethodManager mInputManager;
	
	private RadioGroup mRadioGroup;
	/**
	 * Records when the last exit warning was shown. Its start value of 0 means the first back
	 * press always just warns.
	 */
	private long exitTime = 0;
	protected static final String TAG = "MainActivity";
	private FeedbackAgent fb;
	private PushAgent mPushAgent;
	/**
	 * This type is sent with the stored telephone number when the push alias is registered.
	 */
	private String ALIAS_TYPE = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_table);
		checkUmengFaceBack();
		UmengUpdateAgent.update(this);
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(this);
		LogUtil.i(TAG, "device_token: "+device_token);
		String deviceInfo = getDeviceInfo(this);
		LogUtil.i(TAG, "deviceInfo = "+deviceInfo);
		// MyApplication keeps this activity in its list and also in the static mainActivity field,
		// which gives outside code a handle on this instance.
		MyApplication.getInstance().addActivity(this);
		MyApplication.mainActivity = this;
		// initView must run first, because SelectTab uses the mTabHost and mRadioGroup it sets.
		initView();
		SelectTab();
	}

	private void SelectTab() {
		// Tabs whose content is an Intent need setup with the local activity manager before
		// addTab; without it, adding them fails.
		mTabHost.setup(getLocalActivityManager());

		TabWidget tabWidget = mTabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		
		addTabIntent();
		mTabHost.setCurrentTab(0);
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The middle radio id opens tab 2 and the last opens tab 1, following the order in
				// which addTabIntent added the tabs.
				switch (checkedId) {
				case R.id.radio_choumeibang:
					mTabHost.setCurrentTab(0);
					break;
				case R.id.radio_time:
					mTabHost.setCurrentTab(2);
					break;
				case R.id.radio_hairscan:
					mTabHost.setCurrentTab(1);
					break;
				default:
					break;
				}
			}
		});
	}

	private void initView() {

		mTabHost = (TabHost) findViewById(R.id.tabhost);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		
		
		/**
		 * 设置alias
		 * */
		new Thread() {
			public void run() {
				try {
					// The telephone saved at login becomes the alias, and an empty string is used
					// when nothing was saved.
					String userName = (String) SharedPreferenceUtil.get(getApplicationContext(), "telephone", "");
					mPushAgent.addAlias(userName, ALIAS_TYPE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Each indicator holds only an index label. Switching is driven by the RadioGroup listener,
	 * not by the tab strip, which is disabled.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, String title, Intent content) {

		return mTabHost.newTabSpec(tag).setIndicator(title).setContent(content);
	}

	private void addTabIntent() {
		// Tab indexes follow this order: 0 is order management, 1 is mine, and 2 is schedule
		// management.
		mTabHost.addTab(buildTabSpec("tab1", "0", new Intent(this, OrderManagerActivity.class)));
		mTabHost.addTab(buildTabSpec("tab2", "1", new Intent(this, MineActivity.class)));
		mTabHost.addTab(buildTabSpec("tab3", "2", new Intent(this, ScheduleManageActivity.class)));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean is = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// The first press, or a press more than 2000 ms after the last warning, only warns
				// and records the time. For example, presses at t=10000 and t=11500 exit, while
				// presses at t=10000 and t=12500 just warn twice.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					exitTime = System.currentTimeMillis();
				} else {
					// The location client is stopped only when it exists and is running, before
					// MyApplication.exit is called.
					LocationClient mLocationClient = MyApplication.mLocationClient;
					if (mLocationClient != null && mLocationClient.isStarted())
						mLocationClient.stop();
					
					MyApplication.getInstance().exit();

				}
				is = true;
				break;
			// The menu key is consumed, so pressing it has no effect on this screen.
			case KeyEvent.KEYCODE_MENU: {
				is = true;
			}
				break;
			}
		}
		// Key-up events and any other key fall through to the default dispatch.
		if (!is) {
			is = super.dispatchKeyEvent(event);
		}
		return is;
	}
	
	private void checkUmengFaceBack() {
		//开启提交意见功能
		fb = new FeedbackAgent(this);
		fb.sync();
	}
	/*
	 * device_id可以是：mac地址，open udid;
	 * */
	public static String getDeviceInfo(Context context) {  
	       // device_id tries the telephony id first, then the MAC address, then ANDROID_ID, each
	       // time only when the earlier value is empty. The JSON always holds the raw mac as well.
	       // Any exception, such as one from a denied permission, returns null.
	       try{  
	         org.json.JSONObject json = new org.json.JSONObject();  
	         android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context  
	                  .getSystemService(Context.TELEPHONY_SERVICE);  
	         //返回唯一的用户ID：就是返回手机的IMEI码   
	         String device_id = tm.getDeviceId();  
	         android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
	         
	         String mac = wifi.getConnectionInfo().getMacAddress();  
	         json.put("mac", mac);  
	         
	         if( TextUtils.isEmpty(device_id) ){  
	             device_id = mac;
	         }  
	      
	         if( TextUtils.isEmpty(device_id) ){  
	             device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),  
	                       android.provider.Settings.Secure.ANDROID_ID);  
	         }  
	         json.put("device_id", device_id);  
	           
	         return json.toString();  
	       }catch(Exception e){  
	           e.printStackTrace();  
	       }  
	         return null;  
	 }  
	/**
	 * 重建标签页，首个标签为订单管理
	 * */
	public void ChangeTab(){
		// clearAllTabs followed by setup rebuilds the tabs from scratch, and the radio listener is
		// replaced by one that uses the same index mapping.
		mTabHost.clearAllTabs();
		mTabHost.setup(getLocalActivityManager());
		
		TabWidget tabWidget = mTabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		mTabHost.addTab(buildTabSpec("tab1", "0", new Intent(this, OrderManagerActivity.class)));
		mTabHost.addTab(buildTabSpec("tab2", "1", new Intent(this, MineActivity.class)));
		mTabHost.addTab(buildTabSpec("tab3", "2", new Intent(this, ScheduleManageActivity.class)));
		mTabHost.setCurrentTab(0);
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_choumeibang:
					mTabHost.setCurrentTab(0);
					break;
				case R.id.radio_time:
					mTabHost.setCurrentTab(2);
					break;
				case R.id.radio_hairscan:
					mTabHost.setCurrentTab(1);
					break;
				default:
					break;
				}
			}
		});
	}
	/**
	 * 重建标签页，首个标签为TimeOrderActivity
	 * */
	public void Change_back_Tab(){
		// This is the same rebuild as ChangeTab except that tab 0 shows TimeOrderActivity. The
		// RadioGroup's checked button is left as it was while the current tab resets to 0.
		mTabHost.clearAllTabs();
		mTabHost.setup(getLocalActivityManager());
		
		TabWidget tabWidget = mTabHost.getTabWidget();
		tabWidget.setStripEnabled(false);
		mTabHost.addTab(buildTabSpec("tab1", "0", new Intent(this, TimeOrderActivity.class)));
		mTabHost.addTab(buildTabSpec("tab2", "1", new Intent(this, MineActivity.class)));
		mTabHost.addTab(buildTabSpec("tab3", "2", new Intent(this, ScheduleManageActivity.class)));
		mTabHost.setCurrentTab(0);
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_choumeibang:
					mTabHost.setCurrentTab(0);
					break;
				case R.id.radio_time:
					mTabHost.setCurrentTab(2);
					break;
				case R.id.radio_hairscan:
					mTabHost.setCurrentTab(1);
					break;
				default:
					break;
				}
			}
		});
	}
	
}
