package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: the map view. There are no map tiles; it is a plain FrameLayout
 * whose children are the map's overlays and info window, each placed at its point by a linear
 * projection around the map's centre (see Projection). Child views and their tags:
 * a Marker is an ImageView tagged with the Marker (click it to reach OnMarkerClickListener); a
 * Text is a TextView tagged with the Text; the info window is a holder tagged with the InfoWindow
 * whose only child is the window's own view (click the holder to reach onInfoWindowClick).
 * A tap on the map itself (a touch that does not move, or performClick on the MapView, which
 * taps the centre) reaches OnMapClickListener with the point under the tap; dragging moves the
 * map. With zoom controls enabled there are "+" and "-" buttons at the bottom right.
 */
public class MapView extends FrameLayout
{
	private static final int MAP_BACKGROUND = 0xFFF2EFE9;

	private final BaiduMap map;
	private final View zoomControls;
	private final int touchSlop;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private boolean dragging;
	private boolean tapPending;
	private float tapX;
	private float tapY;

	public MapView(Context context, BaiduMapOptions options)
	{
		super(context);
		setBackgroundColor(MAP_BACKGROUND);
		setClickable(true);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		map = new BaiduMap(this);
		if (options == null || options.zoomControlsEnabled)
		{
			zoomControls = createZoomControls(context);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
			addView(zoomControls, params);
		}
		else
		{
			zoomControls = null;
		}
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
			position = overlay.getAnchorPosition();
			anchorX = overlay.getAnchorX();
			anchorY = overlay.getAnchorY();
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
		Point point = Projection.toScreen(map.getMapStatus(), getWidth(), getHeight(), position);
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		int l = point.x - Math.round(w * anchorX);
		int t = point.y - Math.round(h * anchorY);
		child.layout(l, t, l + w, t + h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled())
		{
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop))
			{
				dragging = true;
			}
			if (dragging)
			{
				map.panBy(x - lastX, y - lastY);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging)
			{
				tapX = x;
				tapY = y;
				tapPending = true;
				performClick();
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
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
		map.mapClicked(Projection.fromScreen(map.getMapStatus(), getWidth(), getHeight(), x, y));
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

	/** Adds a map child below the zoom controls. */
	private void addMapChild(View view)
	{
		int index = zoomControls != null ? indexOfChild(zoomControls) : -1;
		addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	private View createZoomControls(Context context)
	{
		LinearLayout controls = new LinearLayout(context);
		controls.setOrientation(LinearLayout.VERTICAL);
		Button zoomIn = new Button(context);
		zoomIn.setText("+");
		zoomIn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				map.zoomBy(1);
			}
		});
		Button zoomOut = new Button(context);
		zoomOut.setText("-");
		zoomOut.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				map.zoomBy(-1);
			}
		});
		controls.addView(zoomIn);
		controls.addView(zoomOut);
		return controls;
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
