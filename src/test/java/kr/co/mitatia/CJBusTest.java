/*
 * Drives the main screen under Robolectric on the database built from the shipped script. It
 * covers the tabs, the direction filter, the line chooser and what each of its items opens, the
 * timetable's rideable filter, the stop search on a worker thread, the info tab and both ways to
 * exit. Its static helpers flatten view texts, click a line, pick a chooser item and press back,
 * and CJBusMapTest uses them too.
 */
package kr.co.mitatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the main screen does, through CJBus as Android starts it on the shipped sample data. */
@RunWith(RobolectricTestRunner.class)
public class CJBusTest {
	private CJBus activity;

	@Before
	public void setUp() {
		// setup runs create, start and resume, so the database already exists when a test begins.
		activity = Robolectric.buildActivity(CJBus.class).setup().get();
	}

	/**
	 * Runs everything queued on the main looper, such as the dialogs and list updates that a click
	 * posts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of every TextView below the view that shows one, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		// Empty TextViews are skipped, so blank labels add no empty entries to the expected lists.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		// Recurses depth first, so a parent's own text comes before its children's texts.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** Each row of a list as its adapter draws it, the row's texts joined by " | ". */
	static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// A null adapter, as on a list that was never filled, yields an empty list. Each row is
		// inflated afresh, with no recycled view.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			out.add(String.join(" | ", texts(adapter.getView(i, null, list))));
		}
		return out;
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private TabHost tabHost() {
		return (TabHost) activity.findViewById(R.id.tabHost);
	}

	/** Clicks a line in a list and returns the chooser dialog that opens. */
	static AlertDialog choose(ListView list, int position) {
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		// Idling before the read lets the posted dialog show, so getLatestAlertDialog returns the
		// chooser.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void pick(AlertDialog chooser, int item) {
		// Chooser items are fixed: 0 opens the timetable, 1 the stop list and 2 the map.
		chooser.getListView().performItemClick(null, item, item);
		idle();
	}

	@Test
	public void startShowsFourTabsAndTheLiveLines() {
		TabWidget tabs = tabHost().getTabWidget();
		// Tab labels in order. Their positions 0 to 3 are the indexes that setCurrentTab uses in
		// the tests below.
		assertEquals(List.of("노선", "찾기", "시간표", "정보"), texts(tabs));
		assertTrue(activity.getDatabasePath("cjbus.db").exists());
		assertEquals(0, tabHost().getCurrentTab());
		List<String> rows = rows(list(R.id.busListView));
		assertEquals(4, rows.size());
		// Each row joins the bus number, the route name, and the start, middle and end stops.
		assertEquals("[ 105 ] 번 버스 | 노선 : 청주역 - 증평 | 청주역 ▶ 율량동 ▶ 증평터미널", rows.get(0));
		assertTrue(rows.get(3).startsWith("[ 811 ] 번 버스"));
	}

	@Test
	public void directionSpinnerFiltersTheLineList() {
		Spinner spinner = (Spinner) activity.findViewById(R.id.listViewSpinner);
		assertEquals(11, spinner.getCount());
		spinner.setSelection(2);
		idle();
		List<String> rows = rows(list(R.id.busListView));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith("[ 811 ] 번 버스"));
		spinner.setSelection(1);
		idle();
		assertEquals(2, rows(list(R.id.busListView)).size());
		// Position 0 is the unfiltered choice: selecting it after a filter brings back all four
		// lines.
		spinner.setSelection(0);
		idle();
		assertEquals(4, rows(list(R.id.busListView)).size());
	}

	@Test
	public void lineClickOpensTheChooser() {
		AlertDialog chooser = choose(list(R.id.busListView), 1);
		assertTrue(chooser.isShowing());
		assertEquals("버스번호 : 15", shadowOf(chooser).getTitle().toString());
		ListAdapter items = chooser.getListView().getAdapter();
		assertEquals("시간표 보기", items.getItem(0).toString());
		assertEquals("상세 정류장 보기", items.getItem(1).toString());
		assertEquals("노선지도 보기", items.getItem(2).toString());
		assertEquals("닫기", chooser.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		chooser.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(chooser.isShowing());
	}

	/**
	 * A run counts as rideable while the current time is before its end time. Working the
	 * expectation out at run time keeps the test right at any hour.
	 */
	static boolean rideable(String end) {
		return LocalTime.now().isBefore(LocalTime.parse(end));
	}

	@Test
	public void timetableAndItsFilter() {
		// Item 0 of the chooser fills the timetable and switches to tab 2.
		pick(choose(list(R.id.busListView), 1), 0);
		assertEquals(2, tabHost().getCurrentTab());
		assertEquals("버스번호 : 15", text(R.id.timeViewBusNoText));
		assertEquals("노선 : 사창동 - 내덕동", text(R.id.timeViewNameText));
		ListView times = list(R.id.bustimeListView);
		List<String> rows = rows(times);
		assertEquals(5, rows.size());
		String[] ends = { "06:40", "10:10", "13:40", "19:10", "23:10" };
		int allowed = 0;
		for (int i = 0; i < ends.length; i++) {
			// Each row holds the rideable tag, then 사창사거리, 상당공원 and 내덕동 with their times; the
			// first run reads 06:00, 06:20, 06:40.
			assertEquals((rideable(ends[i]) ? "탑승가" : "탑승불") + " | 『사창사거리』" + "06:00,09:30,13:00,18:30,22:30".split(",")[i]
					+ " | ▼ | 『상당공원』" + "06:20,09:50,13:20,18:50,22:50".split(",")[i] + " | ▼ | 『내덕동』" + ends[i], rows.get(i));
			// Counts the rideable runs: at noon this is 3, the runs that end at 13:40, 19:10 and
			// 23:10.
			allowed += rideable(ends[i]) ? 1 : 0;
		}

		((RadioButton) activity.findViewById(R.id.rideable_option_allow)).performClick();
		// The allow option keeps exactly the rideable runs and the not-allow option the rest, so
		// the two counts add up to five.
		for (String row : rows(times)) {
			assertTrue(row.startsWith("탑승가"));
		}
		assertEquals(allowed, rows(times).size());
		((RadioButton) activity.findViewById(R.id.rideable_option_notallow)).performClick();
		for (String row : rows(times)) {
			assertTrue(row.startsWith("탑승불"));
		}
		assertEquals(5 - allowed, rows(times).size());
		((RadioButton) activity.findViewById(R.id.rideable_option_all)).performClick();
		assertEquals(5, rows(times).size());
	}

	@Test
	public void timetableTabWithoutALineAsksForOne() {
		// Opening the timetable tab before any line is picked raises a notice instead. Its
		// negative button moves to the search tab (1) and its positive button to the line tab (0).
		tabHost().setCurrentTab(2);
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("알림", shadowOf(alert).getTitle().toString());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("선택된 노선이 없습니다."));
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(1, tabHost().getCurrentTab());
		assertFalse(alert.isShowing());

		tabHost().setCurrentTab(2);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, tabHost().getCurrentTab());
	}

	@Test
	public void stopSearchRunsOnAWorkerAndListsTheLines() throws Exception {
		((EditText) activity.findViewById(R.id.searchKeywordText)).setText("사창");
		activity.findViewById(R.id.searchButton).performClick();
		// The search runs off the main thread behind a progress dialog, so the loop polls: up to
		// 500 rounds of a 10 ms sleep and an idle, about five seconds, until the result toast
		// appears.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		// The toast counts distinct live lines, here two. The search list then opens the same
		// chooser as the line list.
		assertEquals("'사창' 로 검색 결과 총 2 개", ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		List<String> rows = rows(list(R.id.searchBusListView));
		assertEquals(2, rows.size());
		assertTrue(rows.get(0).startsWith("[ 15 ] 번 버스"));
		assertTrue(rows.get(1).startsWith("[ 811 ] 번 버스"));
		assertEquals("버스번호 : 811", shadowOf(choose(list(R.id.searchBusListView), 1)).getTitle().toString());
	}

	@Test
	public void stopListOfALineAndOfALineWithoutStops() {
		// Item 1 opens the stop list dialog, where the first and last stops carry start and end
		// labels.
		pick(choose(list(R.id.busListView), 1), 1);
		View view = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("15 상세 정류장", ((TextView) view.findViewById(R.id.buslistdialog_title)).getText().toString());
		LinearLayout stops = (LinearLayout) view.findViewById(R.id.buslistdialog_linerLayout);
		assertEquals(List.of("출발지 : 사창사거리", "충북대학교", "상당공원", "청주시청", "도착지 : 내덕동"), texts(stops));

		pick(choose(list(R.id.busListView), 2), 1);
		assertEquals("노선정류장 정보가 존재하지 않습니다.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void infoTabHasItsTexts() {
		// Tab 3 shows the info view, and its developer text carries two URL spans.
		tabHost().setCurrentTab(3);
		idle();
		assertTrue(activity.findViewById(R.id.systemInfoView).isShown());
		assertTrue(text(R.id.systemInfoProgramInfoTxt).startsWith("본 프로그램은 청주 시내버스 노선을"));
		assertEquals("- 2010.04.15 : V.1.0.0[ 등록 버전 ]", text(R.id.systemInfoProgramInfoHistoryTxt));
		Spanned devInfo = (Spanned) ((TextView) activity.findViewById(R.id.systemInfoProgramInfoDevInfoTxt)).getText();
		assertEquals(2, devInfo.getSpans(0, devInfo.length(), URLSpan.class).length);
		assertTrue(text(R.id.systemInfoProgramInfoRefTxt).contains("청주시내버스 노선정보"));
		assertTrue(text(R.id.systemInfoProgramInfoManualTxt).startsWith("- 노선 : 원하는 노선 선택."));
	}

	/** Presses and releases the back key, as a user does. */
	static void backKey(android.app.Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void exitFromTheMenuAndTheBackKey() {
		// The menu is built into a RoboMenu by hand so its titles can be read; item 1 is the exit
		// entry.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("프로그램 종료", menu.findItem(1).getTitle().toString());
		shadowOf(activity).clickMenuItem(1);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("청주 시내버스 노선보기 프로그램을 종료합니까?", shadowOf(exit).getMessage().toString());
		// On the menu's question the positive button keeps the app running.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		backKey(activity);
		exit = ShadowAlertDialog.getLatestAlertDialog();
		// The back key's question is worded differently from the menu's, and its negative button,
		// labelled 종 료, is the one that finishes.
		assertEquals("청주 시내버스 프로그램을 종료합니까?", shadowOf(exit).getMessage().toString());
		// The back key only asks: the activity stays until the answer.
		assertFalse(activity.isFinishing());
		assertTrue(exit.isShowing());
		assertEquals("종 료", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
