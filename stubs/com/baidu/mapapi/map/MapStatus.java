package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: what the map shows, as its centre and zoom level. There is no
 * rotation or overlook here. Points and the MapView's pixels convert by a linear projection
 * around the centre: at zoom z one degree (of latitude or of longitude) spans 256 * 2^z / 360
 * pixels, the centre sits in the middle of the view and north is up.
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

	static double zoomForPixelsPerDegree(double pixelsPerDegree)
	{
		return Math.log(pixelsPerDegree * 360 / 256) / Math.log(2);
	}

	Point toScreen(int width, int height, LatLng latLng)
	{
		double ppd = pixelsPerDegree();
		double x = width / 2.0 + (latLng.longitude - target.longitude) * ppd;
		double y = height / 2.0 - (latLng.latitude - target.latitude) * ppd;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	LatLng fromScreen(int width, int height, float x, float y)
	{
		double ppd = pixelsPerDegree();
		double latitude = target.latitude - (y - height / 2.0) / ppd;
		double longitude = target.longitude + (x - width / 2.0) / ppd;
		return new LatLng(latitude, longitude);
	}

	private double pixelsPerDegree()
	{
		return 256 * Math.pow(2, zoom) / 360;
	}
}
