/*
 * Declares the data-access operations for bus routes (course2), their timetables and station
 * coordinates, and for atmospheric readings grouped by area. Route and timetable methods return
 * lists of model objects, and atmospheric methods store or list readings. openDataBase lets a
 * caller choose read-only or writable access.
 */
package kr.co.mitatia.database.dao;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.mitatia.model.AtmosphericData;
import kr.co.mitatia.model.AtmosphericMain;
import kr.co.mitatia.model.BusTime;
import kr.co.mitatia.model.Course2;
import kr.co.mitatia.model.Course2Station;

public interface IDataManager {
	
	public abstract ArrayList<Course2> getAllLineData();//전체 노선 리스트 얻기
	public abstract ArrayList<Course2> getLineData(String busNum);//노선 리스트 얻기
	public abstract ArrayList<Course2> searchByNameUsingCourse2(String keyword );
	/**
	 * Unlike searchByNameUsingCourse2, which matches the route's own name, this matches the names
	 * of stations on a route and returns the routes that contain them.
	 */
	public abstract ArrayList<Course2> searchByNameUseCourse2_station(String keyword );
	
	public abstract ArrayList<BusTime> getTimeLineByCourseId(int courseID );//노선별시간리스트 얻기
	public abstract ArrayList<BusTime> getAllowTimeLineByCourseId(int courseID, String searchMode );
	
	public abstract Course2 getCourse(int courseID );
	public abstract ArrayList<Course2Station> getCourseStation(int courseID );//해당 노선 정류장 리스트 얻기
	public abstract boolean mapExist(int courseID );//맵 존재 여부 얻기
	
	
	/* 대기정보 */
	public abstract void addAtmosphericData( AtmosphericData  aData );
	/**
	 * Stores every map value as one batch of readings. The keys are used only to look up the
	 * values.
	 */
	public abstract void addAtmosphericData( HashMap<Integer, AtmosphericData>  aData );
	public abstract void addAtmosphericMain( AtmosphericMain  aData );
	
	
	public abstract AtmosphericData getAtmosphericData(int seq );
	public abstract AtmosphericData getAtmosphericMain(int seq );
	
	public abstract ArrayList<AtmosphericData> getAllAtmosphericDataList( );
	public abstract ArrayList<AtmosphericData> getAtmosphericDataRecent5List( );
	public abstract ArrayList<AtmosphericData> getAllAtmosphericMainList( );
	
	/**
	 * Pass true for queries and false for inserts.
	 */
	void openDataBase(boolean readonly);	
	
}
