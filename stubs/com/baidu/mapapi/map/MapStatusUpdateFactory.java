package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK: makes map status changes (move the centre, set the zoom, fit a
 * span).
 */
public final class MapStatusUpdateFactory
{
	private MapStatusUpdateFactory()
	{
	}

	/** Moves the centre to the point and keeps the zoom. */
	public static MapStatusUpdate newLatLng(LatLng latLng)
	{
		return MapStatusUpdate.centre(latLng);
	}

	/** Sets the zoom level (3 to 21) and keeps the centre. */
	public static MapStatusUpdate zoomTo(float zoom)
	{
		return MapStatusUpdate.zoom(zoom);
	}

	/** Centres the span and zooms so that it fills most of the map. */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds)
	{
		return MapStatusUpdate.bounds(bounds);
	}
}
