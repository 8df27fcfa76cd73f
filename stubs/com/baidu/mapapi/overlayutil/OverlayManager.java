package com.baidu.mapapi.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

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
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map demo's overlay helpers: a group of overlays put on a BaiduMap
 * together. addToMap() adds what getOverlayOptions() describes (replacing what this manager added
 * before), removeFromMap() takes it off again and zoomToSpan() sets the map status so that all
 * its markers fit. As a marker click listener it answers whether the marker is one of its own.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener
{
	private static final int ICON_SIZE = 36;
	/** Default marker colours: start green, end red, steps blue. */
	private static final int START_COLOR = Color.rgb(0x2E, 0x9E, 0x3E);
	private static final int TERMINAL_COLOR = Color.rgb(0xE0, 0x3A, 0x2F);
	private static final int STEP_COLOR = Color.rgb(0x3A, 0x7B, 0xD5);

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
		if (mBaiduMap == null)
		{
			return;
		}
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options == null)
		{
			return;
		}
		for (OverlayOptions option : options)
		{
			Overlay overlay = mBaiduMap.addOverlay(option);
			if (overlay != null)
			{
				overlays.add(overlay);
			}
		}
	}

	public final void removeFromMap()
	{
		for (Overlay overlay : overlays)
		{
			overlay.remove();
		}
		overlays.clear();
	}

	/** Centres the map on this manager's markers and zooms so that they all fit. */
	public void zoomToSpan()
	{
		if (mBaiduMap == null)
		{
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean any = false;
		for (Overlay overlay : overlays)
		{
			if (overlay instanceof Marker)
			{
				builder.include(((Marker) overlay).getPosition());
				any = true;
			}
		}
		if (any)
		{
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}

	/** Whether the marker is one this manager put on the map. */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		return marker != null && overlays.contains(marker);
	}

	/**
	 * Markers at each step's entrance and at the route's start and end (start and end drawn on
	 * top), for the route overlays.
	 */
	List<OverlayOptions> routeOptions(RouteLine<? extends RouteStep> routeLine)
	{
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		if (routeLine == null)
		{
			return list;
		}
		if (routeLine.getAllStep() != null)
		{
			for (RouteStep step : routeLine.getAllStep())
			{
				addNodeMarker(list, step.getEntrance(), iconOr(null, STEP_COLOR));
			}
		}
		addNodeMarker(list, routeLine.getStarting(), iconOr(getStartMarker(), START_COLOR));
		addNodeMarker(list, routeLine.getTerminal(), iconOr(getTerminalMarker(), TERMINAL_COLOR));
		return list;
	}

	/** The image for a route's start marker, or null for the default. */
	public BitmapDescriptor getStartMarker()
	{
		return null;
	}

	/** The image for a route's end marker, or null for the default. */
	public BitmapDescriptor getTerminalMarker()
	{
		return null;
	}

	/** Adds a marker for the route node, if it has a point. */
	private static void addNodeMarker(List<OverlayOptions> list, RouteNode node, BitmapDescriptor icon)
	{
		if (node != null && node.getLocation() != null && icon != null)
		{
			list.add(new MarkerOptions().position(node.getLocation()).icon(icon));
		}
	}

	/** The given icon, or a round dot of the given colour when it is null. */
	private static BitmapDescriptor iconOr(BitmapDescriptor icon, int color)
	{
		return icon != null ? icon : dot(color);
	}

	private static BitmapDescriptor dot(int color)
	{
		Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float r = ICON_SIZE / 2f;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(r, r, r, paint);
		paint.setColor(color);
		canvas.drawCircle(r, r, r - 4, paint);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}
}
