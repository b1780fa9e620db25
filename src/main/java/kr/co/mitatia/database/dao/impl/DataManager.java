/*
 * Implements the data-access interface on top of an SQLite database reached through
 * DataBaseHelper, which the constructor creates once. The query methods open the database, run a
 * SELECT, copy each cursor row by column index into a model object, then close both the cursor and
 * the database before returning. Callers therefore never open or close the database themselves,
 * and the returned objects stay usable after the call. The insert methods follow the same open,
 * write and close cycle in writable mode. Atmospheric rows link to atmospheric_main through
 * atmain_seq, so an area must be added before its readings.
 */
package kr.co.mitatia.database.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kr.co.mitatia.database.DataBaseHelper;
import kr.co.mitatia.database.dao.IDataManager;
import kr.co.mitatia.model.AtmosphericData;
import kr.co.mitatia.model.AtmosphericMain;
import kr.co.mitatia.model.BusTime;
import kr.co.mitatia.model.Course2;
import kr.co.mitatia.model.Course2Station;

public class DataManager implements IDataManager {
	/**
	 * The one helper shared by every method. Each call reopens it and then closes it again, so the
	 * class holds no open connection between calls.
	 */
	private DataBaseHelper databaseHelper;
	
	/**
	 * createDataBase runs before any query can use the helper, and its IOException reaches the
	 * caller.
	 */
	public DataManager( Context con ) throws IOException {
		databaseHelper = new DataBaseHelper( con );
		databaseHelper.createDataBase();
	}
	
	/*
	 * 디비 오픈
	 */
	public void openDataBase(boolean readonly)
	{
		databaseHelper.openDataBase(readonly);
	}

	/*
	 * 디비 종료
	 */	
	public void closeDataBase()
	{
		databaseHelper.close();
	}

	/*
	 * 전체 라인 리스트 얻기
	 */	
	public ArrayList<Course2> getAllLineData() {
		openDataBase(true);
		// Only routes with live_course2='1' are returned. The setters below read columns by
		// position, so changing this SELECT's column order means changing the getX indices too.
		Cursor c = databaseHelper.getDatabase().rawQuery(
									"SELECT memo, live_course2 , courseid , seq, busno,name,startName , middleName, endName , routerId "
									+ "  FROM " + "course2" + " WHERE live_course2='1' ORDER BY busno ASC", null);
		int rowcount = c.getCount();
		// The loop runs rowcount times and steps with moveToNext. With no matching rows it does
		// not run, and an empty list is returned.
		c.moveToFirst();
		
		ArrayList<Course2> list = new ArrayList<Course2>();
		for ( int i=0 ; i<rowcount ;i++){
			Course2 tmpCourse = new Course2();
			tmpCourse.setMemo( c.getString(0) );
			tmpCourse.setLive_course2( c.getInt(1) );
			tmpCourse.setCourseid(c.getInt(2));
			tmpCourse.setSeq(c.getInt(3));
			tmpCourse.setBusno(c.getString(4));
			tmpCourse.setName(c.getString(5));
			tmpCourse.setStartName(c.getString(6));
			tmpCourse.setMiddleName(c.getString(7));
			tmpCourse.setEndName(c.getString(8));
			tmpCourse.setRouterId(c.getInt(9));
			list.add(tmpCourse);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}


	/*
	 * 전체 라인 리스트 얻기 버스종류에 따라서
	 */	
	@Override
	public ArrayList<Course2> getLineData(String params) 
	{
		openDataBase(true);
		String whereClouse = "";
		// An empty string applies no bus-type filter, so only the live check is used. A null
		// params throws NullPointerException at equals.
		if ( params.equals("") == false )
		{
			
			if ( params.equals("1040") == true )
			{
				// Matches bus numbers of length 2 or 4 whose first character is 1 to 4. For
				// example, "15" and "1004" match, while "150" is excluded by the length test.
				whereClouse+=" WHERE ( length(busno)=2 OR length(busno)=4 ) AND ( busno LIKE '1_%'  OR busno LIKE '2_%' OR busno LIKE '3_%' OR busno LIKE '4_%' )";
			}
			else if  ( params.equals("800") == true )
			{
				// In LIKE, each underscore matches exactly one character. '8__' matches
				// three-character numbers such as "801", and '8__-%' matches suffixed variants
				// such as "801-1".
				whereClouse+=" WHERE ( busno LIKE '8__' OR  busno LIKE '8__-%' ) ";
			}
			else if  ( params.equals("900") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '9__' OR  busno LIKE '9__-%' ) ";
			}
			else if  ( params.equals("100") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '1__' OR  busno LIKE '1__-%' ) ";
			}else if  ( params.equals("200") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '2__' OR  busno LIKE '2__-%' ) ";
			}else if  ( params.equals("300") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '3__' OR  busno LIKE '3__-%' ) ";
			}else if  ( params.equals("400") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '4__' OR  busno LIKE '4__-%' ) ";
			}else if  ( params.equals("500") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '5__' OR  busno LIKE '5__-%' ) ";			
			}else if  ( params.equals("600") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '6__' OR  busno LIKE '6__-%' ) ";			
			}else if  ( params.equals("700") == true )
			{
				whereClouse+=" WHERE ( busno LIKE '7__' OR  busno LIKE '7__-%' ) ";
			}
			
			// The live-route condition is appended after the chosen bus-type condition, so
			// filtered searches also return only live routes.
			whereClouse+="  AND  live_course2='1'";
		}
		else
		{
			whereClouse+=" WHERE live_course2='1'";			
		}
		
		
		// The built clause sits between the FROM and the ORDER BY, and the leading spaces in each
		// fragment keep the SQL tokens apart.
		Cursor c = databaseHelper.getDatabase().rawQuery(
									"SELECT memo , live_course2, courseid , seq, busno,name,startName , middleName, endName , routerId "
									+ " FROM " + "course2" + " "
									+ whereClouse
									+ "   ORDER BY busno ASC", null);
		int rowcount = c.getCount();
		c.moveToFirst();
		
		ArrayList<Course2> list = new ArrayList<Course2>();
		for ( int i=0 ; i<rowcount ;i++)
		{
			Course2 tmpCourse = new Course2();
			tmpCourse.setMemo( c.getString(0) );
			tmpCourse.setLive_course2( c.getInt(1) );
			tmpCourse.setCourseid(c.getInt(2));
			tmpCourse.setSeq(c.getInt(3));
			tmpCourse.setBusno(c.getString(4));
			tmpCourse.setName(c.getString(5));
			tmpCourse.setStartName(c.getString(6));
			tmpCourse.setMiddleName(c.getString(7));
			tmpCourse.setEndName(c.getString(8));
			tmpCourse.setRouterId( c.getInt(9)  );
			list.add(tmpCourse);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}


	@Override
	public ArrayList<Course2> searchByNameUsingCourse2(String params) 
	{
		openDataBase(true);
		// The keyword is bound as a parameter and wrapped in %, so it matches anywhere in the
		// route name.
		Cursor c = databaseHelper.getDatabase().rawQuery("SELECT memo, live_course2 , courseid , seq, busno,name,startName , middleName, endName , routerId " 
														+" FROM " + "course2" + " " +
														"WHERE name like ? "
														+ " AND  live_course2='1' "
														+ " ORDER BY busno ASC", new String[] { "%" + params + "%" });
		int rowcount = c.getCount();
		c.moveToFirst();
		ArrayList<Course2> list = new ArrayList<Course2>();
		for ( int i=0 ; i<rowcount ;i++){
			Course2 tmpCourse = new Course2();
			tmpCourse.setMemo( c.getString(0) );
			tmpCourse.setLive_course2( c.getInt(1) );
			tmpCourse.setCourseid(c.getInt(2));
			tmpCourse.setSeq(c.getInt(3));
			tmpCourse.setBusno(c.getString(4));
			tmpCourse.setName(c.getString(5));
			tmpCourse.setStartName(c.getString(6));
			tmpCourse.setMiddleName(c.getString(7));
			tmpCourse.setEndName(c.getString(8));
			tmpCourse.setRouterId( c.getInt(9)  );
			list.add(tmpCourse);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}


	@Override
	public ArrayList<Course2> searchByNameUseCourse2_station(String params) 
	{
		// 정류장 이름으로 노선을 찾는다.
		openDataBase(true);
		// The inner query groups the matching station rows by courseid, so a route with several
		// matching stations appears only once. It is then joined to course2 to fetch the route
		// columns. For example, a route with the stops "City Hall" and "City Hall East" yields one
		// row for the keyword "City Hall".
		String sql = "select c2.memo, c2.live_course2 , c2.courseid ,c2. seq, c2.busno,c2.name,"
				+ "c2.startName , c2.middleName, c2.endName , c2.routerId"
				+ " from ("
				+ " select courseid "
				+ " from course2_station"
				+ " where coursename like ?" 
				+ " group by courseid ) as cs" 
				+ " , course2 c2 where cs.courseid = c2.courseid " 
				+ " AND  live_course2='1' "
				+ " ORDER BY busno ASC ";
		
		Cursor c = databaseHelper.getDatabase().rawQuery(sql, new String[] { "%" + params + "%" });
		
		int rowcount = c.getCount();
		c.moveToFirst();
		ArrayList<Course2> list = new ArrayList<Course2>();
		
		
		for ( int i=0 ; i<rowcount ;i++){
			Course2 tmpCourse = new Course2();
			tmpCourse.setMemo( c.getString(0) );
			tmpCourse.setLive_course2( c.getInt(1) );
			tmpCourse.setCourseid(c.getInt(2));
			tmpCourse.setSeq(c.getInt(3));
			tmpCourse.setBusno(c.getString(4));
			tmpCourse.setName(c.getString(5));
			tmpCourse.setStartName(c.getString(6));
			tmpCourse.setMiddleName(c.getString(7));
			tmpCourse.setEndName(c.getString(8));
			tmpCourse.setRouterId( c.getInt(9)  );
			
			list.add(tmpCourse);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}
	
	/*
	 * 해당노선 시간표 조회
	 */	
	public ArrayList<BusTime> getTimeLineByCourseId(int courseID )
	{
		openDataBase(true);
		// Reads every timetable row for the course. With no ORDER BY, the rows arrive in whatever
		// order SQLite returns them.
		Cursor c = databaseHelper.getDatabase().rawQuery(
									"SELECT no , startTime , middleTime , endTime, courseId , regId , regDate " + " "
									+ " FROM " + "time" + " "
									+ " WHERE courseId='"+ courseID +"'", 
									null);
		int rowcount = c.getCount();
		c.moveToFirst();
		
		ArrayList<BusTime> list = new ArrayList<BusTime>();
		for ( int i=0 ; i<rowcount ;i++){
			BusTime tmpBusTime = new BusTime();
			// The indices 0 to 6 follow the SELECT column order: no, startTime, middleTime,
			// endTime, courseId, regId, regDate.
			tmpBusTime.setNo( c.getInt(0) );
			tmpBusTime.setStartTime(c.getString(1));
			tmpBusTime.setMiddleTime(c.getString(2));
			tmpBusTime.setEndTime(c.getString(3));
			
			tmpBusTime.setCourseId(c.getInt(4));
			tmpBusTime.setRegId(c.getString(5));
			tmpBusTime.setRegDate(c.getString(6));
			list.add(tmpBusTime);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}
	


	/*
	 *   타임 검색
	 */
	@Override
	public ArrayList<BusTime> getAllowTimeLineByCourseId(int courseID , String searchMode) 
	{
		openDataBase(true);
		// Builds the same courseId timetable query as getTimeLineByCourseId and maps rows in the
		// same way.
		String sql = "SELECT no , startTime , middleTime , endTime, courseId , regId , regDate " + " "
				+ " FROM " + "time" + " "
				+ " WHERE courseId='"+ courseID +"'";
				
		
		Cursor c = databaseHelper.getDatabase().rawQuery(sql, null);
		int rowcount = c.getCount();
		c.moveToFirst();
		
		ArrayList<BusTime> list = new ArrayList<BusTime>();
		for ( int i=0 ; i<rowcount ;i++)
		{
			BusTime tmpBusTime = new BusTime();
			tmpBusTime.setNo( c.getInt(0) );
			tmpBusTime.setStartTime(c.getString(1));
			tmpBusTime.setMiddleTime(c.getString(2));
			tmpBusTime.setEndTime(c.getString(3));
			
			tmpBusTime.setCourseId(c.getInt(4));
			tmpBusTime.setRegId(c.getString(5));
			tmpBusTime.setRegDate(c.getString(6));
			list.add(tmpBusTime);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}
	
	
	/*
	 * 해당노선정보 조회
	 * 해당 코스가 정확히 하나가 아니면 null 반환
	 */
	public Course2 getCourse( int courseID  )
	{
		openDataBase(true);
		// This SELECT leaves out memo and live_course2 and has no live filter, so the indices
		// start at courseid = 0. Memo and live_course2 are not set on the returned object.
		Cursor c = databaseHelper.getDatabase().rawQuery(
									 "SELECT courseid , seq, busno,name,startName , middleName, endName , routerId "
									+ " FROM "
									+ "course2"
									+ " WHERE courseid ='"+ courseID + "'", null);
		int rowcount = c.getCount();
		// No match and duplicate matches both return null. The cursor and database are closed
		// first, so the early exit leaves nothing open.
		if ( rowcount != 1 )
		{
			c.close();
			closeDataBase();
			return null;
		}
		c.moveToFirst();
		
		Course2 course = new Course2();
		course.setCourseid(c.getInt(0));
		course.setSeq(c.getInt(1));
		course.setBusno(c.getString(2));
		course.setName(c.getString(3));
		course.setStartName(c.getString(4));
		course.setMiddleName(c.getString(5));
		course.setEndName(c.getString(6));
		course.setRouterId(c.getInt(7));
		
		c.close();
		closeDataBase();
		return course;
	}
	
	
	public ArrayList<Course2Station> getCourseStation( int courseID  )
	{
		openDataBase(true);
		// Only stations with both coordinates are kept, ordered by course_seq so the list follows
		// the route's stop order. The coordinates are read as float.
		Cursor c = databaseHelper.getDatabase().rawQuery("SELECT course_seq , course2stationid , Longitude , Latitude , courseid, coursename " + " "
														+ " FROM " + "course2_station" + " "
														+ " WHERE courseId='"+ courseID +"'  and (  longitude is not null and latitude is not null ) ORDER BY course_seq ASC", null);
		int rowcount = c.getCount();
		c.moveToFirst();
		
		ArrayList<Course2Station> list = new ArrayList<Course2Station>();
		for ( int i=0 ; i<rowcount ;i++){
			Course2Station stat = new Course2Station();
			stat.setCourse_seq(c.getInt(0));
			stat.setCourse2StationId(c.getInt(1));
			stat.setLongitude(c.getFloat(2));
			stat.setLatitude(c.getFloat(3));
			stat.setCourseId(c.getInt(4));
			stat.setCourseName(c.getString(5));
			list.add(stat);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;
	}
	
	
	public boolean mapExist( int courseID  )
	{
		openDataBase(true);
		// COUNT(*) always returns exactly one row, so moveToFirst and getInt(0) are valid even
		// when the course has no stations. It uses the same filter as getCourseStation, so it is
		// true exactly when that list would be non-empty.
		Cursor c = databaseHelper.getDatabase().rawQuery("SELECT  COUNT(*)  " + " "
														+ " FROM " + "course2_station" + " "
														+ " WHERE courseId='"+ courseID +"'  and (  longitude is not null and latitude is not null ) ", null);
		c.moveToFirst();
		int rowcount = c.getInt(0);
		
		c.close();
		closeDataBase();
		if ( rowcount > 0 )
			return true;
		
		return false;
	}
	
	
	
	//////////////////////////////////////////////////
	//대기정보 
	@Override
	public void addAtmosphericData(AtmosphericData aData) 
	{
		
		// Opened writable because this method inserts a row.
		openDataBase(false);
		String sql = "";
		// 대기정보 메인에서 시퀀스를 얻어온다.
		sql = "SELECT  seq FROM atmospheric_main"	 + " WHERE area_name=?";
		
		Cursor c = databaseHelper.getDatabase().rawQuery( sql, new String[] { String.valueOf(aData.getAreaName()) });
		c.moveToFirst();
		// The area's seq becomes the new row's atmain_seq, which links the reading to its
		// atmospheric_main area.
		int main_seq = c.getInt(0);
		c.close();
		
		if ( main_seq < 0 )
			return;
		
		// 대기 그룹정보 시퀀스의 최대값을 구한다.
		sql = "SELECT max(group_seq)  FROM atmospheric_data" ;
		Cursor c1 = databaseHelper.getDatabase().rawQuery( sql, null);
		c1.moveToFirst();
		// The new reading starts a new group one above the current maximum. For example, a maximum
		// group_seq of 7 gives 8.
		int max_seq = c1.getInt(0)+1;
		c1.close();
		
		sql = "INSERT INTO atmospheric_data( group_seq , atmain_seq, group_name , date , sSo2,  fSo2, sCo, fCo, sNo2, fNo2 ,  sO3, fO3, sPM10, fPM10 ) " +
					 " VALUES"+
					 "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )" ;
		
		// The 14 values are bound in the same order as the INSERT column list.
		databaseHelper.getWritableDatabase().execSQL( sql, new Object[] {
					 max_seq,
					 main_seq,
					 aData.getGroup_name(),
					 aData.getDate(),
					 aData.getsSo2(),
					 aData.getfSo2(),
					 aData.getsCo(),
					 aData.getfCo(),
					 aData.getsNo2(),
					 aData.getfNo2(),
					 aData.getsO3(),
					 aData.getfO3(),
					 aData.getsPM10(),
					 aData.getfPM10() });
		
		closeDataBase();
		
	}
	
	@Override
	public void addAtmosphericData(HashMap<Integer, AtmosphericData> list) 
	{
		// A null or empty map returns before the database is opened.
		if ( list == null || list.size() < 1 )
			return;
		
		openDataBase(false);
		
		//대기 그룹정보 시퀀스의 최대값을 구한다.
		String sql = "SELECT max(group_seq)  FROM atmospheric_data" ;
		// The maximum is read once before the loop, so every row inserted by this call shares one
		// group_seq. For example, with a maximum of 7, all rows in the batch get 8.
		Cursor c1 = databaseHelper.getDatabase().rawQuery( sql, null);
		c1.moveToFirst();
		int max_seq = c1.getInt(0)+1;
		c1.close();
		
		int main_seq = 0;
		
		Set<Integer> keys = list.keySet();
		// HashMap key order is unspecified, so the rows are inserted in no guaranteed order.
		for (Integer key : keys )
		{
			AtmosphericData value = list.get(key);
			
			// 대기정보 메인에서 시퀀스를 얻어온다.
			sql = "SELECT  seq FROM atmospheric_main"	 + " WHERE area_name=?";
			Cursor c = databaseHelper.getDatabase().rawQuery( sql, new String[] { String.valueOf(value.getAreaName()) });
			c.moveToFirst();
			main_seq = c.getInt(0);
			c.close();
			
			// Returning here ends the loop. Rows already inserted earlier in this call stay in the
			// table.
			if ( main_seq < 0 )
				return;
			
			sql = "INSERT INTO atmospheric_data( group_seq , atmain_seq , group_name , date , sSo2,  fSo2, sCo, fCo, sNo2, fNo2 ,  sO3, fO3, sPM10, fPM10 ) " +
						 " VALUES"+
						 "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )" ;
		
		databaseHelper.getWritableDatabase().execSQL( sql, new Object[] {
						 max_seq,
						 main_seq,
						 value.getGroup_name(),
						 value.getDate(),
						 value.getsSo2(),
						 value.getfSo2(),
						 value.getsCo(),
						 value.getfCo(),
						 value.getsNo2(),
						 value.getfNo2(),
						 value.getsO3(),
						 value.getfO3(),
						 value.getsPM10(),
						 value.getfPM10() });
		
		}
		
		closeDataBase();
	}

	
	
	@Override
	public void addAtmosphericMain(AtmosphericMain aMain) 
	{
		// 대기정보 지역을 등록한다. seq 는 테이블이 매긴다.
		openDataBase(false);
		databaseHelper.getDatabase().execSQL( "INSERT INTO atmospheric_main( area_name ) VALUES( ? )",
				new Object[] { aMain.getAreaName() });
		closeDataBase();
	}

	
	
	@Override
	public AtmosphericData getAtmosphericData(int seq) 
	{

		return null;
	}

	@Override
	public AtmosphericData getAtmosphericMain(int seq) 
	{

		return null;
	}

	@Override
	public ArrayList<AtmosphericData> getAllAtmosphericDataList()
	{
		openDataBase(true);
		
		// The inner join on atmain_seq = seq adds area_name to each reading. Readings whose
		// atmain_seq has no matching atmospheric_main row are left out.
		String sql = "SELECT d.group_seq, d.atmain_seq, d.seq, d.group_name , d.date , d.sSo2, d.fSo2 ,  d.sCo, d.fCo, d.sNo2, d.fNo2 ,  d.sO3 , d.fO3, d.sPM10, d.fPM10 , m.area_name "
					 +" FROM atmospheric_data AS d , " + " atmospheric_main AS m"
					 +" WHERE d.atmain_seq=m.seq";
		
		Cursor c = databaseHelper.getDatabase().rawQuery( sql, null);
		
		
		// Writes the SQL text to the info log on every call.
		Log.i("SQL========", sql);
		
		int rowcount = c.getCount();
		c.moveToFirst();
		
		ArrayList<AtmosphericData> list = new ArrayList<AtmosphericData>();
		for ( int i=0 ; i<rowcount ;i++)
		{
			AtmosphericData aData = new AtmosphericData();
			aData.setGroup_seq(c.getInt(0));
			aData.setAtmain_seq(c.getInt(1));
			aData.setSeq(c.getInt(2));
			aData.setGroup_name(c.getString(3));
			aData.setDate(c.getString(4));
			
			// Each pollutant comes as a pair: the s-prefixed column is read as a string and the
			// f-prefixed column as a float.
			aData.setsSo2(c.getString(5));
			aData.setfSo2(c.getFloat(6));
			aData.setsCo(c.getString(7));
			aData.setfCo(c.getFloat(8));
			
			aData.setsNo2(c.getString(9));
			aData.setfNo2(c.getFloat(10));
			aData.setsO3(c.getString(11));
			aData.setfO3(c.getFloat(12));
			
			aData.setsPM10( c.getString(13) );
			aData.setfPM10(c.getFloat(14));
			
			aData.setAreaName(c.getString(15));
			
			list.add(aData);
			c.moveToNext();
		}
		c.close();
		closeDataBase();
		return list;

	}

	@Override
	public ArrayList<AtmosphericData> getAtmosphericDataRecent5List() 
	{
		return null;
	}

	@Override
	public ArrayList<AtmosphericData> getAllAtmosphericMainList() 
	{
		return null;
	}

	
}
