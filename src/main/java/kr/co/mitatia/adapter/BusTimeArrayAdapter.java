/*
 * Adapter that shows bus timetable rows, each with a start, middle and end time labelled by the
 * stop names it is given. The constructor hands the same list to ArrayAdapter and then filters
 * that list in place by searchMode. "allow" keeps rows whose end time is still later than the
 * current clock, "notallow" keeps the others, and "all" or any other value keeps everything.
 * getView runs the same clock check again at draw time to set each row's radio button.
 */
package kr.co.mitatia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import kr.co.mitatia.R;
import kr.co.mitatia.model.BusTime;

public class BusTimeArrayAdapter extends ArrayAdapter<BusTime> {

	private ArrayList<BusTime> items;
	private String startName;
	private String middleName;
	private String endName;
	public static final String MODE_ALL = "all";
	public static final String MODE_ALLOW = "allow";
	public static final String MODE_NOT_ALLOW = "notallow";

	private String searchMode = MODE_ALL;

	public BusTimeArrayAdapter(Context context, int textViewResourceId,
			ArrayList<BusTime> items, String startName, String middleName, String endName, String searchMode) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.startName = startName;
		this.middleName= middleName;
		this.endName = endName;
		this.searchMode = searchMode;
		// Must run after items and searchMode are assigned; because it edits the list ArrayAdapter
		// holds, the adapter's count reflects the filtered rows.
		checkTimeList();
	}

	// Drops entries that do not match the rideable filter
	private void checkTimeList() {
		

		// searchMode must not be null, since equals is called on it.
		if (!searchMode.equals(MODE_ALL)) {

			// Removing through the iterator is what lets entries be dropped during the loop
			// without a ConcurrentModificationException.
			Iterator<BusTime> it = items.iterator();
			while (it.hasNext()) {
				BusTime tmpTime = it.next();
				if (searchMode.equals(MODE_ALLOW)) {
					if (!checkTime(tmpTime.getEndTime())) {
						it.remove();
					}
				} else if (searchMode.equals(MODE_NOT_ALLOW)) {
					if (checkTime(tmpTime.getEndTime())) {
						it.remove();
					}
				}
			}

		}
	}



	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// A recycled convertView skips inflation, so every field below is overwritten on each
			// call.
			row = inflater.inflate(R.layout.time_detail, null);

		}

		final BusTime time = items.get(position);

		if (time != null) {
			RadioButton radioBtn = (RadioButton) row.findViewById(R.id.bustime_radio);
			TextView startTime = (TextView) row.findViewById(R.id.bustime_startText);
			TextView middleTime = (TextView) row.findViewById(R.id.bustime_middleEndText);
			TextView endTime = (TextView) row.findViewById(R.id.bustime_endText);
			TextView blank_top = (TextView) row.findViewById(R.id.bustime_blank_top);
			TextView blank_bottom = (TextView) row.findViewById(R.id.bustime_blank_bottom);

			if (radioBtn != null) {

				// The clock is read again at draw time, so a row kept under "allow" shows red once
				// its end time passes while the list is on screen.
				if (!checkTime(time.getEndTime())) {
					
					radioBtn.setChecked(false);
					radioBtn.setTextColor(Color.RED);
					radioBtn.setText("탑승불");
				}
				else{
					
					radioBtn.setChecked(true);
					radioBtn.setTextColor(Color.GREEN);
					radioBtn.setText("탑승가");
				}
			}
			if (startTime != null) {

				startTime.setText(Html.fromHtml("『" + startName + "』"
						+ time.getStartTime()));
			}

			if (middleTime!= null) {

				middleTime.setText(Html.fromHtml("『" + middleName + "』"
						+ time.getMiddleTime()));
			}

			if (endTime != null) {

				endTime.setText(Html.fromHtml("『" + endName + "』"
						+ time.getEndTime()));
			}

			if (blank_top != null) {
				blank_top.setText(Html
						.fromHtml("<font color='red'>▼</font>"));
			}

			if (blank_bottom != null) {

				blank_bottom.setText(Html
						.fromHtml("<font color='red'>▼</font>"));
			}

		}

		return row;
	}

	public void finish() {
		// Removes the first row; needs at least one item, or getItem(0) throws.
		remove(getItem(0));

	}


	// True while the given "HH:mm" end time is still later than now
	private boolean checkTime(String endTime) {
		// Strings shorter than three characters count as already passed.
		if (endTime.length() < 3) {
			return false;
		}
		// Only the end time is trimmed; "14:05" splits into "14" and "05", while "14:05:00" gives
		// three parts and returns false.
		String[] splitArray = endTime.trim().split(":");
		if (splitArray.length != 2) {

			return false;

		} else {
			Calendar cal = Calendar.getInstance();
			int nowHour = cal.get(Calendar.HOUR_OF_DAY);
			int nowMinute = cal.get(Calendar.MINUTE);

			try {
				int endHour = Integer.parseInt(splitArray[0]);
				int endMinute = Integer.parseInt(splitArray[1]);

				// Example: at 14:03 with end "14:05", hours match and 3 < 5 gives true; at 14:05
				// it gives false, so an equal minute counts as passed.
				if (nowHour == endHour) {

					if (nowMinute < endMinute) {

						return true;

					} else {

						return false;
					}

				}

				// Hours are compared within one day only: at 23:50, an end of "00:30" gives false.
				if (nowHour < endHour  ) {
					
					return true;
					
				} else{
					
					return false;
					
				}
			} catch (Exception e) {
				return false;
			}

		}
	}

}
