/*
 * Stores API responses as small text files under a directory resolved by FileUtils.getDir, one
 * file per api name. Two formats share this path scheme: saveDataForLocal writes a timestamp line
 * followed by the value, which getDataFromLocal can check for age, while saveStringDataToLocal
 * appends one record per line and getStringDataFromLocal reads all non-blank lines back.
 * saveDataForLocal2 writes the value with no timestamp line, so its files must be read with
 * judgeTimeOut false. Failures are printed and reported as "", null or false rather than thrown.
 */
package com.bridatec.buyer.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheUtils {
    public static File getCacheFile(String dictionary, String api) {
        String path = FileUtils.getDir(dictionary);
        return new File(path, api);
    }

    /**
     * Returns "" when the file is missing, too old or unreadable; otherwise only one content line,
     * so a value containing line breaks comes back cut at the first one.
     */
    public static String getDataFromLocal(String dictionary, String api,
                                          boolean judgeTimeOut) {

        File file = getCacheFile(dictionary, api);
        if (file.exists()) {
            BufferedReader br = null;
            String cacheJsonString = "";
            try {
                br = new BufferedReader(new FileReader(file));
                if (judgeTimeOut) {
                    // 如果需要判断超时
                    String oldTimeString = br.readLine();
                    // The first line must be the millisecond timestamp written by
                    // saveDataForLocal; a file from saveDataForLocal2 makes parseLong throw, and
                    // the outer catch turns that into "".
                    long oldTime = Long.parseLong(oldTimeString);
                    try {
                        // Entries expire after 3000 ms: saved at 10000 and read at 12500, the gap
                        // 2500 returns the value; read at 13000, the gap 3000 returns "".
                        if (System.currentTimeMillis() - oldTime < 3000){
                            cacheJsonString = br.readLine();
                        }else {
                            return "";
                        }
                    } finally {
                        if (br != null) {
                            br.close();
                        }
                    }
                } else {
                    cacheJsonString = br.readLine();
                }
                return cacheJsonString;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
    
    public static boolean saveDataForLocal(String dictionary, String api, String value) {
    	boolean ret=true;
		File f = getCacheFile(dictionary, api);
		try{
			// FileWriter without append truncates the file, so each save replaces the previous
			// entry.
			BufferedWriter bw =	new java.io.BufferedWriter(new FileWriter(f));
			bw.write(System.currentTimeMillis()+"");
			bw.write("\r\n");
			bw.write(value);
			bw.close();
		}catch(Exception ex){
			ex.printStackTrace();
			ret=false;
			System.out.println("失败原因:"+ex.getMessage());
		}
    	return ret;
    }
    
    public static boolean saveDataForLocal2(String dictionary, String api, String value) {
    	boolean ret=true;
		File f = getCacheFile(dictionary, api);
		try{
			BufferedWriter bw =	new java.io.BufferedWriter(new FileWriter(f));
			bw.write(value);
			bw.close();
		}catch(Exception ex){
			ex.printStackTrace();
			ret=false;
			System.out.println("失败原因:"+ex.getMessage());
		}
    	return ret;
    }

    /**
     * 保存字符串数据，每一行代表一个对象数据
     */
    public static boolean saveStringDataToLocal(String dictionary, String api, String value){
        boolean ret=true;
        File f = getCacheFile(dictionary, api);
        try{
            // Append mode: each call adds one record line instead of replacing the file.
            BufferedWriter bw =	new java.io.BufferedWriter(new FileWriter(f, true));

            bw.write(value);
            // CRLF terminator; BufferedReader.readLine strips it again on read.
            bw.write("\r\n");
            bw.close();
        }catch(Exception ex){
            ex.printStackTrace();
            ret=false;
            System.out.println("失败原因:"+ex.getMessage());
        }
        return ret;
    }

    /**
     * 读取字符串数据，每一行代表一个对象数据
     */
    public static List<String> getStringDataFromLocal(String dictionary, String api){
        File file = getCacheFile(dictionary, api);
        // Null, not an empty list, signals a missing file or a read error; an existing empty file
        // gives an empty list.
        List<String> listCache = null;
        if (file.exists()) {
            BufferedReader br = null;
            try {
                listCache = new ArrayList<>();
                br = new BufferedReader(new FileReader(file));
                String cacheJsonString = "";
                while ((cacheJsonString = br.readLine()) != null){
                    // Blank lines, such as a trailing empty line, are skipped.
                    if (!"".equals(cacheJsonString)){
                        listCache.add(cacheJsonString);
                    }
                }
                br.close();
            }catch (Exception e){
                e.printStackTrace();
                listCache = null;
            }
        }
        return listCache;
    }

}
