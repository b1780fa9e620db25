/*
 * Main screen of a city bus route browser. A tab host holds a route list, a station-name search, a
 * timetable and an info tab, all fed by one IDataManager created in onCreate. Picking a route in
 * the list or in the search results opens a choice dialog that leads to goTimeTab,
 * showDetailDestination or goMapTab. These store the course id in SELECTED_COURSE_ID, which
 * onTabChanged and the rideable radio group read later. Search runs on a worker thread that fills
 * searchList and posts the view update back through handler while a managed progress dialog is
 * shown.
 */
package kr.co.mitatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import kr.co.mitatia.adapter.BusTimeArrayAdapter;
import kr.co.mitatia.adapter.Course2ArrayAdapter;
import kr.co.mitatia.database.dao.IDataManager;
import kr.co.mitatia.database.dao.impl.DataManager;
import kr.co.mitatia.model.AtmosphericData;
import kr.co.mitatia.model.BusTime;
import kr.co.mitatia.model.Course2;
import kr.co.mitatia.model.Course2Station;

/**
 * Tab, spinner, search button and radio group listeners are all registered as this, so the
 * overrides below receive their callbacks.
 */
public class CJBus extends CJBusWrapper {

	// progressDialog 간단 구현
	// handler + thread
	private Handler handler = new Handler();
	/**
	 * Captured on the UI thread in onClick. It is then read by the worker thread, by
	 * onCreateDialog for the progress message, and by the result toast.
	 */
	private String keyword;
	/**
	 * Built in onCreateDialog and closed by either search result path, which also calls
	 * removeDialog so the next search builds a fresh instance.
	 */
	ProgressDialog progressDialog;
	/**
	 * Same id for showDialog, onCreateDialog and removeDialog, so all three refer to one managed
	 * dialog.
	 */
	private static final int PROGRESS_DIALOG = 0;

	private TabHost mTabHost;

	/**
	 * These strings are the tags given to newTabSpec, and onTabChanged compares tabId against
	 * them, so a changed tag must change in both places.
	 */
	private String TAB_FIRST_ID = "tab1";
	private String TAB_SECOND_ID = "tab2";
	private String TAB_THIRD_ID = "tab3";
	private String TAB_FOUTH_ID = "tab4";
	private String TAB_FIFTH_ID = "tab5";

	private Spinner spinner;
	private ListView busListView;
	private ListView searchBusListView;
	private ListView bustimeListView;
	/**
	 * Written by the search worker thread and read on the UI thread by updateSearchResults once
	 * handler runs it.
	 */
	ArrayList<Course2> searchList;

	private EditText searchKeywordText;

	private RadioGroup rideableRadioGroup;

	/**
	 * Replaced by a new builder on every route click in either list, so it holds only the latest
	 * dialog.
	 */
	private AlertDialog.Builder lineDialogBuilder;
	
	/**
	 * Single data source for every tab, assigned once in onCreate.
	 */
	IDataManager dataManager;
	
	private Runnable atmosphericRunner = new Runnable(){
		public void run(){
			Message msg = new Message();
			msg.what=0;
			atmosphericHandler.sendMessage(msg);
		}
	};
	Handler atmosphericHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 0:
				String tmpString="";
				ArrayList<AtmosphericData> reallist = dataManager.getAllAtmosphericDataList();
				for(AtmosphericData atmosphericData:reallist){
					tmpString+="areaName:"+atmosphericData.getAreaName()+",GroupName:"+atmosphericData.getGroup_name()+","+atmosphericData.getDate()+",So2:"+atmosphericData.getsSo2()+"<br/><br/>";
				}
				TextView atTitle = (TextView) findViewById(R.id.atmosphericTitle);
				atTitle.setText(Html.fromHtml(tmpString));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initTabHost and initSpinner because both look up views by
		// id in the main layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		initTabHost();
		initSpinner();

		// Get a ListView from main view
		try{
			// The constructor may throw IOException: a toast is shown and the screen closes. On an
			// SQLException only a toast is shown and onCreate goes on wiring the remaining views.
			dataManager = new DataManager(getApplicationContext());
			// The route list starts with every line. The spinner later swaps in a filtered adapter
			// on the same ListView.
			Course2ArrayAdapter aa = new Course2ArrayAdapter(this,
					R.layout.course_detail, dataManager.getAllLineData());
			busListView = (ListView) findViewById(R.id.busListView);
			// Assign adapter to ListView
			busListView.setAdapter(aa);
			busListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			// This click listener stays attached when onItemSelected replaces the adapter, because
			// only setAdapter is called on the same view.
			busListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					final Course2 selCourse = (Course2) parent
							.getItemAtPosition(position);

					lineDialogBuilder = new AlertDialog.Builder(CJBus.this);
					lineDialogBuilder
							.setTitle(Html
									.fromHtml("<font size='1'>버스번호 : "
											+ selCourse.getBusno()));
					lineDialogBuilder.setCancelable(true);

					// -1 preselects nothing. A tap closes the dialog and dispatches by index: 0
					// goes to the timetable, 1 to the station list, 2 to the map, and any other
					// index does nothing.
					lineDialogBuilder.setSingleChoiceItems(viewPopupMenu, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int item) {
									dialog.dismiss();
									if (item == 0) {
										goTimeTab(selCourse.getCourseid());
									} else if (item == 1) {
										showDetailDestination(selCourse.getCourseid());
									} else if (item == 2) {
										goMapTab(selCourse.getCourseid());
									}
								}
							});
					lineDialogBuilder.setNegativeButton("닫기",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});
					lineDialogBuilder.show();
				}
			});
		} catch (IOException ex) {
			Toast.makeText(getApplicationContext(), "Database 초기화 에러 발생", Toast.LENGTH_LONG).show();
			// Without a database the screen can't show anything, so the activity closes after the
			// toast.
			finish();
		} catch (SQLException ex) {
			Toast.makeText(getApplicationContext(), "Database 에러 발생", Toast.LENGTH_LONG).show();
		}

		searchKeywordText = (EditText) findViewById(R.id.searchKeywordText);
		ImageButton searchBtn = (ImageButton) findViewById(R.id.searchButton);
		// Handled by onClick below, which starts the background search.
		searchBtn.setOnClickListener(this);
		
		// Init SystemInfoTab - TextView
		initSystemInfo();

		rideableRadioGroup = (RadioGroup) findViewById(R.id.rideable_option_group);
		rideableRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initTabHost() {
		mTabHost = (TabHost) findViewById(R.id.tabHost);
		// setup() must come before addTab when the TabHost is looked up by id instead of being
		// hosted by a TabActivity.
		mTabHost.setup();

		// Tabs take indices 0 to 3 in the order they are added. goTimeTab switches to index 2, and
		// the buttons in onTabChanged switch to 0 and 1.
		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_FIRST_ID)
				.setIndicator("노선",
						getResources().getDrawable(R.drawable.tabicno_lines))
				.setContent(R.id.listView));

		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_SECOND_ID)
				.setIndicator("찾기",
						getResources().getDrawable(R.drawable.tabicon_search))
				.setContent(R.id.searchView));

		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_THIRD_ID)
				.setIndicator("시간표",
						getResources().getDrawable(R.drawable.tabicon_clock))
				.setContent(R.id.timeView));

		mTabHost.addTab(mTabHost
				.newTabSpec(TAB_FIFTH_ID)
				.setIndicator("정보",
						getResources().getDrawable(R.drawable.tabicno_settings))
				.setContent(R.id.systemInfoView));

		// Registered after all tabs are added, so adding them reports no tab changes to
		// onTabChanged.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setCurrentTab(0);
	}

	private void initSystemInfo() {
		// Init SystemInfoTab - TextView
		TextView systemInfoProgramInfoTxt = (TextView) findViewById(R.id.systemInfoProgramInfoTxt);
		systemInfoProgramInfoTxt
				.setText(Html
						.fromHtml("본 프로그램은 청주 시내버스 노선을 쉽게 찾을 수 있도록 제공되는"
								+ "<font color='yellow'>무상 솔루션</font>입니다."
								+ "<br/>청주 시민 또는 청주를 방문하신 모든이에게 "
								+ " 쉽고 편리하게 사용할 수 있도록  정보를 제공하여 드리겠습니다."));

		TextView systemInfoProgramInfoHistoryTxt = (TextView) findViewById(R.id.systemInfoProgramInfoHistoryTxt);
		systemInfoProgramInfoHistoryTxt
				.setText(Html
						.fromHtml("- 2010.04.15 : V.1.0.0[ 등록 버전 ]"));

		
		TextView systemInfoProgramInfoDevInfoTxt = (TextView) findViewById(R.id.systemInfoProgramInfoDevInfoTxt);
		systemInfoProgramInfoDevInfoTxt
				.setText(Html
						.fromHtml("<font color='yellow'>샘플소프트</font> 홈페이지에서 Q&A및 요구사항을 등록 하실 수 있습니다."
								+ "<br/><br/>"
								+ "- 스마트 홈페이지 : http://m.samplesoft.example <br/>"
								+ "- 홈페이지 : http://www.samplesoft.example<br/>"));
		// Runs after setText so it can scan the final text and make the web addresses in it
		// clickable.
		Linkify.addLinks(systemInfoProgramInfoDevInfoTxt,
				Linkify.ALL);

		TextView systemInfoProgramInfoRefTxt = (TextView) findViewById(R.id.systemInfoProgramInfoRefTxt);
		systemInfoProgramInfoRefTxt.setText(Html
						.fromHtml("- 청주시내버스  노선정보 <br/>- 대전 청주 광역BIS 정류정 정보"));

		TextView systemInfoProgramInfoManualTitle = (TextView) findViewById(R.id.systemInfoProgramInfoManualTxt);
		systemInfoProgramInfoManualTitle
				.setText(Html
						.fromHtml("- 노선 : 원하는 노선 선택."
								+ "<br/>- 찾기 : 정류장 명 입력 , 검색  노선 선택."
								+ "<br/>- 시간표: 노선 또는 찾기에서 선택한 노선의 시간표를 확인."
								+ "<br/>- 시스템 정보 : 시스템 정보 확인."
								+ "<br/>- 노선지도 보기 : 지도에서 노선 정류장의 위치,가상 시물레이션을 통해 경로를 재 확인."
								+ "<br/><font color='red'>* 노선지도 보기는 인터넷 가능 환경에서 가능.</font>"));
	}

	/**
	 * Each position in spinnerItems is decoded by number in onItemSelected, so the item order and
	 * that method's position checks must agree.
	 */
	private void initSpinner() {
		ArrayAdapter<String> spinerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerItems);
		spinner = (Spinner) findViewById(R.id.listViewSpinner);
		spinner.setAdapter(spinerAdapter);
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * If getCourse returns null, placeholder headings are shown, SELECTED_COURSE_ID is left
	 * unchanged and the tab stays where it is. Otherwise the timetable for the course is built in
	 * MODE_ALL and shown.
	 */
	private void goTimeTab(int courseId) {
		Course2 selectCourse = dataManager.getCourse(courseId);
		
		if(selectCourse==null){
			TextView timeViewNo =  (TextView)findViewById(R.id.timeViewBusNoText);
			timeViewNo.setText(Html.fromHtml("<font color='red'>버스번호 : 선택된 버스 없음.</font>"));
			
			TextView timeViewName =  (TextView)findViewById(R.id.timeViewNameText);
			timeViewName.setText(Html.fromHtml("<font color='yellow'>노선 : 선택된 노선  없음.</font>"));
			
		}else{
			// Get All TimeLine
			SELECTED_COURSE_ID = courseId;
			
			TextView timeViewNo =  (TextView)findViewById(R.id.timeViewBusNoText);
			timeViewNo.setText(Html.fromHtml("<font color='red'>버스번호 : "+selectCourse.getBusno()+"</font>"));
			
			TextView timeViewName =  (TextView)findViewById(R.id.timeViewNameText);
			timeViewName.setText(Html.fromHtml("<font color='yellow'>노선 : "+selectCourse.getName()+"</font>"));
			
			ArrayList<BusTime> busTimeList = dataManager.getTimeLineByCourseId(courseId);
			
			BusTimeArrayAdapter aa = new BusTimeArrayAdapter(this,
					R.layout.course_detail, busTimeList, selectCourse.getStartName(),
					selectCourse.getMiddleName(), selectCourse.getEndName(), BusTimeArrayAdapter.MODE_ALL);
			// The timetable adapter gets the course's start, middle and end names along with the
			// time rows it renders.
			bustimeListView = (ListView) findViewById(R.id.bustimeListView);
			// Assign adapter to ListView
			bustimeListView.setAdapter(aa);
			bustimeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
			// The id was stored above, before this switch, so the onTabChanged call it triggers
			// sees a selected course and skips the no-route warning.
			mTabHost.setCurrentTab(2);
		}	
	}

	private void goMapTab(int courseId) {
		// The id is stored even when no map exists and the info dialog is shown instead.
		SELECTED_COURSE_ID = courseId;
		
		if (dataManager.mapExist(courseId)) {
			Intent mapIntent = new Intent(getBaseContext(), CJBusMap.class);
			mapIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			// The map activity receives the course id as an int extra under the COURSEID key.
			mapIntent.putExtra(COURSEID, SELECTED_COURSE_ID);
			startActivity(mapIntent);
		} else {
			showDialog("정 보", "노선지도  정보가 존재하지 않습니다.");
		}
	}

	/**
	 * The station list is gated by mapExist, the same check goMapTab uses. When it is false, only
	 * an info dialog appears.
	 */
	private void showDetailDestination(int courseId) {
		SELECTED_COURSE_ID = courseId;
		Course2 selCourse = dataManager.getCourse(courseId);		
		
		if (dataManager.mapExist(courseId)) {
			

			Context mContext = getApplicationContext();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Station rows are added to buslistdialog_linerLayout inside this inflated layout,
			// which then becomes the alert dialog's whole content.
			View dialog_layout = inflater.inflate(R.layout.destlist_dialog,
					(ViewGroup) findViewById(R.id.buslistdialog));
			TextView buslistdialog_title = (TextView) dialog_layout
					.findViewById(R.id.buslistdialog_title);

			buslistdialog_title.setText(Html.fromHtml(selCourse.getBusno()
					+ " 상세 정류장"));

			ArrayList<Course2Station> stationList = dataManager.getCourseStation(courseId);
			LinearLayout liner = (LinearLayout) dialog_layout
					.findViewById(R.id.buslistdialog_linerLayout);
			
			// i counts rows from 1, so i == size marks the last station. The first station is
			// recognised by course_seq == 1 instead, and that check wins if one station is both.
			// Example: three stations with seq 1, 2, 3 give 출발지, a plain name, then 도착지.
			int i=0;
			for(Course2Station course2Station:stationList){
				i++;
				TextView vw = new TextView(getApplicationContext());
				
				if(course2Station.getCourse_seq()==1){
					vw.setText(Html.fromHtml("<font color='yellow'>출발지 : "
						+ course2Station.getCourseName()+ "</font>"));
				} else if(i==stationList.size()){
					vw.setText(Html.fromHtml("<font color='yellow'>도착지 : "
						+ course2Station.getCourseName() + "</font>"));
				}else{
					vw.setText(Html.fromHtml(course2Station.getCourseName()));
				}
				// Padding is 10 px on the left and bottom. setTextSize(18) is in scaled pixels.
				vw.setPadding(10, 0, 0, 10);
				vw.setTextSize(18);
				vw.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				liner.addView(vw);
			}

			AlertDialog.Builder showDestDialog = new AlertDialog.Builder(this);

			showDestDialog.setNegativeButton("닫 기",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});

			showDestDialog.setView(dialog_layout);
			showDestDialog.show();
		} else {
			showDialog("정 보", "노선정류장 정보가 존재하지 않습니다.");
		}
	}
	/**
	 * Position 0 reloads every line, and positions 1 to 10 pass a fixed group key to getLineData;
	 * for example, 2 passes "800". Any other position leaves aa null, so setAdapter(null) shows no
	 * rows.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Course2ArrayAdapter aa = null;
		try {
			if (position == 0) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getAllLineData());
			}
			if (position == 1) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("1040"));
			}
			if (position == 2) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("800"));
			}
			if (position == 3) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("900"));
			}
			if (position == 4) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("100"));
			}
			if (position == 5) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("200"));
			}
			if (position == 6) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("300"));
			}
			if (position == 7) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("400"));
			}
			if (position == 8) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("500"));
			}
			if (position == 9) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("600"));
			}
			if (position == 10) {
				aa = new Course2ArrayAdapter(this, R.layout.course_detail,
						dataManager.getLineData("700"));
			}
			// Only the adapter and choice mode are replaced. The click listener from onCreate
			// remains on the ListView.
			busListView = (ListView) findViewById(R.id.busListView);
			busListView.setAdapter(aa);
			busListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		} catch (SQLException ex) {
			Toast.makeText(getApplicationContext(), "Database 에러 발생", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {

		// Read once on the UI thread before the thread starts, so the worker, the dialog text and
		// the toast all use the same string.
		keyword = searchKeywordText.getText().toString();

		// A null ThreadGroup puts the worker in the current thread's group.
		Thread thread = new Thread(null, getSearchListThread);
		thread.start();
		// The progress dialog opens right after the thread starts. updateSearchResults closes it, or
		// the worker's error path when the search throws.
		showDialog(PROGRESS_DIALOG);

	}

	/**
	 * Activity.showDialog calls this only when no cached dialog exists for the id. Because both
	 * search result paths call removeDialog, each search rebuilds the dialog and its message shows
	 * the new keyword.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			progressDialog = new ProgressDialog(CJBus.this);
			progressDialog
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// An empty keyword gets the generic message without a prefix.
			if (keyword.length() > 0) {
				progressDialog.setMessage(keyword
						+ "로  데이터 검색중...");
			} else {
				progressDialog.setMessage("데이터 검색중...");
			}
			return progressDialog;
		default:
			return null;
		}
	}

	/**
	 * Runs off the UI thread, so it only stores searchList and posts the view update through
	 * handler. An exception is logged and only the progress dialog is closed.
	 */
	private Runnable getSearchListThread = new Runnable() {
		public void run() {
			try {
				searchList = dataManager.searchByNameUseCourse2_station(keyword);
				// handler was created on the UI thread with the activity, so updateSearchResults
				// runs there and may touch views.
				handler.post(updateSearchResults);
			} catch (Exception e) {
				Log.e("searchList", e.toString());
				// The error path must also close the spinner on the UI thread; otherwise it would
				// stay up with no result to replace it.
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						removeDialog(PROGRESS_DIALOG);
					}
				});
			}
		}
	};
	/**
	 * Runs on the UI thread. It rebinds the search list to a new adapter, attaches the same route
	 * dialog used by the route list, then closes the progress dialog and reports the count.
	 */
	private Runnable updateSearchResults = new Runnable() {
		public void run() {
			if (searchList != null) {

				Course2ArrayAdapter courseAdapter = new Course2ArrayAdapter(
						getApplicationContext(), R.layout.course_detail,
						searchList);

				searchBusListView = (ListView) findViewById(R.id.searchBusListView);
				searchBusListView.setAdapter(courseAdapter);
				searchBusListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				// Set again on every search, and setOnItemClickListener replaces the previous
				// listener, so only one is ever active.
				searchBusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								final Course2 selCourse = (Course2) parent
										.getItemAtPosition(position);

								lineDialogBuilder = new AlertDialog.Builder(
										CJBus.this);
								lineDialogBuilder
										.setTitle(Html
												.fromHtml("<font size='1'>버스번호 : "
														+ selCourse.getBusno()));
								lineDialogBuilder.setCancelable(true);

								lineDialogBuilder.setSingleChoiceItems(
										viewPopupMenu, -1,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int item) {
												dialog.dismiss();
												if (item == 0) {
													goTimeTab(selCourse
															.getCourseid());
												} else if (item == 1) {
													showDetailDestination(selCourse
															.getCourseid());
												} else if (item == 2) {
													goMapTab(selCourse
															.getCourseid());
												}
											}
										});
								lineDialogBuilder.setNegativeButton("닫기",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										});
								lineDialogBuilder.show();
							}
						});
			}
			// dismiss hides the dialog now, and removeDialog drops the cached instance so
			// onCreateDialog runs on the next search.
			progressDialog.dismiss();
			removeDialog(PROGRESS_DIALOG);
			// The toast reports the result count; for example, three routes found give "총 3 개"
			// after the quoted keyword.
			Toast.makeText(CJBus.this,
					"'" + keyword + "' 로 검색 결과 총 "
							+ searchList.size() + " 개",
					Toast.LENGTH_LONG).show();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item id is 1, the value onOptionsItemSelected matches to open the exit dialog.
		MenuItem mi2 = menu.add(0, 1, 1, "프로그램 종료");
		mi2.setIcon(R.drawable.menuitem_exit);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Id 0 is consumed with no action. Id 1 asks for confirmation, and any other id returns
		// false so default handling applies.
		switch (item.getItemId()) {
		case 0:
			return true;
		case 1:
			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(
					this);
			exitDialogBuilder.setTitle(Html.fromHtml("프로그램 종료"));
			exitDialogBuilder.setCancelable(true);
			exitDialogBuilder
					.setMessage(Html.fromHtml("청주 시내버스 노선보기 프로그램을 종료합니까?"));
			// Exit is on the negative button and cancel on the positive. The cancel handler is
			// empty because pressing any alert button already closes the dialog.
			exitDialogBuilder.setNegativeButton("종 료",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							CJBus.this.finish();
						}
					});
			exitDialogBuilder.setPositiveButton("취 소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			exitDialogBuilder.show();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onTabChanged(String tabId) {

		// Only the timetable tab, and only when SELECTED_COURSE_ID equals -100, shows this
		// warning. It is not cancelable, so the user must pick one of its two buttons.
		if (SELECTED_COURSE_ID == -100 && tabId.equals(TAB_THIRD_ID)) {
			AlertDialog.Builder timeDialog = new AlertDialog.Builder(this);
			timeDialog.setTitle("알림");
			timeDialog
					.setMessage(
							Html.fromHtml("<strong>선택된 노선이 없습니다.</strong>"
									+ "<br/><br/>" + "노선 선택 및 노선 찾기로 이동하세요."))
					.setCancelable(false)
					.setPositiveButton("노선 선택",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Index 0 is the route list tab and index 1 the search tab,
									// following the order in initTabHost.
									mTabHost.setCurrentTab(0);
									dialog.dismiss();
								}
							})
					.setNegativeButton("노선 찾기",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									mTabHost.setCurrentTab(1);
									dialog.dismiss();
								}
							});
			timeDialog.show();
		} else if (tabId.equals(TAB_FOUTH_ID)) {
		}

	}

	/**
	 * Each option reloads the course and timetable for SELECTED_COURSE_ID and rebuilds the
	 * adapter. The three branches differ only in the mode passed: MODE_ALL, MODE_ALLOW or
	 * MODE_NOT_ALLOW.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// The checked button is fetched from the group's current selection rather than from
		// checkedId, and its id picks the branch.
		RadioButton selRadioBtn = (RadioButton) findViewById(group
				.getCheckedRadioButtonId());

		if (selRadioBtn.getId() == R.id.rideable_option_all) {
			
			// selCourse = all
			Course2 selectCourse = dataManager.getCourse(SELECTED_COURSE_ID);
			ArrayList<BusTime> busTimeList = dataManager.getTimeLineByCourseId(SELECTED_COURSE_ID);
			
			BusTimeArrayAdapter aa = new BusTimeArrayAdapter(this,
					R.layout.course_detail, busTimeList, selectCourse.getStartName(),
					selectCourse.getMiddleName(), selectCourse.getEndName(), BusTimeArrayAdapter.MODE_ALL);
			bustimeListView = (ListView) findViewById(R.id.bustimeListView);
			// Assign adapter to ListView
			bustimeListView.setAdapter(aa);
			bustimeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
		} else if (selRadioBtn.getId() == R.id.rideable_option_allow) {
			
			// selCourse = allow
			Course2 selectCourse = dataManager.getCourse(SELECTED_COURSE_ID);
			ArrayList<BusTime> busTimeList = dataManager.getTimeLineByCourseId(SELECTED_COURSE_ID);
			BusTimeArrayAdapter aa = new BusTimeArrayAdapter(this,
					R.layout.course_detail, busTimeList, selectCourse.getStartName(),
					selectCourse.getMiddleName(), selectCourse.getEndName(), BusTimeArrayAdapter.MODE_ALLOW);
			bustimeListView = (ListView) findViewById(R.id.bustimeListView);
			// Assign adapter to ListView
			bustimeListView.setAdapter(aa);
			bustimeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			
			
		} else if (selRadioBtn.getId() == R.id.rideable_option_notallow) {
			
			// selCourse = notallow
			Course2 selectCourse = dataManager.getCourse(SELECTED_COURSE_ID);
			ArrayList<BusTime> busTimeList = dataManager.getTimeLineByCourseId(SELECTED_COURSE_ID);
			BusTimeArrayAdapter aa = new BusTimeArrayAdapter(this,
					R.layout.course_detail, busTimeList, selectCourse.getStartName(),
					selectCourse.getMiddleName(), selectCourse.getEndName(), BusTimeArrayAdapter.MODE_NOT_ALLOW);
			bustimeListView = (ListView) findViewById(R.id.bustimeListView);
			// Assign adapter to ListView
			bustimeListView.setAdapter(aa);
			bustimeListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows an exit confirmation and is consumed, so only the dialog's 종 료
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Builds the same confirmation as the menu exit item; only the message text differs.
			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(
					this);
			exitDialogBuilder.setTitle(Html.fromHtml("프로그램 종료"));
			exitDialogBuilder.setCancelable(true);
			exitDialogBuilder.setMessage(Html
					.fromHtml("청주 시내버스  프로그램을 종료합니까?"));
			exitDialogBuilder.setNegativeButton("종 료",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							CJBus.this.finish();
						}
					});
			exitDialogBuilder.setPositiveButton("취 소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			exitDialogBuilder.show();
			return true;
		}
		// Keys other than back keep the activity's default handling.
		return super.onKeyDown(keyCode, event);
	}
}
