package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: something drawn on a map (a Marker or a Text). Each overlay is
 * shown as a child view of the MapView, placed at its point; that view's tag is the overlay.
 */
public abstract class Overlay
{
	BaiduMap map;
	View view;
	/** Where the overlay is pinned to the map. */
	final LatLng position;
	/** Which point of the view sits on the position, as shares of its width and height. */
	final float anchorX;
	final float anchorY;

	Overlay(LatLng position, float anchorX, float anchorY)
	{
		this.position = position;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
	}

	abstract View createView(Context context);
}
