/*
 * Gives the install one id. The first call writes a random UUID to a file in internal storage if
 * that file is missing, and every call returns the file's text, cached in sID. The file persists
 * across launches, so the id changes only once the app's files are removed.
 */
package com.bridatec.buyer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 每次安装生成一个唯一标识，保存在应用内部文件中
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    /**
     * synchronized so that two first callers cannot both write the file; an IOException is
     * rethrown as an unchecked RuntimeException.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            // Reads the whole file into a buffer sized by its length.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            f.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes());
        } finally {
            out.close();
        }
    }
}
