/*
 * Runs CJBus through create, start and resume on a 411 by 891 dp screen, then walks the window's
 * view tree and prints each visible, non-empty text in layout order. It asserts nothing, so it
 * fails only if startup throws.
 */
package kr.co.mitatia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the launcher activity in Robolectric, as Android would, and prints the texts the screen
 * shows: mvn -q test -Dtest=StartApp (plain mvn test skips it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {
	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(CJBus.class).setup().get();
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// A hidden view drops its whole subtree, so the texts of tabs not shown are left out.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
