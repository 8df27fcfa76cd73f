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

	Overlay()
	{
	}

	/** Takes the overlay off its map. */
	public void remove()
	{
		if (map != null)
		{
			map.removeOverlay(this);
		}
	}

	/** Where the overlay is pinned to the map. */
	abstract LatLng getAnchorPosition();

	/** Which point of the view sits on the anchor position, as shares of its width ... */
	abstract float getAnchorX();

	/** ... and of its height. */
	abstract float getAnchorY();

	abstract View createView(Context context);
}
