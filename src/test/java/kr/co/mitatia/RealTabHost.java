/*
 * Because these shadows extend ShadowViewGroup, TabHost keeps the view-group shadow behaviour it
 * inherits, while its own methods stay real.
 */
package kr.co.mitatia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Shadows that shadow nothing, so that the real TabHost and TabSpec run under Robolectric. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
