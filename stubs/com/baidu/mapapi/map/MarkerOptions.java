package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: describes a marker (its point and its image). Both are required,
 * as in the SDK.
 */
public final class MarkerOptions extends OverlayOptions
{
	private LatLng position;
	private BitmapDescriptor icon;

	public MarkerOptions()
	{
	}

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon)
	{
		this.icon = icon;
		return this;
	}

	@Override
	Overlay createOverlay()
	{
		if (position == null)
		{
			throw new IllegalStateException("when you add marker, you must set the position");
		}
		if (icon == null)
		{
			throw new IllegalStateException("when you add marker, you must set the icon");
		}
		return new Marker(position, icon);
	}
}
