package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map demo's overlay helpers: a group of overlays put on a BaiduMap
 * together. addToMap() adds what getOverlayOptions() describes and zoomToSpan() sets the map
 * status so that all its markers fit. As a marker click listener it answers whether the marker is one of its own.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener
{
	protected final BaiduMap mBaiduMap;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap)
	{
		this.mBaiduMap = baiduMap;
	}

	/** What addToMap() puts on the map. */
	public abstract List<OverlayOptions> getOverlayOptions();

	public final void addToMap()
	{
		for (OverlayOptions option : getOverlayOptions())
		{
			overlays.add(mBaiduMap.addOverlay(option));
		}
	}

	/** Centres the map on this manager's markers and zooms so that they all fit. */
	public void zoomToSpan()
	{
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : overlays)
		{
			if (overlay instanceof Marker)
			{
				builder.include(((Marker) overlay).getPosition());
			}
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}

	/** Whether the marker is one this manager put on the map. */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		return overlays.contains(marker);
	}

	/**
	 * Markers at each step's entrance and at the route's start and end (start and end drawn on
	 * top), for the route overlays. They all show the framework's round presence_online image.
	 */
	List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> routeLine)
	{
		BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(android.R.drawable.presence_online);
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		for (RouteStep step : routeLine.getAllStep())
		{
			list.add(new MarkerOptions().position(step.getEntrance().getLocation()).icon(icon));
		}
		list.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(icon));
		list.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(icon));
		return list;
	}
}
