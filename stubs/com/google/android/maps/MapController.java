// Stand-in for MapController of Google's retired Maps add-on for Android
// (com.google.android.maps): moves and zooms its MapView, with no animation.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.mapCenter = point;
		mapView.invalidate();
	}

	/**
	 * Any level is stored as given; the real controller clamps it to the map's valid zoom range.
	 */
	public void setZoom(int zoomLevel) {
		mapView.zoomLevel = zoomLevel;
		mapView.invalidate();
	}
}
