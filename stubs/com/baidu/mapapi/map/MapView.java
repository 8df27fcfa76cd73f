package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: the map view. There are no map tiles; it is a plain FrameLayout
 * whose children are the map's overlays and info window, each placed at its point by a linear
 * projection around the map's centre (see MapStatus). Child views and their tags:
 * a Marker is an ImageView tagged with the Marker (click it to reach OnMarkerClickListener); a
 * Text is a TextView tagged with the Text; the info window is a holder tagged with the InfoWindow
 * whose only child is the window's own view (click the holder to reach onInfoWindowClick).
 * A tap on the map itself (a touch that ends, or performClick on the MapView, which taps the
 * centre) reaches OnMapClickListener with the point under the tap. The map does not pan or zoom
 * by touch, and the options' zoom controls are not shown.
 */
public class MapView extends FrameLayout
{
	private static final int MAP_BACKGROUND = 0xFFF2EFE9;

	private final BaiduMap map;
	private boolean tapPending;
	private float tapX;
	private float tapY;

	public MapView(Context context, BaiduMapOptions options)
	{
		super(context);
		setBackgroundColor(MAP_BACKGROUND);
		setClickable(true);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap()
	{
		return map;
	}

	/** Nothing is rendered natively, so there is nothing to resume. */
	public void onResume()
	{
	}

	/** Nothing is rendered natively, so there is nothing to pause. */
	public void onPause()
	{
	}

	/** Removes the map's overlays and info window. */
	public void onDestroy()
	{
		map.clear();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++)
		{
			placeOnMap(getChildAt(i));
		}
	}

	/** Moves an overlay or info window view so that its anchor sits on its point. */
	private void placeOnMap(View child)
	{
		Object tag = child.getTag();
		LatLng position;
		float anchorX;
		float anchorY;
		if (tag instanceof Overlay)
		{
			Overlay overlay = (Overlay) tag;
			position = overlay.position;
			anchorX = overlay.anchorX;
			anchorY = overlay.anchorY;
		}
		else if (tag instanceof InfoWindow)
		{
			position = ((InfoWindow) tag).position;
			anchorX = 0.5f;
			anchorY = 1f;
		}
		else
		{
			return;
		}
		Point point = map.getMapStatus().toScreen(getWidth(), getHeight(), position);
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		int l = point.x - Math.round(w * anchorX);
		int t = point.y - Math.round(h * anchorY);
		child.layout(l, t, l + w, t + h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			tapX = event.getX();
			tapY = event.getY();
			tapPending = true;
			performClick();
		}
		return true;
	}

	/** A tap on the bare map: at the touch point, or at the centre when not called from a touch. */
	@Override
	public boolean performClick()
	{
		super.performClick();
		float x = tapPending ? tapX : getWidth() / 2f;
		float y = tapPending ? tapY : getHeight() / 2f;
		tapPending = false;
		map.mapClicked(map.getMapStatus().fromScreen(getWidth(), getHeight(), x, y));
		return true;
	}

	void showOverlay(Overlay overlay)
	{
		View view = overlay.createView(getContext());
		view.setTag(overlay);
		overlay.view = view;
		addMapChild(view);
	}

	void hideOverlay(Overlay overlay)
	{
		if (overlay.view != null)
		{
			removeView(overlay.view);
			overlay.view = null;
		}
	}

	void showInfoWindow(InfoWindow window)
	{
		addMapChild(new InfoWindowHolder(getContext(), map, window));
	}

	void hideInfoWindow(InfoWindow window)
	{
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			View child = getChildAt(i);
			if (child.getTag() == window)
			{
				removeViewAt(i);
				((ViewGroup) child).removeView(window.view);
			}
		}
	}

	void statusChanged()
	{
		requestLayout();
		invalidate();
	}

	private void addMapChild(View view)
	{
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Holds an info window's view on the map. It takes every touch inside it for itself, so a tap
	 * anywhere on the window calls the window's onInfoWindowClick rather than the view's own
	 * click listener.
	 */
	private static final class InfoWindowHolder extends FrameLayout
	{
		InfoWindowHolder(Context context, final BaiduMap map, final InfoWindow window)
		{
			super(context);
			setTag(window);
			setClickable(true);
			ViewParent parent = window.view.getParent();
			if (parent instanceof ViewGroup)
			{
				((ViewGroup) parent).removeView(window.view);
			}
			addView(window.view);
			setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					map.infoWindowClicked(window);
				}
			});
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event)
		{
			return true;
		}
	}
}
