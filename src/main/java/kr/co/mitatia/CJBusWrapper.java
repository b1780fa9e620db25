/*
 * Base activity that registers itself for spinner selection, clicks, tab changes and radio-group
 * changes, though every one of those handlers is empty here. It also holds the labels for a view
 * menu and a direction spinner, the key used for passing a course id, and a selected-course field.
 * Its one working method builds and shows an HTML-formatted alert with a single button.
 */
package kr.co.mitatia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class CJBusWrapper extends Activity
		implements AdapterView.OnItemSelectedListener,
		View.OnClickListener,
		TabHost.OnTabChangeListener,
		RadioGroup.OnCheckedChangeListener
{
	// 노선 id 전송을 위한
	static final String COURSEID ="courseId";

	// view popup menu
	protected CharSequence[] viewPopupMenu =
		{
			"시간표 보기",
			"상세 정류장 보기",
			"노선지도 보기"
	};

	// 방면 선택 항목
	protected String[] spinnerItems =
		{
			"- 방면 선택[전체] -",
			"시내권역(10~40번대)",
			"시내순환(800번대)",
			"시내변두리(900번대)",
			"증평방면(100번대)",
			"미원방면(200번대)",
			"문의방면(300번대)",
			"신탄진방면(400번대)",
			"조치원방면(500번대)",
			"옥산방면(600번대)",
			"오창진천(700번대)"
	};

	/**
	 * Starts at -100 and is not changed anywhere in this class.
	 */
	protected int SELECTED_COURSE_ID = -100;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	public void onClick(View v)
	{
	}

	@Override
	public void onTabChanged(String tabId)
	{
	}

	/**
	 * The title is wrapped in a font-size tag, and both strings are parsed as HTML without
	 * escaping, so a < or & in either is read as markup.
	 */
	public void showDialog(String title, String message) {
		AlertDialog.Builder adb;
		adb = new AlertDialog.Builder(this);

		adb.setTitle(Html.fromHtml("<font size='3'>" + title + "</font>"));

		adb.setMessage(Html.fromHtml(message))
				.setCancelable(true)
				.setPositiveButton("확 인", new DialogInterface.OnClickListener() {
					// The button only dismisses the dialog, and setCancelable(true) also lets back
					// or an outside tap close it.
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		adb.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
	}
}
