/*
 * Draws a blue circle with a 30-pixel radius around the map's current center each time the map
 * view draws its overlays.
 */
package kr.co.mitatia.mapoverlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public class CJBusCircleOverlay extends Overlay {
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, false);
		Paint paint = new Paint();
		paint.setARGB(255, 255, 255, 0);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLUE);

		Projection projection = mapView.getProjection();
		Point mapCneter = new Point();
		// Projecting the center again on every draw keeps the circle on the screen center after
		// the map is panned or zoomed.
		projection.toPixels(mapView.getMapCenter(), mapCneter);

		canvas.drawCircle(mapCneter.x, mapCneter.y,
				(float) 30.0, paint);
	}
}
