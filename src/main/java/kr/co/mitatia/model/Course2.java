/*
 * Holds one bus line as loaded from course2. The line list shows busno, name and the start, middle
 * and end names, and courseid ties the line to its stops and its timetable.
 */
package kr.co.mitatia.model;

/**
 * One bus line, as a row of the course2 table.
 */
public class Course2 {
	private String memo;
	private int live_course2; // 1 이면 운행 노선
	private int courseid;
	private int seq;
	/**
	 * Kept as text, so sorted lists put "105" before "15" and "23" before "811".
	 */
	private String busno; // 버스번호
	private String name; // 노선명
	private String startName; // 출발지
	private String middleName; // 경유지
	private String endName; // 도착지
	private int routerId;

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setLive_course2(int live_course2) {
		this.live_course2 = live_course2;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getBusno() {
		return busno;
	}

	public void setBusno(String busno) {
		this.busno = busno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartName() {
		return startName;
	}

	public void setStartName(String startName) {
		this.startName = startName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public void setRouterId(int routerId) {
		this.routerId = routerId;
	}
}
