package com.garlenia.base.appserver.server.upload;

import com.garlenia.base.appserver.server.Server;
import com.garlenia.base.appserver.server.bean.UploadInitBean;
import com.garlenia.base.server.ServerManager;
import com.garlenia.weclip.server.ProgressRequestBody;
import com.selnovan.jinux.baselibaray.thread.ThreadPools;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Uploads a local file: App.Upload_Cloud.Sts gives a key and a one-time token for it, then the bytes go by
 * PUT to UploadDomain + key with the token in x-upload-token, and the file is served at the Url the Sts
 * answer named. Uploads may be started from any thread and run side by side; every callback arrives on
 * the main thread, and each upload ends in exactly one of onUploadSuccess and onUploadFailure.
 */
public final class UploadManager {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private UploadManager() {
    }

    public interface UploadListener {
        void onUploadStart();

        /** current of total bytes sent so far. */
        void onUploadProgress(long current, long total);

        /** urlPath: the public URL of the uploaded file. */
        void onUploadSuccess(String urlPath);

        void onUploadFailure(String errorMsg);
    }

    public abstract static class UploadListenerAdapter implements UploadListener {
        @Override
        public void onUploadStart() {
        }

        @Override
        public void onUploadProgress(long current, long total) {
        }

        @Override
        public void onUploadSuccess(String urlPath) {
        }

        @Override
        public void onUploadFailure(String errorMsg) {
        }
    }

    /**
     * ext: the extension the stored file gets (without the dot); type: one of UploadType's values.
     */
    public static void uploadFile(String ext, String type, final String path, final UploadListener listener) {
        ThreadPools.INSTANCE.postOnUI(listener::onUploadStart);
        Server.INSTANCE.getUploadInitData(ext, type, bean -> {
            Schedulers.io().scheduleDirect(() -> put(bean, new File(path), listener));
            return Unit.INSTANCE;
        }, error -> {
            fail(listener, error.getMessage() == null ? "获取上传凭证失败" : error.getMessage());
            return Unit.INSTANCE;
        });
    }

    private static void put(UploadInitBean bean, File file, UploadListener listener) {
        byte[] data;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            data = source.readByteArray();
        } catch (Exception e) {
            fail(listener, "读取文件失败: " + e.getMessage());
            return;
        }
        final long total = data.length;
        final AtomicLong sent = new AtomicLong();
        Request request = new Request.Builder()
                .url(bean.getUploadDomain() + bean.getKey())
                .header("x-upload-token", bean.getSessionToken())
                .put(ProgressRequestBody.Companion.create(OCTET_STREAM, data, newPartSize -> {
                    long current = sent.addAndGet(newPartSize);
                    ThreadPools.INSTANCE.postOnUI(() -> listener.onUploadProgress(current, total));
                }))
                .build();
        try (Response response = ServerManager.INSTANCE.getClient().newCall(request).execute()) {
            if (response.isSuccessful()) {
                String url = bean.getUrl();
                ThreadPools.INSTANCE.postOnUI(() -> listener.onUploadSuccess(url));
            } else {
                fail(listener, "上传失败: " + response.code() + " " + response.message());
            }
        } catch (Exception e) {
            fail(listener, "上传失败: " + e.getMessage());
        }
    }

    private static void fail(UploadListener listener, String errorMsg) {
        ThreadPools.INSTANCE.postOnUI(() -> listener.onUploadFailure(errorMsg));
    }
}
