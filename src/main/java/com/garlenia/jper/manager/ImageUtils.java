/*
 * Copies an existing file into a "tweek" folder under the shared Pictures directory and asks the
 * media scanner to index the copy. saveFileToAlbum checks the path, creates the folder, copies the
 * file with copyFile and then scans it. Errors are printed and never reported back to the caller.
 */
package com.garlenia.jper.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Computed once, when the class is loaded.
     */
    private static final String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/tweek";

    public static void saveFileToAlbum(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File f = new File(path);
        if(!f.exists()){
            return;
        }
        createDirIfNotExist();
        // The copy keeps the source file's name, so an earlier file with that name in the folder
        // is overwritten.
        File targetFile = new File(rootPath + "/" + f.getName());
        copyFile(f, targetFile);
        // The scan runs even if the copy failed, because copyFile returns no result.
        MediaScannerConnection.scanFile(context, new String[]{targetFile.getPath()}, null, null);
    }

    public static void createDirIfNotExist() {
        File dirPath = new File(rootPath);
        if (!dirPath.exists()) {
            try {
                // The result of mkdirs is not checked; a failure here shows up only when the later
                // copy cannot open the target.
                dirPath.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void copyFile(File src, File target) {
        String targetPath = target.getAbsolutePath();
        // Copying a file onto itself would truncate it when the output stream opens, before
        // anything is read, so that case returns early.
        if (src.getAbsolutePath().equals(targetPath)) {
            return;
        }
        try (InputStream inStream = new FileInputStream(src); // 读入原文件
             FileOutputStream fs = new FileOutputStream(target)) {
            int byteread = 0;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the file; a read of 0 bytes passes the >= 0 test and
            // writes nothing.
            while ((byteread = inStream.read(buffer)) >= 0) {
                fs.write(buffer, 0, byteread);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
