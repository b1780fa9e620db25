/*
 * Builds one AtmosphericData record per column of a parsed HTML table and stores them by column
 * index. initAtmosphericUsingTitle must run first: it creates a record for each title cell after
 * index 0, with the area name and group name. Each setter then walks another row by the same index
 * and fills that column's record with the cell text and, when it parses, a float value. Callers
 * read records by area name or through the map itself.
 */
package kr.co.mitatia;

import java.util.HashMap;

import kr.co.mitatia.model.AtmosphericData;

import org.htmlcleaner.TagNode;

public class AtmosphericManager {
	/**
	 * Keys are cell positions starting at 1, shared by every row setter to find a column's record.
	 */
	private HashMap<Integer, AtmosphericData> list = new HashMap<Integer, AtmosphericData>();
	private String group_name;

	public AtmosphericManager(String groupname) {
		this.group_name = groupname;
	}

	public void initAtmosphericUsingTitle(Object[] titles) {
		int i = 0;
		for (Object object : titles) {
			AtmosphericData tmpAt = new AtmosphericData();
			if (i != 0) {
				tmpAt.setGroup_name(group_name);
				tmpAt.setAreaName(((TagNode) object).getText().toString());
				addAtmospheric(i, tmpAt);
			}
			i++;
		}
	}

	public void setDates(Object[] dates) {
		int i = 0;
		for (Object object : dates) {
			if (i != 0) {
				// The row must not be longer than the title row, because each index i needs a
				// record added by initAtmosphericUsingTitle.
				this.list.get(i).setDate(((TagNode) object).getText().toString());
			}
			i++;
		}
	}

	public void setSo2(Object[] so2s) {
		int i = 0;
		for (Object object : so2s) {
			if (i != 0) {
				this.list.get(i).setsSo2(((TagNode) object).getText().toString());
				try {
					// "0.005ppm" becomes "0.005PPM", then "0.005", then 0.005f. If parsing fails,
					// the text is still stored but the float field keeps its old value.
					float tmpf = Float.parseFloat(((TagNode) object).getText().toString().toUpperCase().replace("PPM", ""));
					this.list.get(i).setfSo2(tmpf);
				} catch (Exception e) {
				}
			}
			i++;
		}
	}

	public void setCo(Object[] co2s) {
		int i = 0;
		for (Object object : co2s) {
			if (i != 0) {
				this.list.get(i).setsCo(((TagNode) object).getText().toString());

				try {
					float tmpf = Float.parseFloat(((TagNode) object).getText().toString().toUpperCase().replace("PPM", ""));
					this.list.get(i).setfCo(tmpf);
				} catch (Exception e) {
				}
			}
			i++;
		}
	}

	public void setNo2(Object[] no2s) {
		int i = 0;
		for (Object object : no2s) {
			if (i != 0) {
				this.list.get(i).setsNo2(((TagNode) object).getText().toString());

				try {
					float tmpf = Float.parseFloat(((TagNode) object).getText().toString().toUpperCase().replace("PPM", ""));
					this.list.get(i).setfNo2(tmpf);
				} catch (Exception e) {
				}
			}
			i++;
		}
	}

	public void setO3(Object[] o3s) {
		int i = 0;
		for (Object object : o3s) {
			if (i != 0) {
				// Cells that are not TagNode instances are skipped and leave that record's O3
				// fields unchanged.
				if (object instanceof TagNode) {
					this.list.get(i).setsO3(((TagNode) object).getText().toString());

					try {
						float tmpf = Float.parseFloat(((TagNode) object).getText().toString().toUpperCase().replace("PPM", ""));
						this.list.get(i).setfO3(tmpf);
					} catch (Exception e) {
					}
				}
			}
			i++;
		}
	}

	public void setPM10(Object[] pm10s) {
		int i = 0;
		for (Object object : pm10s) {
			if (i != 0) {
				if (object instanceof TagNode) {
					this.list.get(i).setsPM10(((TagNode) object).getText().toString());

					try {
						// Only the escaped unit text is removed, with no upper-casing, so other
						// suffixes make the parse fail.
						float tmpf = Float.parseFloat(((TagNode) object).getText().toString().replace("\u338d/\u33a5", ""));
						this.list.get(i).setfPM10(tmpf);
					} catch (Exception e) {

					}
				}
			}
			i++;
		}
	}

	public AtmosphericData getAtmosphericByName(String key) {
		// Linear scan that returns the first match in map iteration order, or null if no area
		// matches. key must not be null.
		for (AtmosphericData at : list.values()) {
			if (key.equals(at.getAreaName())) {
				return at;
			}
		}
		return null;
	}

	public void addAtmospheric(int key, AtmosphericData at) {
		list.put(key, at);
	}

	public void removeAtmospheric(AtmosphericData at) {
		// Removing through the values view also drops that record's index key.
		list.values().remove(at);
	}

	public HashMap<Integer, AtmosphericData> getData() {
		return list;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
}
