/*
 * Checks DataManager's queries against the database built from the shipped script: the live-line
 * list and its direction filter, stop search, a line's stops and timetable, and the air-quality
 * records. AtmosphericManager is fed hand-built HtmlCleaner td rows. Its records are then written
 * through DataManager and read back through a second DataManager, which shows that stored rows
 * outlast a new start.
 */
package kr.co.mitatia.database.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kr.co.mitatia.AtmosphericManager;
import kr.co.mitatia.model.AtmosphericData;
import kr.co.mitatia.model.AtmosphericMain;
import kr.co.mitatia.model.BusTime;
import kr.co.mitatia.model.Course2;
import kr.co.mitatia.model.Course2Station;

import org.htmlcleaner.TagNode;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer on the database that the app creates from its shipped sample data. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	private Context context;
	private DataManager dataManager;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Constructing DataManager is enough to create the database; the first test checks the
		// file right after this.
		dataManager = new DataManager(context);
	}

	/**
	 * Reduces lines to their bus numbers, so whole lists, order included, compare in one
	 * assertEquals.
	 */
	static List<String> busnos(List<Course2> lines) {
		List<String> out = new ArrayList<String>();
		for (Course2 c : lines) {
			out.add(c.getBusno());
		}
		return out;
	}

	@Test
	public void lineListHoldsEveryLiveLineByBusno() {
		assertTrue(context.getDatabasePath("cjbus.db").exists());
		// Four live lines in busno text order. The line that no longer runs is not in the list.
		assertEquals(List.of("105", "15", "23", "811"), busnos(dataManager.getAllLineData()));
	}

	@Test
	public void directionFilterListsOnlyItsGroup() {
		// Each group key selects only its own lines. A key with no lines yields an empty list
		// rather than null, and the empty key acts as no filter.
		assertEquals(List.of("15", "23"), busnos(dataManager.getLineData("1040")));
		assertEquals(List.of("811"), busnos(dataManager.getLineData("800")));
		assertEquals(List.of("105"), busnos(dataManager.getLineData("100")));
		assertEquals(List.of(), busnos(dataManager.getLineData("700")));
		assertEquals(busnos(dataManager.getAllLineData()), busnos(dataManager.getLineData("")));
	}

	@Test
	public void stopSearchListsEachLiveLineOnce() {
		// 사창사거리 is on 15, on 811 and on the line 16 that no longer runs.
		assertEquals(List.of("15", "811"), busnos(dataManager.searchByNameUseCourse2_station("사창")));
		// A name that matches no stop gives an empty list.
		assertEquals(List.of(), busnos(dataManager.searchByNameUseCourse2_station("없는정류장")));
	}

	@Test
	public void courseStopsAndMap() {
		Course2 course = dataManager.getCourse(3);
		assertEquals("811", course.getBusno());
		assertEquals("충북대학교", course.getStartName());
		assertEquals("육거리", course.getMiddleName());
		assertEquals("청주대학교", course.getEndName());

		ArrayList<Course2Station> stops = dataManager.getCourseStation(3);
		assertEquals(5, stops.size());
		// Stops come back in course_seq order, starting at 1.
		assertEquals(1, stops.get(0).getCourse_seq());
		assertEquals("충북대학교", stops.get(0).getCourseName());
		assertEquals(36.6286f, stops.get(0).getLatitude(), 1e-4);
		assertEquals(127.4562f, stops.get(0).getLongitude(), 1e-4);
		assertEquals("청주대학교", stops.get(4).getCourseName());
		assertTrue(dataManager.mapExist(3));
	}

	@Test
	public void unknownCourseAndLineWithoutStops() {
		// An unknown id gives null. A known line without stops gives an empty list and mapExist
		// false, and in that case the map screen does not open.
		assertNull(dataManager.getCourse(999));
		assertEquals("23", dataManager.getCourse(4).getBusno());
		assertEquals(0, dataManager.getCourseStation(4).size());
		assertFalse(dataManager.mapExist(4));
	}

	@Test
	public void timetableOfALine() {
		ArrayList<BusTime> times = dataManager.getTimeLineByCourseId(1);
		assertEquals(5, times.size());
		assertEquals("06:00", times.get(0).getStartTime());
		assertEquals("06:20", times.get(0).getMiddleTime());
		assertEquals("06:40", times.get(0).getEndTime());
		assertEquals(0, dataManager.getTimeLineByCourseId(999).size());
	}

	/**
	 * Builds one table row as td nodes, each holding its cell text as a content node. The first
	 * cell is the row label, which yields no record.
	 */
	static TagNode[] row(String... cells) {
		TagNode[] nodes = new TagNode[cells.length];
		for (int i = 0; i < cells.length; i++) {
			nodes[i] = new TagNode("td");
			nodes[i].addChild(new org.htmlcleaner.ContentNode(cells[i]));
		}
		return nodes;
	}

	@Test
	public void airQualityTableBecomesOneRecordPerArea() {
		// The constructor's argument becomes every record's group name.
		AtmosphericManager manager = new AtmosphericManager("충북");
		// The title row creates one record for each cell after the label, and the setters below
		// then fill those records by column position.
		manager.initAtmosphericUsingTitle(row("지역", "청주", "충주"));
		manager.setDates(row("날짜", "2010-04-15", "2010-04-16"));
		manager.setSo2(row("SO2", "0.004ppm", "-"));
		manager.setCo(row("CO", "0.5PPM", "0.4ppm"));
		manager.setNo2(row("NO2", "0.021ppm", "0.018ppm"));
		// Built by hand so that only the 청주 column is a TagNode; the label and the 충주 column are
		// plain strings.
		manager.setO3(new Object[] { "O3", row("", "0.030ppm")[1], "점검중" });
		manager.setPM10(row("PM10", "45\u338d/\u33a5", "38\u338d/\u33a5"));

		// getData is keyed by column from 1: 청주 is at 1 and 충주 at 2, and the size counts only
		// those two.
		assertEquals(2, manager.getData().size());
		AtmosphericData cheongju = manager.getData().get(1);
		assertEquals("청주", cheongju.getAreaName());
		assertEquals("충북", cheongju.getGroup_name());
		assertEquals("2010-04-15", cheongju.getDate());
		assertEquals("0.004ppm", cheongju.getsSo2());
		assertEquals(0.004f, cheongju.getfSo2(), 1e-6);
		// Units are dropped for the float: "0.5PPM" gives 0.5 whatever the letter case, and 45
		// followed by the PM10 unit gives 45.
		assertEquals(0.5f, cheongju.getfCo(), 1e-6);
		assertEquals(0.021f, cheongju.getfNo2(), 1e-6);
		assertEquals(0.03f, cheongju.getfO3(), 1e-6);
		assertEquals(45f, cheongju.getfPM10(), 1e-6);

		AtmosphericData chungju = manager.getData().get(2);
		assertEquals("충주", chungju.getAreaName());
		// A value that is not a number keeps its text and leaves the float at 0; a cell that is not
		// a TagNode is skipped.
		assertEquals("-", chungju.getsSo2());
		assertEquals(0f, chungju.getfSo2(), 0);
		assertNull(chungju.getsO3());
		assertEquals(38f, chungju.getfPM10(), 1e-6);

		// Looking up an area name returns the stored record itself, or null for an area not in the
		// table. Removing a record drops it from getData.
		assertSame(chungju, manager.getAtmosphericByName("충주"));
		assertNull(manager.getAtmosphericByName("대전"));
		manager.removeAtmospheric(chungju);
		assertEquals(1, manager.getData().size());
	}

	@Test
	public void airQualityRecordsAreStoredAndListedWithTheirArea() throws Exception {
		// Registers both areas in atmospheric_main first, since the stored data is listed together
		// with its area.
		for (String area : new String[] { "청주", "충주" }) {
			AtmosphericMain main = new AtmosphericMain();
			main.setAreaName(area);
			dataManager.addAtmosphericMain(main);
		}
		AtmosphericManager manager = new AtmosphericManager("충북");
		manager.initAtmosphericUsingTitle(row("지역", "청주", "충주"));
		manager.setSo2(row("SO2", "0.004ppm", "0.003ppm"));
		// Adding the whole map writes both records under one shared group_seq.
		dataManager.addAtmosphericData(manager.getData());

		AtmosphericData one = new AtmosphericData();
		one.setAreaName("충주");
		one.setGroup_name("충북");
		one.setDate("2010-04-16");
		one.setsPM10("38");
		one.setfPM10(38f);
		// A single record added afterwards gets the next group_seq, one above the map's group.
		dataManager.addAtmosphericData(one);

		// A second start keeps what is stored: the database is created only once.
		ArrayList<AtmosphericData> list = new DataManager(context).getAllAtmosphericDataList();
		assertEquals(3, list.size());
		int firstGroup = -1;
		for (AtmosphericData data : list) {
			// Records from the map have no date because setDates was never called; the single
			// record has one, and that tells the two kinds apart.
			if (data.getDate() == null) {
				// The whole map is stored as one group.
				assertTrue(firstGroup == -1 || firstGroup == data.getGroup_seq());
				firstGroup = data.getGroup_seq();
				assertEquals(data.getAreaName().equals("청주") ? 0.004f : 0.003f, data.getfSo2(), 1e-6);
			} else {
				assertEquals("충주", data.getAreaName());
				assertEquals(38f, data.getfPM10(), 1e-6);
				assertEquals(firstGroup + 1, data.getGroup_seq());
			}
		}
	}
}
