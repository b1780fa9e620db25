/*
 * Keeps an ordered list of map items and draws them as a path. The base overlay draws each item's
 * marker. Green lines then join each item to the next, and each item except the last gets its
 * title in red at its position. Each draw schedules another redraw six seconds later, so the path
 * keeps refreshing while the map is shown.
 */
package kr.co.mitatia.mapoverlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class CJBusGPSMapOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	public CJBusGPSMapOverlay(Drawable defaultMarker) {
		super(boundCenter(defaultMarker));
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		// populate must follow each add so the base overlay reads size and createItem again and
		// shows the new marker.
		populate();
	}

	@Override
	protected boolean onTap(int i) {
		// Returning true reports every item tap as handled, with nothing else done.
		return true;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, false);

		mapView.getDrawingCache();

		// 패스 그리기
		Paint paint_Line = new Paint();
		paint_Line.setColor(Color.GREEN);
		paint_Line.setStrokeWidth(3);
		paint_Line.setDither(true);
		paint_Line.setStyle(Paint.Style.FILL_AND_STROKE);
		paint_Line.setAntiAlias(true);
		paint_Line.setStrokeJoin(Paint.Join.ROUND);
		paint_Line.setStrokeCap(Paint.Cap.ROUND);

		// 패스에 글씨 그리기
		Paint text_paint = new Paint();
		text_paint.setStrokeWidth(3);
		text_paint.setStyle(Paint.Style.FILL);
		text_paint.setColor(Color.RED);

		// 6초 후 화면 다시 그리기
		mapView.postInvalidateDelayed(6000);

		for (int i = 0; i < mOverlays.size() - 1; i++) {
			Point point1 = new Point();
			Point point2 = new Point();
			mapView.getProjection().toPixels(mOverlays.get(i).getPoint(),
					point1);
			mapView.getProjection().toPixels(mOverlays.get(i + 1).getPoint(),
					point2);
			canvas.drawLine(point1.x, point1.y, point2.x, point2.y, paint_Line);
			mapView.getProjection().toPixels(mOverlays.get(i).getPoint(),
					point1);

			canvas.drawText(mOverlays.get(i).getTitle(), point1.x, point1.y,
					text_paint);
		}

	}
}
