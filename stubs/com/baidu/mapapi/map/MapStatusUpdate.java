package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK: a change of the map status, made by MapStatusUpdateFactory and
 * applied by BaiduMap.setMapStatus.
 */
public final class MapStatusUpdate
{
	/** Share of the map's width and height that a span is fitted into. */
	private static final double FIT_SHARE = 0.8;

	private final LatLng target;
	private final Float zoom;
	private final LatLngBounds bounds;

	private MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds)
	{
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	static MapStatusUpdate centre(LatLng target)
	{
		return new MapStatusUpdate(target, null, null);
	}

	static MapStatusUpdate zoom(float zoom)
	{
		return new MapStatusUpdate(null, zoom, null);
	}

	static MapStatusUpdate bounds(LatLngBounds bounds)
	{
		return new MapStatusUpdate(null, null, bounds);
	}

	/** The status after this update, for a map of the given size in pixels. */
	MapStatus apply(MapStatus current, int width, int height)
	{
		LatLng newTarget = target != null ? target : current.target;
		float newZoom = zoom != null ? zoom.floatValue() : current.zoom;
		if (bounds != null)
		{
			newTarget = bounds.getCenter();
			double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
			double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
			double fit = Double.MAX_VALUE;
			if (latSpan > 0)
			{
				fit = Math.min(fit, height * FIT_SHARE / latSpan);
			}
			if (lngSpan > 0)
			{
				fit = Math.min(fit, width * FIT_SHARE / lngSpan);
			}
			// A single point keeps the current zoom.
			if (fit != Double.MAX_VALUE)
			{
				newZoom = (float) MapStatus.zoomForPixelsPerDegree(fit);
			}
		}
		return new MapStatus(newTarget, newZoom);
	}
}
