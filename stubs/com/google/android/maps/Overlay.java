// Stand-in for Overlay of Google's retired Maps add-on for Android (com.google.android.maps):
// something drawn over a MapView that may take its touches.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Returns true when the overlay took the touch. */
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		return false;
	}
}
