/*
 * Holds one air-quality record: a sequence number, name and date string, and for each of five
 * pollutants (SO2, CO, NO2, O3, PM10) a string value paired with a float value. It also holds
 * group numbers, a group name and an area name. Every getter and setter reads or writes its field
 * directly, with no checks or conversion.
 */
package kr.co.mitatia.model;

public class AtmosphericData {
	private int seq; // 순번
	private String name; // 이름
	private String date; // 날짜
	/**
	 * Each pollutant is kept twice, as text and as a float. Setting one never updates the other,
	 * so callers must set both to keep them matching.
	 */
	private String sSo2; // SO2 String
	/**
	 * Unset floats stay 0.0f and unset strings stay null, so a zero here can also mean no value
	 * was stored.
	 */
	private float fSo2; // So2 Float
	private String sCo;
	private float fCo;
	private String sNo2;
	private float fNo2;
	private String sO3;
	private float fO3;
	private String sPM10;
	private float fPM10;

	/**
	 * These group fields are stored apart from seq and name; nothing in this class links them.
	 */
	private int group_seq; // Group 순번
	private int atmain_seq; // 대기정보 순번
	private String group_name;
	private String areaName; //해당 그룹에 지역의 이름
	

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public int getGroup_seq() {
		return group_seq;
	}

	public void setGroup_seq(int group_seq) {
		this.group_seq = group_seq;
	}

	public int getAtmain_seq() {
		return atmain_seq;
	}

	public void setAtmain_seq(int atmain_seq) {
		this.atmain_seq = atmain_seq;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Accessor names keep the field's lowercase prefix, so the text is read by getsSo2 and the
	 * number by getfSo2.
	 */
	public String getsSo2() {
		return sSo2;
	}

	public void setsSo2(String sSo2) {
		this.sSo2 = sSo2;
	}

	public float getfSo2() {
		return fSo2;
	}

	public void setfSo2(float fSo2) {
		this.fSo2 = fSo2;
	}

	public String getsCo() {
		return sCo;
	}

	public void setsCo(String sCo) {
		this.sCo = sCo;
	}

	public float getfCo() {
		return fCo;
	}

	public void setfCo(float fCo) {
		this.fCo = fCo;
	}

	public String getsNo2() {
		return sNo2;
	}

	public void setsNo2(String sNo2) {
		this.sNo2 = sNo2;
	}

	public float getfNo2() {
		return fNo2;
	}

	public void setfNo2(float fNo2) {
		this.fNo2 = fNo2;
	}

	public String getsO3() {
		return sO3;
	}

	public void setsO3(String sO3) {
		this.sO3 = sO3;
	}

	public float getfO3() {
		return fO3;
	}

	public void setfO3(float fO3) {
		this.fO3 = fO3;
	}

	public String getsPM10() {
		return sPM10;
	}

	public void setsPM10(String sPM10) {
		this.sPM10 = sPM10;
	}

	public float getfPM10() {
		return fPM10;
	}

	public void setfPM10(float fPM10) {
		this.fPM10 = fPM10;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
}
