// Stand-in for MapView of Google's retired Maps add-on for Android (com.google.android.maps).
// It draws no map tiles: it keeps the centre, the zoom level and the overlays, hands the canvas
// to each overlay when it draws (a shadow pass, then the normal pass) and a touch to the
// overlays, topmost first.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final Projection projection = new Projection(this);
	GeoPoint mapCenter = new GeoPoint(0, 0);
	int zoomLevel = 1;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public GeoPoint getMapCenter() {
		return mapCenter;
	}

	/** No zoom controls are drawn, whichever the setting. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** No satellite or street tiles are drawn, whichever the setting. */
	public void setSatellite(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true);
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				return true;
			}
		}
		// A touch that no overlay takes goes to View, so dragging never pans the map, unlike the
		// real MapView.
		return super.onTouchEvent(event);
	}
}
