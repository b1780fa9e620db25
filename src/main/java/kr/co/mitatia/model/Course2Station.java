/*
 * Holds one stop of a line: its place in the line, its name and its position as float degrees.
 */
package kr.co.mitatia.model;

/**
 * One stop of a line, as a row of the course2_station table.
 */
public class Course2Station {
	private int course_seq; // 노선 안의 정류장 순번, 1 이 출발지
	private int course2StationId;
	/**
	 * Degrees, e.g. latitude 36.6286 and longitude 127.4562 for the first stop of course 3.
	 */
	private float longitude;
	private float latitude;
	/**
	 * Matches the courseid of the Course2 that the stop belongs to.
	 */
	private int courseId;
	private String courseName; // 정류장 이름

	public int getCourse_seq() {
		return course_seq;
	}

	public void setCourse_seq(int course_seq) {
		this.course_seq = course_seq;
	}

	public void setCourse2StationId(int course2StationId) {
		this.course2StationId = course2StationId;
	}

	public float getLongitude() {
		return longitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
}
