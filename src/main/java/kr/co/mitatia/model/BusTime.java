/*
 * Holds one timetable row, filled by setters and read back through the three time getters. The
 * timetable screen compares the end time with the clock to mark a run as rideable.
 */
package kr.co.mitatia.model;

/**
 * One run of a line, as a row of the time table. The times are "HH:mm".
 */
public class BusTime {
	private int no;
	/**
	 * Times are kept as text such as "06:00", a form that LocalTime.parse reads.
	 */
	private String startTime;
	private String middleTime;
	private String endTime;
	private int courseId;
	private String regId;
	private String regDate;

	public void setNo(int no) {
		this.no = no;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getMiddleTime() {
		return middleTime;
	}

	public void setMiddleTime(String middleTime) {
		this.middleTime = middleTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setRegId(String regId) {
		this.regId = regId;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
}
