-- The database the app creates on its first start (DataBaseHelper.createDataBase).
-- SAMPLE DATA: the lines, stops, coordinates and times below are a small made-up sample
-- around Cheongju, not the real timetable.
CREATE TABLE course2 ( courseid INTEGER PRIMARY KEY, memo TEXT, live_course2 INTEGER, seq INTEGER,
  busno TEXT, name TEXT, startName TEXT, middleName TEXT, endName TEXT, routerId INTEGER );
CREATE TABLE course2_station ( course2stationid INTEGER PRIMARY KEY, courseid INTEGER,
  course_seq INTEGER, coursename TEXT, longitude REAL, latitude REAL );
CREATE TABLE time ( no INTEGER PRIMARY KEY, startTime TEXT, middleTime TEXT, endTime TEXT,
  courseId INTEGER, regId TEXT, regDate TEXT );
CREATE TABLE atmospheric_main ( seq INTEGER PRIMARY KEY AUTOINCREMENT, area_name TEXT );
CREATE TABLE atmospheric_data ( seq INTEGER PRIMARY KEY AUTOINCREMENT, group_seq INTEGER,
  atmain_seq INTEGER, group_name TEXT, date TEXT, sSo2 TEXT, fSo2 REAL, sCo TEXT, fCo REAL,
  sNo2 TEXT, fNo2 REAL, sO3 TEXT, fO3 REAL, sPM10 TEXT, fPM10 REAL );

INSERT INTO course2 VALUES ( 1, '', 1, 1, '15', '사창동 - 내덕동', '사창사거리', '상당공원', '내덕동', 15 );
INSERT INTO course2 VALUES ( 2, '', 1, 2, '105', '청주역 - 증평', '청주역', '율량동', '증평터미널', 105 );
INSERT INTO course2 VALUES ( 3, '', 1, 3, '811', '충북대 - 청주대 순환', '충북대학교', '육거리', '청주대학교', 811 );
INSERT INTO course2 VALUES ( 4, '', 1, 4, '23', '분평동 - 용암동', '분평동', '방서동', '용암동', 23 );
INSERT INTO course2 VALUES ( 5, '폐선', 0, 5, '16', '사창동 - 우암동', '사창사거리', '청주시청', '우암동', 16 );

INSERT INTO course2_station VALUES ( 101, 1, 1, '사창사거리', 127.4601, 36.6335 );
INSERT INTO course2_station VALUES ( 102, 1, 2, '충북대학교', 127.4562, 36.6286 );
INSERT INTO course2_station VALUES ( 103, 1, 3, '상당공원', 127.4880, 36.6376 );
INSERT INTO course2_station VALUES ( 104, 1, 4, '청주시청', 127.4890, 36.6424 );
INSERT INTO course2_station VALUES ( 105, 1, 5, '내덕동', 127.4921, 36.6538 );
INSERT INTO course2_station VALUES ( 201, 2, 1, '청주역', 127.4330, 36.6580 );
INSERT INTO course2_station VALUES ( 202, 2, 2, '율량동', 127.4960, 36.6575 );
INSERT INTO course2_station VALUES ( 203, 2, 3, '내수', 127.5250, 36.7160 );
INSERT INTO course2_station VALUES ( 204, 2, 4, '증평터미널', 127.5810, 36.7850 );
INSERT INTO course2_station VALUES ( 301, 3, 1, '충북대학교', 127.4562, 36.6286 );
INSERT INTO course2_station VALUES ( 302, 3, 2, '사창사거리', 127.4601, 36.6335 );
INSERT INTO course2_station VALUES ( 303, 3, 3, '육거리', 127.4878, 36.6290 );
INSERT INTO course2_station VALUES ( 304, 3, 4, '상당공원', 127.4880, 36.6376 );
INSERT INTO course2_station VALUES ( 305, 3, 5, '청주대학교', 127.4950, 36.6530 );
INSERT INTO course2_station VALUES ( 501, 5, 1, '사창사거리', 127.4601, 36.6335 );
INSERT INTO course2_station VALUES ( 502, 5, 2, '청주시청', 127.4890, 36.6424 );
INSERT INTO course2_station VALUES ( 503, 5, 3, '우암동', 127.4930, 36.6480 );

INSERT INTO time VALUES ( 1, '06:00', '06:20', '06:40', 1, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 2, '09:30', '09:50', '10:10', 1, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 3, '13:00', '13:20', '13:40', 1, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 4, '18:30', '18:50', '19:10', 1, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 5, '22:30', '22:50', '23:10', 1, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 6, '06:10', '06:40', '07:20', 2, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 7, '12:10', '12:40', '13:20', 2, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 8, '20:10', '20:40', '21:20', 2, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 9, '07:00', '07:25', '07:50', 3, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 10, '15:00', '15:25', '15:50', 3, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 11, '21:40', '22:05', '22:30', 3, 'sample', '2010-04-01' );
INSERT INTO time VALUES ( 12, '08:00', '08:15', '08:30', 4, 'sample', '2010-04-01' );
