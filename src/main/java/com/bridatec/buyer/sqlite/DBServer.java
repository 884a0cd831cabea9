/*
 * Runs read-only queries over the amall_area region table, whose rows form a tree through
 * parent_id and carry a level, with 1 for provinces. Every method gets its own connection from the
 * static DbHelper.openDatabase, runs its raw queries, and closes the cursor and the database
 * before returning. When no database could be opened, each method returns a default instead: an
 * empty list, 0, an empty string or null.
 */
package com.bridatec.buyer.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridatec.buyer.vo.LocalAddressVo;

import java.util.ArrayList;
import java.util.List;

public class DBServer {

	/** 表名 */
	private static final String AREA_TABLE = "amall_area";

	private static final String ID = "_id";

	private static final String AREAREGION = "area_region";

	private static final String PARENTID = "parent_id";

	private static final String AREANAME = "areaName";

	private static final String LEVEL = "level";

	private DbHelper mDbHelper;

	public DBServer(Context context) {
		mDbHelper = new DbHelper(context);
	}

	/**
	 * function: 查询省级地址信息
	 */
	public List<LocalAddressVo> queryProvince() {
		List<LocalAddressVo> province = new ArrayList<LocalAddressVo>();
		SQLiteDatabase database = DbHelper.openDatabase();
		String sql = "select " + ID + "," + AREANAME + "," + LEVEL
				+ " from " + AREA_TABLE + " where " + LEVEL + "=1";
		if (database != null) {
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				LocalAddressVo temp = new LocalAddressVo();
				temp.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
				temp.setAreaName(cursor.getString(cursor.getColumnIndex(AREANAME)));
				temp.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
				province.add(temp);
			}
			cursor.close();
			database.close();
		}
		return province;
	}

	/**
	 * function: 查询市级或区级信息
	 */
	public List<LocalAddressVo> queryCity(int level, int parentId) {
		List<LocalAddressVo> cityOrArea = new ArrayList<LocalAddressVo>();
		SQLiteDatabase database = DbHelper.openDatabase();
		// Both ints go straight into the SQL, so level 2 with parentId 5 selects rows where
		// level=2 and parent_id=5; the same call serves cities and districts by changing only the
		// level.
		String sql = "select " + ID + "," + AREANAME + "," + LEVEL
				+ " from " + AREA_TABLE + " where " + LEVEL + "=" + level + " and "
				+ PARENTID + "=" + parentId;
		if (database != null) {
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				LocalAddressVo temp = new LocalAddressVo();
				temp.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
				temp.setAreaName(cursor.getString(cursor.getColumnIndex(AREANAME)));
				temp.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
				cityOrArea.add(temp);
			}
			cursor.close();
			database.close();
		}
		return cityOrArea;
	}

	/**
	 * function: 查询子的个数
	 */
	public int queryChildCountByParent(int parentId) {
		int num = 0;
		SQLiteDatabase database = DbHelper.openDatabase();
		String sql = "select count(*) from " + AREA_TABLE + " where " + PARENTID
				+ "=" + parentId;
		if (database != null) {
			Cursor cursor = database.rawQuery(sql, null);
			// count(*) always yields exactly one row, so moving to it needs no check, and a parent
			// with no children gives 0.
			cursor.moveToFirst();
			num = cursor.getInt(0);
			cursor.close();
			database.close();
		}
		return num;
	}

	/**
	 * function: 根据child获取父级的完整地址名字
	 */
	public String queryParentByChild(int childId) {
		int selectId = childId;
		StringBuffer sb = new StringBuffer();
		SQLiteDatabase database = DbHelper.openDatabase();
		if (database != null) {
			// Climbs from the child towards the root with one query per step, putting each name in
			// front of what was built so far with no separator. For a district under a city under
			// a province whose parent_id is 0, the result is the province, city and district names
			// joined in that order.
			while (true) {
				String sql = "select * from " + AREA_TABLE + " where " + ID + "="
						+ selectId;
				Cursor cursor = database.rawQuery(sql, null);
				cursor.moveToFirst();
				sb.insert(0, cursor.getString(cursor.getColumnIndex(AREANAME)));
				selectId = cursor.getInt(cursor.getColumnIndex(PARENTID));
				cursor.close();
				// A parent id of 0 marks the top of the tree and ends the walk.
				if (selectId == 0) {
					break;
				}
			}
			database.close();
		}
		return sb.toString();
	}

	/**
	 * 根据地址名称获得地址ID
	 */
	public Long queryAreaIdByAreaName(String areaName) {
		Long areaId = null;
		SQLiteDatabase database = DbHelper.openDatabase();
		String sql = "select " + ID + " from " + AREA_TABLE + " where " +
				AREANAME + "=?";
		if (database != null) {
			// The name is trimmed and passed as a bound argument. If several rows share the name,
			// the first row the query returns wins; no match leaves the result null.
			Cursor cursor = database.rawQuery(sql, new String[]{areaName.trim()});
			if (cursor.moveToFirst()) {
				areaId = cursor.getLong(0);
			}
			cursor.close();
			database.close();
		}
		return areaId;
	}

}
