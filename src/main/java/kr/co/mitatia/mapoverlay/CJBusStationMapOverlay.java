/*
 * Draws its items as a path in the same way as the GPS overlay: markers, green lines between
 * consecutive items, red titles, and a redraw every six seconds. Here the titles are bold. It also
 * handles touch by animating the map to center on the point where a finger is lifted.
 */
package kr.co.mitatia.mapoverlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class CJBusStationMapOverlay extends ItemizedOverlay<OverlayItem> {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();

	public CJBusStationMapOverlay(Drawable defaultMarker) {
		// boundCenter sets the marker's bounds so that its center sits on each item's point.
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
		// Without populate after each add, the base overlay would not know about the new item.
		populate();
	}

	@Override
	protected boolean onTap(int i) {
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
		text_paint.setStrokeWidth(30);
		text_paint.setStyle(Paint.Style.FILL);
		text_paint.setFakeBoldText(true);
		text_paint.setColor(Color.RED);

		// 6초 후 화면 다시 그리기
		mapView.postInvalidateDelayed(6000);

		// With n items this draws n-1 segments and n-1 titles, so the last item's title is not
		// drawn. Zero or one item draws no lines.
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

	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		boolean tapped = false;
		// 터치를 뗀 위치로 지도 이동
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GeoPoint geoPoint = mapView.getProjection().fromPixels(
					(int) event.getX(), (int) event.getY());
			mapView.getController().animateTo(geoPoint);
			tapped = true;
		}
		return tapped;
	}
}
