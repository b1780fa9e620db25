/*
 * Holds only an area name, which DataManager stores through addAtmosphericMain.
 */
package kr.co.mitatia.model;

/**
 * One registered air-quality area, as a row of the atmospheric_main table. The table gives the
 * row its seq.
 */
public class AtmosphericMain {
	private String areaName; // 지역 이름

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
