/*
 * Supplies the app's region database. openDatabase copies the prebuilt database bundled as raw
 * resource amall into the app's data folder whenever it finds no file there, then opens that file
 * directly. The SQLiteOpenHelper side only defines an empty amall_area schema for amall.db at
 * version 1, and its upgrade step does nothing.
 */
package com.bridatec.buyer.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.UIUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbHelper extends SQLiteOpenHelper{
	
	private static String DBNAME = "amall.db";

	private static final String PACKAGE_NAME = UIUtils.getPackageName();

	/**
	 * Environment.getDataDirectory() is usually /data, which gives /data/data/<package name>, the
	 * app's private folder, for the copied file.
	 */
	private static final String DB_PATH = "/data" + 
			Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;

	private static final String DBFILE = DB_PATH + "/" + DBNAME;
	
	/**
	 * This is the copy buffer size in bytes; the loop writes only as many bytes as each read
	 * returned, so the last partial chunk is not padded.
	 */
	private static final int BUFFER_SIZE = 400000;
	
	private static int VERSION = 1;
	
	public DbHelper(Context context){
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
      String create_table = "CREATE TABLE 'amall_area' " +
                "('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,'ddTime' TEXT DEFAULT NULL," +
                "'deleteStatus' TEXT DEFAULT 0,'areaName' TEXT(255) DEFAULT NULL,'common' TEXT DEFAULT NULL,'level' INTEGER," +
                "'sequence' INTEGER NOT NULL DEFAULT 0,'parent_id' INTEGER DEFAULT NULL,'area_region' TEXT DEFAULT NULL)";
		db.execSQL(create_table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	// 首次使用时从raw资源复制数据库文件
	public static SQLiteDatabase openDatabase() {
		SQLiteDatabase database = null;
		try {
			File dbFile = new File(DBFILE);
			// The copy runs only when the file is missing, so a file already present is never
			// refreshed from the resource.
			if (!dbFile.exists()) {
				try (InputStream is = UIUtils.getContext().getResources()
						.openRawResource(R.raw.amall);
						FileOutputStream fos = new FileOutputStream(DBFILE)) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
			}
			database = SQLiteDatabase.openOrCreateDatabase(DBFILE, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// A copy that failed midway leaves no partial file for the next call to open.
			new File(DBFILE).delete();
			e.printStackTrace();
		}
		return database;
	}

}
