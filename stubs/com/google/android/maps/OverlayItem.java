// Stand-in for OverlayItem of Google's retired Maps add-on for Android (com.google.android.maps):
// one marked point with a title (the snippet is not shown).
package com.google.android.maps;

public class OverlayItem {
	private final GeoPoint point;
	private final String title;

	/**
	 * The snippet is discarded, unlike the real OverlayItem, which returns it from getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
		this.title = title;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public String getTitle() {
		return title;
	}
}
