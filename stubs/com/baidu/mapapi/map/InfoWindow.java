package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a view shown over the map at a point (its bottom centre on the
 * point). BaiduMap.showInfoWindow puts the view into a holder that is a child of the MapView (tag:
 * this InfoWindow); a tap on the holder, i.e. anywhere on the shown view, calls
 * onInfoWindowClick, as the SDK does with its rendered window.
 */
public class InfoWindow
{
	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick();
	}

	final View view;
	final LatLng position;
	final OnInfoWindowClickListener listener;

	public InfoWindow(View view, LatLng position, OnInfoWindowClickListener listener)
	{
		if (view == null || position == null)
		{
			throw new IllegalArgumentException("view and position can not be null");
		}
		this.view = view;
		this.position = position;
		this.listener = listener;
	}
}
