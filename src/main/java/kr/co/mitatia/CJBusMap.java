/*
 * Shows one bus line's stations as pins on a map and lets the user zoom, switch lines, list the
 * stops, and play a timed walk-through that moves a bus marker from stop to stop. onCreate reads
 * the line id from the launching intent, opens the data manager and calls initializeMap, which
 * rebuilds the overlays from the stations of the current courseid. Reset, line selection and
 * stopping a walk-through all call initializeMap again. The walk-through shares mHandler, runner
 * and isRunningTest with the reset button and the line dialog, which cancel it. A GPS listener
 * recenters the map on each non-null fix.
 */
package kr.co.mitatia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.mitatia.adapter.Course2ArrayAdapter;
import kr.co.mitatia.database.dao.IDataManager;
import kr.co.mitatia.database.dao.impl.DataManager;
import kr.co.mitatia.mapoverlay.CJBusCircleOverlay;
import kr.co.mitatia.mapoverlay.CJBusGPSMapOverlay;
import kr.co.mitatia.mapoverlay.CJBusStationMapOverlay;
import kr.co.mitatia.model.Course2;
import kr.co.mitatia.model.Course2Station;

/**
 * Acts as the click listener for all five map buttons; onClick tells them apart by comparing the
 * clicked view with each button looked up again by id.
 */
public class CJBusMap  extends MapActivity implements View.OnClickListener  {
	
	private MapView mapView;
	private MapController mc;
	private TextView nowDestInfo;
	private TextView lineInfo;
	/**
	 * Replaced only when the current line has at least one station; otherwise the earlier instance
	 * stays referenced but is not put back on the map.
	 */
	private CJBusStationMapOverlay itemizedOverlay;
	/**
	 * Holds the list returned by the map view's getOverlays, so adding to or removing from it
	 * changes what the map draws.
	 */
	private List<Overlay> mapOverlays;
	/**
	 * Line id whose stations are shown; set from the intent in onCreate and by the line-selection
	 * dialog, and read by initializeMap, the stop list dialog and goTestRun.
	 */
	private int courseid;
	
	/**
	 * Stays null if construction fails, in which case onCreate finishes and returns before
	 * anything reads it.
	 */
	private IDataManager dataManager = null ;
	
	// For Left Bottom 
	private Button zoomInbtn;
	private Button zoomOutbtn;
	private Button goLineBtn;
	private Button mapTestRunBtn;
	private Button resetBtn;
	
	/**
	 * Created anew each time goTestRun starts a walk-through; goTestRun sets it back to null when
	 * it stops a run, while reset and line selection only remove the pending callback.
	 */
	private Handler mHandler = null;
	/**
	 * Stations loaded when a walk-through starts; the runnable indexes into this list, and it is
	 * reloaded only on the next start.
	 */
	private ArrayList<Course2Station> testRunStationList = null;
	/**
	 * True from the moment a walk-through is scheduled until it passes its last station or is
	 * cancelled; goTestRun uses it to decide whether a press starts or stops a run.
	 */
	private boolean isRunningTest = false; 
	/**
	 * Kept so removeCallbacks can cancel the step that is waiting to run.
	 */
	private Runnable runner;
	
	// LocationManager and Locationlistener
	private LocationManager lm;
	private LocationListener locationListener;
	private CJBusCircleOverlay circleOverlay;
	
	// GPS MAP Overlay
	private CJBusGPSMapOverlay gpsOverlay;
	
	/**
	 * Latest non-null GPS fix, replaced on every location update.
	 */
	Location lastLocation = null;
	
	public int getCourseid() {
		return courseid;
	}
	
	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
	
	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        
        // The data manager must exist before initializeMap, which reads the course and its
        // stations from it; on an IOException the activity finishes and returns before the map or
        // buttons are set up.
        try {
			dataManager = new DataManager(getApplicationContext());
		} catch (IOException ex) {
			ex.printStackTrace();
			finish();
			return;
		}
        
        // 지도뷰를 설정한다.
        mapView = (MapView) findViewById(R.id.mapview);
        
        mapView.setBuiltInZoomControls(false);
        // 위성사진 보기 해제
        mapView.setSatellite(false);
        
        // 코스아이템클릭에서 정보를 가져와서 표시한다.
        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when the bundle has no value under this key.
        courseid = extras.getInt(CJBusWrapper.COURSEID);        
        
        // 지도뷰 컨트롤러(상태변경을 위해)
        mc = mapView.getController();
        
        // 지도를 초기화한다. lat/lon 
        initializeMap();
        
        // Left bottom button control
        zoomInbtn = (Button) findViewById(R.id.mapZoomInBtn);
        // Each button gets white text on black; the test-run button turns red while a walk-through
        // runs and back to black when it ends or is cancelled.
        zoomInbtn.setOnClickListener(this);
        zoomInbtn.setBackgroundColor(Color.BLACK);
        zoomInbtn.setTextColor(Color.WHITE);
        
        // Left bottom button control
        zoomOutbtn = (Button) findViewById(R.id.mapZoomOutBtn);
        zoomOutbtn.setOnClickListener(this);
        zoomOutbtn.setBackgroundColor(Color.BLACK);
        zoomOutbtn.setTextColor(Color.WHITE);
        
        // Left bottom button control
        goLineBtn = (Button) findViewById(R.id.mapGoLineBtn);
        goLineBtn.setOnClickListener(this);
        goLineBtn.setBackgroundColor(Color.BLACK);
        goLineBtn.setTextColor(Color.WHITE);
        
        // Left bottom button control
        mapTestRunBtn = (Button) findViewById(R.id.mapTestRunBtn);
        mapTestRunBtn.setOnClickListener(this);
        mapTestRunBtn.setBackgroundColor(Color.BLACK);
        mapTestRunBtn.setTextColor(Color.WHITE);
        
        // Left bottom button control
        resetBtn = (Button) findViewById(R.id.mapResetBtn);
        resetBtn.setOnClickListener(this);
        resetBtn.setBackgroundColor(Color.BLACK);
        resetBtn.setTextColor(Color.WHITE);
        
        // 목적지명을 넣자
        nowDestInfo = (TextView) findViewById(R.id.mapNowDestTxt);        
        
        // 현재 위치를 받는다.
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new CjbusLocationListener();
        // No minimum time or distance is given, so the listener is called as often as the GPS
        // provider reports.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
    };
    
    // Map initializer
    private void initializeMap() {
    	
    	// 지도의 정보 Top 항상 표시함.
        lineInfo = (TextView) findViewById(R.id.mapLineInfoTxt);
        
        // Reads the line for the current courseid and shows its bus number in the top label, so
        // courseid must be set before this method runs.
        Course2 courseInfo = dataManager.getCourse(courseid);
        lineInfo.setText(courseInfo.getBusno());
        
        // 오버레이 생성
        mapOverlays = mapView.getOverlays();
        // Removing the list from itself clears every overlay, including the GPS marker and any
        // walk-through overlay, so repeated calls do not stack pins.
        mapOverlays.removeAll(mapOverlays);
        mapView.postInvalidate();
        
        // An empty station list leaves the map with no overlays; only the recentering below
        // happens.
        ArrayList<Course2Station> stationList = dataManager.getCourseStation(courseid);
        
        // 오버레이 아이템생성
        if(stationList.size() > 0){
            Drawable drawable = this.getResources().getDrawable(R.drawable.stationicon_pin);
            itemizedOverlay = new CJBusStationMapOverlay(drawable);
            GeoPoint point = null;
        	
        	for (Iterator<Course2Station> iter = stationList.iterator(); iter.hasNext();) {
        		Course2Station course2Station = iter.next();
				
        		// Degrees are scaled to the microdegrees GeoPoint takes and truncated by the int
        		// cast; for example 127.5 becomes 127500000.
        		point = new GeoPoint((int) (course2Station.getLatitude() * 1E6),
						(int) (course2Station.getLongitude() * 1E6));
        		
        		// The station name is used as both title and snippet of the pin.
        		OverlayItem overlayitem = new OverlayItem(point, course2Station.getCourseName(), course2Station.getCourseName());
				itemizedOverlay.addOverlay(overlayitem); 
			}
        	// 지도 오버레이에 오버레이 아이템 추가
            mapOverlays.add(itemizedOverlay);
        }

        // 초기 지도값 설정 및 줌 컨틀롤러 설정
        defaultPoint = new GeoPoint((int) (36.635297 * 1E6),
				  (int) (127.468829 * 1E6));
        // The view is centered on this fixed point at zoom level 14 regardless of where the line's
        // stations lie.
        mc.animateTo(defaultPoint);
        mc.setZoom(14);
    }
    
    /**
     * Assigned in initializeMap on every call.
     */
    GeoPoint defaultPoint;
    
    /**
     * MapActivity requires this; false because no route is drawn.
     */
    protected boolean isRouteDisplayed() {
      return false;
    }

    /**
     * The first button whose view equals v handles the click; a view matching none of the five is
     * ignored.
     */
    @Override
	public void onClick(View v) {
    	// Zoom out lowers the zoom level by one, and only while the level is 13 or more, so it
    	// never takes the map below 12.
    	if(v.equals(findViewById(R.id.mapZoomOutBtn))){  
    		if ( mapView.getZoomLevel() >= 13) {
        		mapView.getController().setZoom( mapView.getZoomLevel() - 1 ) ;
        	}
        }
        else if(v.equals(findViewById(R.id.mapZoomInBtn))){  
        	// Zoom in raises the zoom level by one, with no bound checked here.
        	mapView.getController().setZoom( mapView.getZoomLevel() + 1 ) ;
        }
        else if(v.equals(findViewById(R.id.mapGoLineBtn))){
        	// The activity finishes before starting the line list; REORDER_TO_FRONT brings an
        	// existing CJBus activity forward instead of stacking a new one.
        	finish();
        	Intent cjbusIntent = new Intent(getBaseContext(), CJBus.class);
        	cjbusIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	startActivity(cjbusIntent);
        }
        else if(v.equals(findViewById(R.id.mapResetBtn))){
        	// Cancels a running walk-through first so a pending step cannot draw a marker on the
        	// rebuilt map; mHandler is left as is, and goTestRun creates a fresh one on the next
        	// start.
        	if (isRunningTest && mHandler!=null) {
            	mHandler.removeCallbacks(runner);
            	runner = null;
            	// button text 
            	mapTestRunBtn.setBackgroundColor(Color.BLACK);
                mapTestRunBtn.setText("주행");
            	isRunningTest = false;
        	}
        	initializeMap();
        	nowDestInfo.setText("");
        }
        else if(v.equals(findViewById(R.id.mapTestRunBtn))){
        	// remove map overlays;
        	mapOverlays.removeAll(mapOverlays);
        	mapView.postInvalidate();
        	// button text 
        	nowDestInfo.setText("");
        	goTestRun();
        }
	}

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Item ids 0 to 3 match the cases in onOptionsItemSelected; the exit item has order 1, so
    	// it sorts after the other three.
    	menu.add(0, 0, 0, "노선 선택").setIcon(R.drawable.tabicno_lines);
    	menu.add(0, 1, 0, "정류장 정보").setIcon(R.drawable.bus_2);
    	menu.add(0, 2, 0, "프로그램 정보").setIcon(R.drawable.tabicno_settings);
        menu.add(0, 3, 1, "지도보기 종료").setIcon(R.drawable.menuitem_exit);
        return true;
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false for ids with no case, and the line-selection case also returns false after
        // showing its dialog.
        boolean result = false; 
        switch (item.getItemId()) {
        case 3 :
        	AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
        	exitDialogBuilder.setTitle(Html.fromHtml("버스노선 지도보기 종료"));
      		exitDialogBuilder.setCancelable(true);

      		exitDialogBuilder.setMessage(Html.fromHtml("청주 시내버스 버스노선 지도보기를 종료합니까?"));
      		// The negative button finishes the activity; the positive one only closes the dialog.
      		exitDialogBuilder.setNegativeButton("종 료", new DialogInterface.OnClickListener() {
      			public void onClick(DialogInterface dialog, int id) {
      				finish();
      			}
      		});
      		exitDialogBuilder.setPositiveButton("취 소", new DialogInterface.OnClickListener() {
      			public void onClick(DialogInterface dialog, int id) {
      			}
      		});
      		
      		exitDialogBuilder.show();	
        	result = true; 
        	break;
        case 0 :
       	 	// Create an alert dialog
			AlertDialog.Builder selLineDialog = new AlertDialog.Builder(this);
			selLineDialog.setTitle(Html.fromHtml("노선선택"));
			selLineDialog.setCancelable(true);
			
			final Course2ArrayAdapter tmpAdapter = new Course2ArrayAdapter(this, R.layout.course_detail , dataManager.getAllLineData() ); 

			// -1 means no row is preselected; a tap dismisses the dialog, cancels any walk-through
			// and reloads the map for the picked line.
			selLineDialog.setSingleChoiceItems(tmpAdapter, -1, new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int item) {
        			dialog.dismiss();
        			
					if (item >= 0 ) {
						if (isRunningTest && mHandler!=null) {
		            	mHandler.removeCallbacks(runner);
		            	runner = null;
		            	// button text 
		            	mapTestRunBtn.setBackgroundColor(Color.BLACK);
		                mapTestRunBtn.setText("주행");
		            	isRunningTest = false;
		            	nowDestInfo.setText("");
		        	}
						// courseid must change before initializeMap, which reads it to load the
						// new line.
						setCourseid(tmpAdapter.getItem(item).getCourseid() );
						initializeMap();
					}
        		}
        	});

			selLineDialog.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			
			selLineDialog.show();
			
			result = false;
        	break;
        case 1 :
  			LayoutInflater descinfo_dialog_inflater = 
  				(LayoutInflater) getApplicationContext()
  				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  			View dialog_layout = descinfo_dialog_inflater.inflate(R.layout.destlist_dialog,
  					(ViewGroup) findViewById(R.id.buslistdialog));
  			// Lists the stops of the line currently shown on the map.
  			Course2 selCourse = dataManager.getCourse(getCourseid());
  			TextView buslistdialog_title  = (TextView) dialog_layout
  					.findViewById(R.id.buslistdialog_title);
  		
  			buslistdialog_title.setText(Html.fromHtml( selCourse.getBusno() + " 번 버스 상세 정류장"));

  			ArrayList<Course2Station> stationList = dataManager.getCourseStation(selCourse.getCourseid());
  			
  			LinearLayout liner = (LinearLayout) dialog_layout.findViewById(R.id.buslistdialog_linerLayout);
  			// Counts entries from 1 so it equals the list size on the last one.
  			int i  = 0; 
  			for (Iterator<Course2Station> iter = stationList.iterator(); iter.hasNext();) {
  				Course2Station course2Station = iter.next();
  				
  				i ++;
  				
  				TextView vw = new TextView(getApplicationContext());
  				// The stop with sequence 1 gets the start label and the last stop in list order
  				// the end label; with 5 stops, i reaches 5 on the fifth, which gets the end label
  				// unless its sequence is 1.
  				if (course2Station.getCourse_seq() == 1) {
  					vw.setText(Html.fromHtml("<font color='yellow'>출발지 : " + course2Station.getCourseName() + "</font>"));
  				}else if ( i  ==  stationList.size()) {
  					vw.setText(Html.fromHtml("<font color='yellow'>도착지 : " + course2Station.getCourseName() + "</font>"));
  				}else {
  					vw.setText(Html.fromHtml(course2Station.getCourseName() ));
  				}
  				vw.setPadding(10, 0, 0, 10);
  				vw.setTextSize(18);
  				vw.setLayoutParams(new ViewGroup.LayoutParams(
  			        ViewGroup.LayoutParams.FILL_PARENT,
  			        ViewGroup.LayoutParams.WRAP_CONTENT)
  			    );
  				// Each stop becomes one full-width row in the dialog's linear layout, in list
  				// order.
  				liner.addView(vw);
  			}
  			
  			AlertDialog.Builder showDestDialog = new AlertDialog.Builder(this);
  			showDestDialog.setNegativeButton("닫 기", new DialogInterface.OnClickListener() {
  				public void onClick(DialogInterface dialog, int id) {
  					dialog.dismiss();
  				}
  			});
  			
  			showDestDialog.setView(dialog_layout);
  			showDestDialog.show();
        	result = true;
        	break;
        case 2 :
   	 		// Create an alert dialog
			LayoutInflater system_dialog_inflater = 
				(LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The inflated layout is filled with fixed texts and then used as the body of the
			// dialog built below.
			View layout = system_dialog_inflater.inflate(R.layout.ubi_dialog,
					(ViewGroup) findViewById(R.id.customdialogpanel));
		
			TextView dialogSystemInfoProgramInfoTxt  = (TextView) layout
					.findViewById(R.id.dialogSystemInfoProgramInfoTxt);
			dialogSystemInfoProgramInfoTxt.setText(Html.fromHtml(
					"본 프로그램은 청주 시내버스 노선을 쉽게 찾을 수 있도록 제공되는" +
					"<font color='yellow'>무상 솔루션</font>입니다.<br/>청주 시민 또는 청주를 방문하신 모든이에게 " +
					" 쉽고 편리하게 사용할 수 있도록 " +
					" 정보를 제공하여 드리겠습니다."));
			TextView dialogSystemInfoProgramInfoHistoryTxt  = (TextView) layout
					.findViewById(R.id.dialogSystemInfoProgramInfoHistoryTxt);
			dialogSystemInfoProgramInfoHistoryTxt.setText(Html.fromHtml("- 2010.04.15 : V.1.0.0" ));

			TextView dialogSystemInfoProgramInfoDevInfoTxt  = (TextView) layout
					.findViewById(R.id.dialogSystemInfoProgramInfoDevInfoTxt);
			dialogSystemInfoProgramInfoDevInfoTxt.setText(Html.fromHtml("<font color='yellow'>예제소프트</font> 홈페이지에서 Q&A및 요구사항을 등록 하실 수 있습니다.<br/><br/>" +
					"- http://m.busapp.example <br/>- http://www.busapp.example<br/>"));

			TextView dialogSystemInfoProgramInfoRefTxt  = (TextView) layout
					.findViewById(R.id.dialogSystemInfoProgramInfoRefTxt);
			dialogSystemInfoProgramInfoRefTxt.setText(Html.fromHtml("- 청주시내버스 노선정보 <br/>- 대전 청주 광역BIS 정류정 정보"));

	        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
	        builder.setNegativeButton("닫 기", new DialogInterface.OnClickListener() {  
	                    @Override  
	                    public void onClick(DialogInterface dialog, int id) {  
	                         dialog.dismiss();  
	                    }  
	               });
	        builder.setView(layout);
	        builder.show();
        	
        	result = true;
        	break;
        }
        return result;
    }


    
    /**
     * Each non-null fix is stored, shown in a toast and used to recenter the map; the first fix
     * also adds a location marker.
     */
    private class CjbusLocationListener implements LocationListener {
		
		public void onLocationChanged(Location location) {
            if (location != null) {
            	lastLocation = location;
            	Toast.makeText(getBaseContext(),
                		"Location changed : Lat: " + location.getLatitude() + " Lng: "
                		+ location.getLongitude(), Toast.LENGTH_SHORT).show();
            	
            	// point 
            	Double lat  = lastLocation.getLatitude() * 1E6;
				Double lng  = lastLocation.getLongitude() * 1E6;
				// Same microdegree scaling as the station pins, truncated by intValue.
				GeoPoint gpspoint = new GeoPoint(lat.intValue(),lng.intValue());
				
                // get Center Point
                mc.setCenter(gpspoint);
                
                // Reverse Geo info 
            	Geocoder coder = new Geocoder(getApplicationContext());
            	// Reverse geocoding asks for at most one result; an IOException is logged and the
            	// handler continues to the marker step.
            	try {
            		// A Place Name to the Map
            		String locInfo = "";
                    for (Iterator<Address> addresses = coder.
                    		getFromLocation(location.getLatitude(),location.getLongitude(), 1).iterator();
                			addresses != null ? addresses.hasNext() : false;) {
                        Address namedLoc = addresses.next();
                        String locality = namedLoc.getLocality(); // 시
                        String name = namedLoc.getFeatureName();  // 동
                        String country = namedLoc.getCountryName();
                        int ms = namedLoc.getMaxAddressLineIndex();
                        String addrLine = null;
                        for (int i = 0; i <= ms; i++) {
                        	addrLine = namedLoc.getAddressLine(i);
	                        	locInfo += addrLine;
                        }
                    }
                } catch (IOException e) {
                    Log.e("GPS", "Failed to get address", e);
                }
            	
                // The marker is created only at the first fix; later fixes recenter the map and
                // leave this overlay as it is.
                if(gpsOverlay == null){
                    Drawable drawable = CJBusMap.this.getResources().getDrawable(R.drawable.stationicon_pin);
                    gpsOverlay = new CJBusGPSMapOverlay(drawable);
                    mapOverlays = mapView.getOverlays();
                    OverlayItem overlayitem = new OverlayItem(gpspoint, "MY Location",
                    		"MY Location");
                    gpsOverlay.addOverlay(overlayitem); 
                    // 지도 오버레이에 오버레이 아이템 추가
                    mapOverlays.add(gpsOverlay);
                }
            }
        }

        /**
         * Provider and status changes are only logged.
         */
        public void onProviderDisabled(String provider) {
        	Log.e("GPS","onProviderDisabled " + provider);
		}
		public void onProviderEnabled(String provider) {
			Log.e("GPS","onProviderEnabled" + provider);			
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.e("GPS","onStatusChanged" + provider);
		}

	};
	
	/**
	 * If a walk-through is scheduled it is cancelled and the station pins restored; otherwise the
	 * current line's stations are loaded and, when there is at least one, the map zooms to 17 and
	 * the first step is posted after 1000 ms.
	 */
	public synchronized void goTestRun(){

		if(mHandler != null && isRunningTest) {
        	
        	// button text 
        	mapTestRunBtn.setBackgroundColor(Color.BLACK);
            mapTestRunBtn.setText("주행");
            isRunningTest = false;
            
    		mHandler.removeCallbacks(runner);
    		
    		runner = null;
    		mHandler=null;
    		
			initializeMap();

    	}
    	else{
    		
    		// Loaded on each start, so a run always follows the line shown when it began.
    		testRunStationList = dataManager.getCourseStation(getCourseid());
    		
        	// With no stations nothing is scheduled and the button keeps its current look.
        	if (testRunStationList.size() >= 1) {
        		Log.i("======== Size ====== ", String.valueOf(testRunStationList.size()));
        		
        		try {
					
        			mc.setZoom(17);
        			
                	mHandler = new Handler();
                	
                	
        			runner = new Runnable() {
        			    // Index of the next station to show; it lives in this runnable, so each
        			    // new run starts at 0.
        			    int i = 0;
        			    final Drawable drawable = CJBusMap.this.getResources().getDrawable(R.drawable.bus_1);
        			    // One overlay is used for the whole run; each step adds an item to it and
        			    // puts it back on the map list.
        			    final CJBusStationMapOverlay testRunOverlay = new CJBusStationMapOverlay(drawable);
        			    List<Overlay> testRunMapOverlays = mapView.getOverlays();
        			    public void run() {
        			    	// This runs in the UI thread, one station per step.
        			    	
        			    	mapTestRunBtn.setBackgroundColor(Color.RED);
                        	mapTestRunBtn.setText("정지");
                        	isRunningTest = true;
                        
            			    // After the last station i equals the size, so this step ends the run
            			    // without posting again; with 3 stations, steps show indexes 0, 1 and
            			    // 2 and a fourth step ends it.
            			    if ( i == testRunStationList.size())
            			    {
            			    	// final state 
            			    	
            			    	mapTestRunBtn.setClickable(true);
            			    	
            			    	
                            	// button text 
                            	mapTestRunBtn.setBackgroundColor(Color.BLACK);
                            	isRunningTest = false;
                                mapTestRunBtn.setText("주행");
            			    	
            			    } else {

	        			    	Course2Station stat = testRunStationList.get(i);
	        			    	
	        			    	// Removing before re-adding keeps the overlay in the map list only
	        			    	// once.
	        			    	if(testRunMapOverlays.contains(testRunOverlay)){
	        			            testRunMapOverlays.remove(testRunOverlay);
	        			        }
	        			    	
	        			    	nowDestInfo.setText(stat.getCourseName());
	        			    	
	        					GeoPoint point = new GeoPoint((int) (stat.getLatitude() * 1E6),
	        									 			  (int) (stat.getLongitude() * 1E6));
	        					
	        					
	        					mapView.getController().animateTo(point);
	        					
	                            OverlayItem overlayitem = new OverlayItem(point, stat.getCourseName(), stat.getCourseName());
	                            testRunOverlay.addOverlay(overlayitem);
	                            
	                            // 지도 오버레이에 오버레이 아이템 추가
	                            testRunMapOverlays.add(testRunOverlay); 
	                            // Each step reposts itself 3000 ms later; i is raised after the
	                            // post, which still takes effect first because the next step runs
	                            // later on the same thread.
	                            mHandler.postDelayed(this, 3000);
	        			    	i++ ;
            			    }
        			      
        			    }      
        			};
        			
        			mHandler.postDelayed(runner, 1000);
        			// Running from the press on, so a press, reset or new line during the first
        			// delay stops it.
        			isRunningTest = true;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}catch(Exception e) {
					e.printStackTrace();
				}
        	}
    	}
	}
	
	public void TimerMethod(Course2Station course2Station)
    {
    	Log.i("Run", "lat=" + course2Station.getLatitude()  + " , lon=" + course2Station.getLongitude());

    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The exit dialog is shown and the key is consumed, so only 종 료 finishes the activity.
		case KeyEvent.KEYCODE_BACK:
			AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(this);
			exitDialogBuilder.setTitle(Html.fromHtml("버스노선 지도보기 종료"));
      		exitDialogBuilder.setCancelable(true);
      		exitDialogBuilder.setMessage(Html.fromHtml("청주 시내버스 버스노선 지도보기를 종료합니까?"));
      		exitDialogBuilder.setNegativeButton("종 료", new DialogInterface.OnClickListener() {
      			public void onClick(DialogInterface dialog, int id) {
      				finish();
      			}
      		});
      		exitDialogBuilder.setPositiveButton("취 소", new DialogInterface.OnClickListener() {
      			public void onClick(DialogInterface dialog, int id) {
      			}
      		});
      		exitDialogBuilder.show();	
			return true;
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
    
    
}
