/*
 * Collects helpers for the player SDK. They cover caller-tagged logging, reflective reads of
 * Android system properties, and a background thread that copies logcat output to a file on
 * external storage until exitRecord is called. A package-name check compares the MD5 hex of a name
 * against a static list of hashes, which starts with two built-in entries and is extended from
 * BuildConfig's comma-separated value. md5 supplies the lowercase hex digest that this check
 * compares.
 */
package tv.pelbevex.icntvplayersdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.android.exoplayer2.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * @hide
 */
public class Utils {
    private static final String TAGWITCALLER = "SDCARD";
    private static final boolean printWithCaller = true;

    static void log(String tag, String info) {

        // Every log call captures the whole stack and appends 15 caller descriptions as
        // class.method:line.
        String tagcaller = info + " caller=" + getCallers(15);
        Log.i(tag, tagcaller);
    }

    private static String getCaller(StackTraceElement[] callStack, int depth) {
        // Depth 0 maps to index 4, skipping the innermost frames, which include the stack-capture
        // call itself, getCallers and log. Depth 2, for example, reads index 6.
        int callerIndex = 3 + 1 + depth;
        // A shallow stack yields a placeholder instead of an exception, so getCallers always emits
        // exactly depth entries.
        if (callerIndex >= callStack.length) {
            return "<bottom of call stack>";
        }
        StackTraceElement caller = callStack[callerIndex];
        return caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }

    static String getCallers(final int depth) {
        final StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            sb.append(getCaller(callStack, i)).append(" ");
        }
        return sb.toString();
    }

    static String getProperty(String property, String defaultVal) {
        String value = defaultVal;
        try {
            // Reflection is needed because android.os.SystemProperties is not part of the public
            // SDK. Any failure, such as a missing class or denied access, falls back to
            // defaultVal.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Class[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method get = c.getMethod("get", paramTypes);
            Object[] params = new Object[2];
            params[0] = property;
            params[1] = defaultVal;
            value = (String) (get.invoke(null, params));
        } catch (Throwable e) {

            e.printStackTrace();
            value = defaultVal;
        }
        return value;
    }

    private static volatile boolean exit = false;

    static void saveLogToSdCard() {
        // The flag is reset before the thread starts so that an earlier exitRecord does not stop
        // the new recording immediately.
        exit = false;
        new Thread(new Runnable() {
            @Override
            public void run() {

                InputStream is = null;
                try {
                    is = Runtime.getRuntime().exec("logcat -v threadtime").getInputStream();//获取logcat输出流
                    try {
                        //创建一个文件以当前时间为名
                        String time = new SimpleDateFormat("yy_MM_dd_HH_mm").format(
                                new Date());
                        // Names are precise only to the minute, so two recordings started in the
                        // same minute use the same path, and the second truncates the first.
                        String filename = "/sdcard/" + time + ".txt";
                        Log.i(TAGWITCALLER, "将logcat输出到：" + filename);
                        File file = new File(filename);
                        byte[] buffer = new byte[1024];
                        //将数据写入SD卡
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // exit is checked only between reads, so a read blocked on logcat
                            // delays stopping until more output arrives.
                            while (!exit) {
                                int i = is.read(buffer, 0, 1024);
                                // End of stream means the logcat process has ended; the finally
                                // blocks then close both streams.
                                if (i == -1) {
                                    Log.e(TAGWITCALLER, "wrong");
                                    break;
                                }
                                fos.write(buffer, 0, i);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAGWITCALLER, "error " + e);
                }

            }
        }).start();
        // This is logged right after the thread is started, not when recording finishes.
        Log.i(TAGWITCALLER, "endRUn");
    }

    static void exitRecord() {
        // exit is volatile, so the recording thread sees this write.
        exit = true;
    }

    /*@return the package name of this app*/
    public static synchronized String getPackageName(Context context) {
        // null is returned if the package lookup throws.
        String packageName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    private static final List<String> whiteAppList = new ArrayList<>();

    static {
        whiteAppList.clear();
        whiteAppList.add("fcc62f704a6fc0f98cc76988fd9ae78c");
        whiteAppList.add("0cd366d0c8b02a1647a00704aa69cc5e");
    }

    /**
     * check permission for app
     *
     * @param packageName caller's package name
     * @return true for permitted, false for forbidden
     */
    public static boolean checkAppPermission(String packageName) {
        Log.e(TAGWITCALLER, "Checking packageName:" + packageName);
        // An empty list is treated as no restriction, so every package passes.
        if (whiteAppList.isEmpty()) {
            return true;
        }
        String buildWhiteList = BuildConfig.CHEAT_CANDY;
        String[] whisAppCandy = buildWhiteList.split(",");

        /*手动添加白名单*/
        if (whisAppCandy != null) {
            // The contains check skips entries already present, so repeated calls do not grow the
            // list.
            for (String s : whisAppCandy) {
                if (!whiteAppList.contains(s)) {
                    whiteAppList.add(s);
                }
            }
        }
        Iterator<String> iterator = whiteAppList.iterator();
        while (iterator.hasNext()) {
            Log.e(TAGWITCALLER, "white app packageName:" + iterator.next());
        }
        // A null or empty name is refused. Otherwise the name's MD5 hex must match a list entry
        // exactly.
        if (!TextUtils.isEmpty(packageName)
                && !whiteAppList.isEmpty()) {
            if (whiteAppList.contains(Utils.md5(packageName))) {
                Log.e(TAGWITCALLER, "packageName:" + packageName + " is permitted");
                return true;
            }
        }
        return false;
    }

    public static String md5(String string) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (hash != null) {
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {

                // Values below 0x10 get a leading zero, so 0x0a becomes "0a" rather than "a" and a
                // digest always gives 32 characters.
                if ((b & 0xFF) < 0x10) hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        }

        // null is returned only when MD5 or UTF-8 is unavailable and no hash was computed.
        return null;
    }
}
