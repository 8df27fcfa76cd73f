package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK: the controller of one MapView. It keeps the map's overlays,
 * its status (centre and zoom), its info window and its click listeners, and shows overlays and
 * the info window as child views of the MapView. Taps reach the listeners this way:
 * a click on a marker's view calls OnMarkerClickListener.onMarkerClick(that marker); a tap on the
 * bare map calls OnMapClickListener.onMapClick(the point under the tap).
 */
public class BaiduMap
{
	/** The map's first view until the app sets one: central Beijing at zoom 12. */
	private static final LatLng DEFAULT_TARGET = new LatLng(39.914935, 116.403119);
	private static final float DEFAULT_ZOOM = 12f;

	public interface OnMapClickListener
	{
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(DEFAULT_TARGET, DEFAULT_ZOOM);
	private InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView)
	{
		this.mapView = mapView;
	}

	public void setOnMapClickListener(OnMapClickListener listener)
	{
		this.mapClickListener = listener;
	}

	/** Replaces the previous marker click listener. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		this.markerClickListener = listener;
	}

	/** Adds the overlay and shows it; returns it (a Marker for MarkerOptions, a Text for TextOptions). */
	public Overlay addOverlay(OverlayOptions options)
	{
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		mapView.showOverlay(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear()
	{
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
		{
			removeOverlay(overlay);
		}
		hideInfoWindow();
	}

	/** Shows the window, replacing the one shown before. */
	public void showInfoWindow(InfoWindow window)
	{
		hideInfoWindow();
		if (window == null)
		{
			return;
		}
		infoWindow = window;
		mapView.showInfoWindow(window);
	}

	public void hideInfoWindow()
	{
		if (infoWindow != null)
		{
			mapView.hideInfoWindow(infoWindow);
			infoWindow = null;
		}
	}

	public void setMapStatus(MapStatusUpdate update)
	{
		if (update == null)
		{
			return;
		}
		status = update.apply(status, getFitWidth(), getFitHeight());
		mapView.statusChanged();
	}

	public MapStatus getMapStatus()
	{
		return status;
	}

	void removeOverlay(Overlay overlay)
	{
		if (overlays.remove(overlay))
		{
			mapView.hideOverlay(overlay);
			overlay.map = null;
		}
	}

	void markerClicked(Marker marker)
	{
		if (markerClickListener != null)
		{
			markerClickListener.onMarkerClick(marker);
		}
	}

	void mapClicked(LatLng point)
	{
		if (mapClickListener != null)
		{
			mapClickListener.onMapClick(point);
		}
	}

	void infoWindowClicked(InfoWindow window)
	{
		if (window.listener != null)
		{
			window.listener.onInfoWindowClick();
		}
	}

	/** The size spans are fitted into: the view's, or the screen's before the view is laid out. */
	private int getFitWidth()
	{
		int w = mapView.getWidth();
		return w > 0 ? w : mapView.getResources().getDisplayMetrics().widthPixels;
	}

	private int getFitHeight()
	{
		int h = mapView.getHeight();
		return h > 0 ? h : mapView.getResources().getDisplayMetrics().heightPixels;
	}
}
