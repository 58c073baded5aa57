// Stand-in for Alibaba ARouter's launcher (com.alibaba:arouter-api). The served library finds routes only
// through classes its annotation processor generates at build time, which this build lacks; this one
// resolves a path to the activity of the app's manifest whose class carries @Route(path = ...) and starts
// it with the Postcard's extras and flags. @Route has CLASS retention, so it is read from the class file.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE_DESCRIPTOR = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application application;
    private Map<String, String> routes;

    private ARouter() {
    }

    /**
     * Only clears the route cache; the library loads its route tables during init, while this stub
     * builds them lazily on the first navigation from the manifest's activities.
     */
    public static void init(Application app) {
        application = app;
        INSTANCE.routes = null;
    }

    /**
     * Works before init here; the library's getInstance throws until init has run.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Starts the activity of postcard's path from context (the application when null). With a
     * requestCode >= 0 and an Activity context it is started for a result. Returns null; an unknown
     * path is logged and nothing starts.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Context from = context != null ? context : application;
        if (from == null) throw new IllegalStateException("ARouter.init was not called");
        String className = routes(from).get(postcard.getPath());
        if (className == null) {
            Log.w(TAG, "no route for path " + postcard.getPath());
            // An unknown path is only logged here; the library also hands it to the navigation
            // callback's onLost or to a degrade service.
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(from.getPackageName(), className);
        intent.putExtras(postcard.getExtras());
        intent.setFlags(postcard.getFlags());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
        } else if (requestCode >= 0) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
        // Always null, and no interceptors run before the start; the library runs its interceptors
        // and returns a Fragment or provider for such routes.
        return null;
    }

    private synchronized Map<String, String> routes(Context context) {
        if (routes != null) return routes;
        Map<String, String> found = new HashMap<>();
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                ClassLoader loader = ARouter.class.getClassLoader();
                for (ActivityInfo activity : info.activities) {
                    String path = routePath(loader, activity.name);
                    if (path != null) found.put(path, activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "cannot read the manifest's activities", e);
        }
        routes = found;
        return found;
    }

    /** The path of the class's @Route annotation, or null when it has none (or its class file is absent). */
    static String routePath(ClassLoader loader, String className) {
        InputStream stream = loader.getResourceAsStream(className.replace('.', '/') + ".class");
        if (stream == null) return null;
        try (DataInputStream in = new DataInputStream(stream)) {
            return readRoutePath(in);
        } catch (IOException e) {
            Log.w(TAG, "cannot read class " + className, e);
            return null;
        }
    }

    private static String readRoutePath(DataInputStream in) throws IOException {
        if (in.readInt() != 0xCAFEBABE) return null;
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: utf8[i] = in.readUTF(); break;
                case 3: case 4: in.readInt(); break;
                case 5: case 6: in.readLong(); i++; break;
                case 7: case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
                case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                case 9: case 10: case 11: case 12: case 17: case 18: in.readInt(); break;
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        in.readUnsignedShort();
        in.readUnsignedShort();
        in.readUnsignedShort();
        int interfaces = in.readUnsignedShort();
        for (int i = 0; i < interfaces; i++) in.readUnsignedShort();
        for (int member = 0; member < 2; member++) {
            int members = in.readUnsignedShort();
            for (int i = 0; i < members; i++) {
                in.readUnsignedShort();
                in.readUnsignedShort();
                in.readUnsignedShort();
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int a = 0; a < annotations; a++) {
                    String type = utf8[in.readUnsignedShort()];
                    int pairs = in.readUnsignedShort();
                    for (int p = 0; p < pairs; p++) {
                        String element = utf8[in.readUnsignedShort()];
                        String value = readElementValue(in, utf8);
                        if (ROUTE_DESCRIPTOR.equals(type) && "path".equals(element)) return value;
                    }
                }
            } else {
                in.skipBytes(length);
            }
        }
        return null;
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int attributes = in.readUnsignedShort();
        for (int i = 0; i < attributes; i++) {
            in.readUnsignedShort();
            in.skipBytes(in.readInt());
        }
    }

    /** Reads one element_value; returns the text of a string constant, else null. */
    private static String readElementValue(DataInputStream in, String[] utf8) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's': return utf8[in.readUnsignedShort()];
            case 'e': in.readUnsignedShort(); in.readUnsignedShort(); return null;
            case '@': {
                in.readUnsignedShort();
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.readUnsignedShort();
                    readElementValue(in, utf8);
                }
                return null;
            }
            case '[': {
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) readElementValue(in, utf8);
                return null;
            }
            default: in.readUnsignedShort(); return null;
        }
    }
}
