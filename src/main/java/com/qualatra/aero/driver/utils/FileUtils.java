/*
 * Whole-file text read and write helpers using the platform default charset through FileReader and
 * FileWriter, plus recursive clearing of a directory's contents. Errors are swallowed, so callers
 * see false, null or leftover files instead of exceptions.
 */
package com.qualatra.aero.driver.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * Replaces the file's content using the default charset. Returns false when the write fails.
     */
    public static boolean writeAllText(File theFile, String content) {
        FileWriter myWriter = null;
        try {
            // FileWriter opens without append, so any existing content is truncated before the
            // write.
            myWriter = new FileWriter(theFile);
            myWriter.write(content);
            myWriter.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (myWriter != null) {
                try {
                    myWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static String readAllText(File theFile) {

        // Missing paths and directories give an empty string, while a read error below leaves s
        // null, so callers must handle both results.
        if (!theFile.isFile()) {
            return "";
        }
        String s = null;
        char[] cBuf = new char[1024];
        StringBuilder strbuf = new StringBuilder();
        FileReader myReader = null;
        try {
            myReader = new FileReader(theFile);
            int len;
            // Reads chunks of up to 1024 chars while the reader reports more input and appends
            // only the len chars actually read. For example, a 2500-char file might arrive as
            // 1024, 1024 and 452.
            while (myReader.ready()) {
                len = myReader.read(cBuf);
                strbuf.append(cBuf, 0, len);
            }
            s = strbuf.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (myReader != null) {
                try {
                    myReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return s;
    }

    /**
     * 删除指定文件夹下所有文件
     *
     * @param theFile
     */
    public static void deleteAllChildFiles(File theFile) {

        if (theFile != null && theFile.exists()) {
            // Recurses depth-first, emptying each subdirectory before deleting it, because
            // File.delete fails on a non-empty directory. theFile itself is kept, and the delete
            // results are ignored.
            File[] listFiles = theFile.listFiles();
            if (listFiles != null) {
                for (File f : listFiles) {
                    if (f.isDirectory()) {
                        deleteAllChildFiles(f);
                        f.delete();
                    } else {
                        f.delete();
                    }
                }
            }
        }
    }

}
