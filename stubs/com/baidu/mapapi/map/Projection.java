package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: converts between points on the map and pixels of the MapView.
 * The projection is linear around the map's centre: at zoom z one degree (of latitude or of
 * longitude) spans 256 * 2^z / 360 pixels, the centre sits in the middle of the view and north is
 * up.
 */
public final class Projection
{
	private final BaiduMap map;

	Projection(BaiduMap map)
	{
		this.map = map;
	}

	public Point toScreenLocation(LatLng latLng)
	{
		if (latLng == null)
		{
			return null;
		}
		return toScreen(map.getMapStatus(), map.getViewWidth(), map.getViewHeight(), latLng);
	}

	public LatLng fromScreenLocation(Point point)
	{
		if (point == null)
		{
			return null;
		}
		return fromScreen(map.getMapStatus(), map.getViewWidth(), map.getViewHeight(),
				point.x, point.y);
	}

	static double pixelsPerDegree(float zoom)
	{
		return 256 * Math.pow(2, zoom) / 360;
	}

	static double zoomForPixelsPerDegree(double pixelsPerDegree)
	{
		return Math.log(pixelsPerDegree * 360 / 256) / Math.log(2);
	}

	static Point toScreen(MapStatus status, int width, int height, LatLng latLng)
	{
		double ppd = pixelsPerDegree(status.zoom);
		double x = width / 2.0 + (latLng.longitude - status.target.longitude) * ppd;
		double y = height / 2.0 - (latLng.latitude - status.target.latitude) * ppd;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	static LatLng fromScreen(MapStatus status, int width, int height, float x, float y)
	{
		double ppd = pixelsPerDegree(status.zoom);
		double latitude = status.target.latitude - (y - height / 2.0) / ppd;
		double longitude = status.target.longitude + (x - width / 2.0) / ppd;
		return new LatLng(latitude, longitude);
	}
}
