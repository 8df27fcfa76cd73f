package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: what the map shows, as its centre and zoom level. There is no
 * rotation or overlook here.
 */
public final class MapStatus
{
	/** Zoom levels the map accepts. */
	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 21f;

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom)
	{
		this.target = target;
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	@Override
	public String toString()
	{
		return "MapStatus[target=" + target + ", zoom=" + zoom + "]";
	}
}
