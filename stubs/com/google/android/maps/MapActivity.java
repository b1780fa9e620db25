// Stand-in for MapActivity of Google's retired Maps add-on for Android (com.google.android.maps):
// the Activity that a MapView lives in.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
