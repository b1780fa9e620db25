// Stand-in for Projection of Google's retired Maps add-on for Android (com.google.android.maps):
// turns micro-degrees into the MapView's pixels and back. The map's centre lies at the view's
// centre; a world 256 * 2^zoom pixels wide is spread evenly over the degrees (no Mercator).
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerMicroDegree() {
		return 256.0 * Math.pow(2, mapView.getZoomLevel()) / 360E6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree();
		out.x = mapView.getWidth() / 2
				+ (int) Math.round((in.getLongitudeE6() - center.getLongitudeE6()) * scale);
		out.y = mapView.getHeight() / 2
				- (int) Math.round((in.getLatitudeE6() - center.getLatitudeE6()) * scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint center = mapView.getMapCenter();
		double scale = pixelsPerMicroDegree();
		return new GeoPoint(
				center.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2) / scale),
				center.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) / scale));
	}
}
