/*
 * Base fragment that caches its host activity, finds views in that activity, and logs the subclass
 * name on resume and, while visible, on pause.
 */
package com.evsaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evsaza.util.LogUtil;
import com.evsaza.util.UmengStringUtil;

/**Fragment基类*/

public class BaseFragment extends Fragment {
	private static final String TAG = "BaseFragment";
	protected Activity context; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, and context stays null for any code that runs
		// before onCreate.
		context = getActivity();
		super.onCreate(savedInstanceState);
	}
	
	/**子类重写一些方法 */
	public void initView() {
		
	}

	public void addListener() {
		
	}
	
	@SuppressWarnings("unchecked")
	protected <A extends View> A getView(int id) {
		return (A) context.findViewById(id);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		String simpleName = this.getClass().getSimpleName();
		// Pause logging happens only while the fragment is visible, whereas onResume logs
		// unconditionally.
		if(isVisible()){
			LogUtil.i(TAG, "onPause:simpleName = "+simpleName);
			UmengStringUtil.getCNName(simpleName);
		}
	 }
	
	 @Override
	public void onResume() {
		super.onResume();
		String simpleName = this.getClass().getSimpleName();
		LogUtil.i(TAG, "onResume:simpleName = "+simpleName);
		UmengStringUtil.getCNName(simpleName);
	 }
}
