/*
 * Drives the map screen under Robolectric. Each test reaches CJBusMap the way a user does, by
 * picking the map item in CJBus's line chooser. The tests then check the stop pins, the zoom and
 * reset buttons, the timed test run, the option menu, location updates, overlay drawing and touch
 * panning. Positions are compared in GeoPoint micro-degrees, with a tolerance of one unit.
 */
package kr.co.mitatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.time.Duration;
import java.util.List;

import kr.co.mitatia.mapoverlay.CJBusCircleOverlay;
import kr.co.mitatia.mapoverlay.CJBusGPSMapOverlay;
import kr.co.mitatia.mapoverlay.CJBusStationMapOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadow.api.Shadow;

/** What the map screen does, through CJBusMap started by the line chooser of CJBus. */
@RunWith(RobolectricTestRunner.class)
public class CJBusMapTest {
	/**
	 * A fresh screen for each test, opened by setUp on the second row of the line list.
	 */
	private CJBusMap map;
	private MapView mapView;

	@Before
	public void setUp() {
		// Android grants the manifest's permissions at install to an app that targets SDK 22.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		map = open(1);
		mapView = (MapView) map.findViewById(R.id.mapview);
	}

	/** Chooses 노선지도 보기 for a row of CJBus's line list and starts the map it asks for. */
	static CJBusMap open(int row) {
		// Builds a fresh CJBus on every call, so open does not depend on the test's own activity.
		CJBus cjbus = Robolectric.buildActivity(CJBus.class).setup().get();
		// Item 2 of the chooser is the map item. It starts CJBusMap by intent, so the test reads
		// the intent back from the shadow instead of seeing a new screen.
		CJBusTest.pick(CJBusTest.choose((ListView) cjbus.findViewById(R.id.busListView), row), 2);
		Intent intent = shadowOf(cjbus).getNextStartedActivity();
		// Building from the captured intent carries over whichever line the chooser put in it.
		return Robolectric.buildActivity(CJBusMap.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) map.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		map.findViewById(id).performClick();
	}

	private static GeoPoint point(double lat, double lon) {
		// Degrees to micro-degrees with a truncating cast: 36.635297 becomes 36635297, or one less
		// when the double product falls just below it.
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
	}

	private static void assertAt(GeoPoint expected, GeoPoint actual) {
		// The tolerance of one micro-degree absorbs that truncation on either side.
		assertEquals(expected.getLatitudeE6(), actual.getLatitudeE6(), 1);
		assertEquals(expected.getLongitudeE6(), actual.getLongitudeE6(), 1);
	}

	@Test
	public void openShowsOnePinPerStop() {
		assertEquals("15", text(R.id.mapLineInfoTxt));
		List<Overlay> overlays = mapView.getOverlays();
		assertEquals(1, overlays.size());
		assertTrue(overlays.get(0) instanceof CJBusStationMapOverlay);
		assertEquals(5, ((ItemizedOverlay<?>) overlays.get(0)).size());
		assertEquals(14, mapView.getZoomLevel());
		assertAt(point(36.635297, 127.468829), mapView.getMapCenter());
	}

	@Test
	public void lineWithoutStopsOpensNoMap() {
		CJBus cjbus = Robolectric.buildActivity(CJBus.class).setup().get();
		CJBusTest.pick(CJBusTest.choose((ListView) cjbus.findViewById(R.id.busListView), 2), 2);
		assertNull(shadowOf(cjbus).getNextStartedActivity());
		// Html.fromHtml folds the message's double space.
		assertEquals("노선지도 정보가 존재하지 않습니다.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void zoomButtonsResetAndBackToTheLines() {
		// Each press moves one level, so 14 becomes 15. Five presses out would give 10, yet the
		// level ends at 12, so zooming out goes no lower than 12 here.
		click(R.id.mapZoomInBtn);
		assertEquals(15, mapView.getZoomLevel());
		for (int i = 0; i < 5; i++) {
			click(R.id.mapZoomOutBtn);
		}
		assertEquals(12, mapView.getZoomLevel());

		// The centre, the overlays and the destination text are changed first, so the test can see
		// reset restore each of them: zoom 14, the opening centre, the one stop overlay and an
		// empty destination.
		mapView.getController().setCenter(point(36.0, 127.0));
		mapView.getOverlays().clear();
		((TextView) map.findViewById(R.id.mapNowDestTxt)).setText("x");
		click(R.id.mapResetBtn);
		assertEquals(14, mapView.getZoomLevel());
		assertAt(point(36.635297, 127.468829), mapView.getMapCenter());
		assertEquals(1, mapView.getOverlays().size());
		assertEquals("", text(R.id.mapNowDestTxt));

		// The lines button finishes the map and also starts CJBus.
		click(R.id.mapGoLineBtn);
		assertTrue(map.isFinishing());
		assertEquals(CJBus.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	private void advance(long millis) {
		// Runs the main-looper tasks that fall due within the given time and moves the clock with
		// them, so timed posts fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void testRunStepsThroughTheStopsAndStops() {
		Button run = (Button) map.findViewById(R.id.mapTestRunBtn);
		// Pressing run removes every overlay at once. After one second the first stop shows, the
		// button reads 정지, and the map zooms to 17 on that stop.
		run.performClick();
		assertTrue(mapView.getOverlays().isEmpty());
		advance(1000);
		assertEquals("사창사거리", text(R.id.mapNowDestTxt));
		assertEquals("정지", run.getText().toString());
		assertEquals(17, mapView.getZoomLevel());
		assertAt(point(36.6335, 127.4601), mapView.getMapCenter());
		// The bus overlay is kept so the test can see each step add a pin to it, two pins after
		// the second stop, instead of adding a new overlay.
		ItemizedOverlay<?> bus = (ItemizedOverlay<?>) mapView.getOverlays().get(0);
		// The first stop shows at 1 s and each later one three seconds on: 1, 4, 7, 10 and 13 s
		// for the five stops.
		advance(3000);
		assertEquals("충북대학교", text(R.id.mapNowDestTxt));
		assertEquals(1, mapView.getOverlays().size());
		assertEquals(2, bus.size());
		for (String stop : new String[] { "상당공원", "청주시청", "내덕동" }) {
			advance(3000);
			assertEquals(stop, text(R.id.mapNowDestTxt));
		}
		assertEquals("정지", run.getText().toString());
		// The run ends one step after the last stop: at 16 s the button is back to 주행.
		advance(3000);
		assertEquals("주행", run.getText().toString());

		// A press during a run stops it. The press after the first stop returns the button to 주행,
		// and six quiet seconds show no further stop. The map is back to the stop overlay at zoom
		// 14 with an empty destination, as after reset.
		run.performClick();
		advance(1000);
		assertEquals("정지", run.getText().toString());
		run.performClick();
		assertEquals("주행", run.getText().toString());
		advance(6000);
		assertEquals("", text(R.id.mapNowDestTxt));
		assertEquals(14, mapView.getZoomLevel());
		assertEquals(1, mapView.getOverlays().size());
		assertTrue(mapView.getOverlays().get(0) instanceof CJBusStationMapOverlay);

		// A second press before the first stop is shown stops the run too.
		run.performClick();
		advance(500);
		run.performClick();
		advance(6000);
		assertEquals("", text(R.id.mapNowDestTxt));
		assertEquals("주행", run.getText().toString());
		assertTrue(mapView.getOverlays().get(0) instanceof CJBusStationMapOverlay);
	}

	@Test
	public void menuPicksALineAndShowsStopsInfoAndExit() {
		shadowOf(map).clickMenuItem(0);
		AlertDialog lines = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(4, lines.getListView().getAdapter().getCount());
		CJBusTest.pick(lines, 3);
		assertEquals("811", text(R.id.mapLineInfoTxt));
		assertEquals(5, ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).size());

		// Item 1 shows the current line's stops, with start and end labels on the first and last.
		shadowOf(map).clickMenuItem(1);
		View stops = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("811 번 버스 상세 정류장", ((TextView) stops.findViewById(R.id.buslistdialog_title)).getText().toString());
		assertEquals(List.of("출발지 : 충북대학교", "사창사거리", "육거리", "상당공원", "도착지 : 청주대학교"),
				CJBusTest.texts(stops.findViewById(R.id.buslistdialog_linerLayout)));

		// Item 2 opens the program information, which holds four texts.
		shadowOf(map).clickMenuItem(2);
		View info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("- 2010.04.15 : V.1.0.0",
				((TextView) info.findViewById(R.id.dialogSystemInfoProgramInfoHistoryTxt)).getText().toString());
		assertEquals(4, CJBusTest.texts(info).size());

		// The back key brings up the question without finishing, and the question's wording names
		// the map screen.
		CJBusTest.backKey(map);
		assertEquals("청주 시내버스 버스노선 지도보기를 종료합니까?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(map.isFinishing());
		// Menu item 3 asks the same question. Here the negative button is the one that finishes,
		// and the test idles the looper before it checks.
		shadowOf(map).clickMenuItem(3);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(map.isFinishing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(map.isFinishing());
	}

	/**
	 * Sets both the wall-clock time and the elapsed-realtime nanos, which Android counts among the
	 * fields of a complete Location.
	 */
	private static Location fix(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void locationFixesRecentreAndPinMyLocationOnce() {
		LocationManager lm = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		// Each location recentres the map on itself. The first adds a GPS overlay after the stop
		// overlay, and later ones reuse it, so it still holds exactly one pin.
		shadowOf(lm).simulateLocation(fix(36.64, 127.49));
		// Lets the location update posted to the main looper reach the screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertAt(point(36.64, 127.49), mapView.getMapCenter());
		assertEquals(2, mapView.getOverlays().size());
		assertTrue(mapView.getOverlays().get(1) instanceof CJBusGPSMapOverlay);

		shadowOf(lm).simulateLocation(fix(36.65, 127.50));
		shadowOf(Looper.getMainLooper()).idle();
		assertAt(point(36.65, 127.50), mapView.getMapCenter());
		assertEquals(2, mapView.getOverlays().size());
		assertEquals(1, ((ItemizedOverlay<?>) mapView.getOverlays().get(1)).size());
	}

	@Test
	public void overlaysDrawLinesAndTitlesAndATouchPans() {
		// Draws the stop overlay on a 480 by 800 bitmap and reads the shadow canvas's history:
		// four lines join the five stops in order, starting at 사창사거리's pixel, and four titles are
		// drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		mapView.getOverlays().get(0).draw(canvas, mapView, false);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		assertEquals(4, drawn.getLinePaintHistoryCount());
		assertEquals(4, drawn.getTextHistoryCount());
		assertEquals("사창사거리", drawn.getDrawnTextEvent(0).text);
		Point first = mapView.getProjection().toPixels(point(36.6335, 127.4601), null);
		assertEquals(first.x, drawn.getDrawnLine(0).startX, 1);
		assertEquals(first.y, drawn.getDrawnLine(0).startY, 1);

		// A GPS overlay with two pins draws one line between them and a single title, the first
		// pin's.
		CJBusGPSMapOverlay gps = new CJBusGPSMapOverlay(map.getResources().getDrawable(R.drawable.stationicon_pin));
		gps.addOverlay(new OverlayItem(point(36.64, 127.49), "MY Location", "MY Location"));
		gps.addOverlay(new OverlayItem(point(36.65, 127.50), "B", "B"));
		canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		gps.draw(canvas, mapView, false);
		drawn = Shadow.extract(canvas);
		assertEquals(1, drawn.getLinePaintHistoryCount());
		assertEquals(1, drawn.getTextHistoryCount());
		assertEquals("MY Location", drawn.getDrawnTextEvent(0).text);

		// The circle overlay centres on the pixel of the map centre, with radius 30.
		CJBusCircleOverlay circle = new CJBusCircleOverlay();
		mapView.getOverlays().add(circle);
		canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		circle.draw(canvas, mapView, false);
		drawn = Shadow.extract(canvas);
		Point centre = mapView.getProjection().toPixels(mapView.getMapCenter(), null);
		assertEquals(centre.x, drawn.getDrawnCircle(0).centerX, 0);
		assertEquals(centre.y, drawn.getDrawnCircle(0).centerY, 0);
		assertEquals(30, drawn.getDrawnCircle(0).radius, 0);

		// The target is read from the projection before any move. ACTION_DOWN leaves the centre
		// alone, and ACTION_UP, reported as handled, recentres the map on the touched point.
		GeoPoint target = mapView.getProjection().fromPixels(10, 20);
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		assertAt(point(36.635297, 127.468829), mapView.getMapCenter());
		assertTrue(mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 20, 0)));
		assertAt(target, mapView.getMapCenter());
	}
}
