/*
 * Downloads a URL asynchronously with OkHttp, writing the body to a caller's stream or to a file
 * through a sibling ".tmp" file that is renamed on success, and reports progress, success or
 * failure to a listener. A network interceptor wraps each response body in a ProgressResponseBody
 * whose forwarding source counts bytes and calls one shared ProgressListener, which turns the
 * count into a percent for whichever listener the latest download set. The file overload opens the
 * temp stream, then hands off to the stream overload and drops callbacks once the call is
 * canceled. The fields call and downloadedSize are shared across downloads, and cancel() and
 * isCanceled() need download to have run first, since call stays null until then.
 */
package com.garlenia.jper.mediamanager;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";
    private final OkHttpClient okHttpClient;
    private Call call;
    private OnDownloadListener downloadListener;
    /**
     * Bytes written since construction or the last cancel(). It is not reset when a download
     * succeeds. While it is non-zero, download(File) does not delete the existing .tmp file first,
     * but it still overwrites it.
     */
    private long downloadedSize = 0;

    public DownloadUtil() {
        // One listener lives as long as this object and serves every request, so firstUpdate flips
        // only once and the content length is printed only at the first read of the first
        // download. It reads downloadListener on each update, so progress always goes to the
        // listener of the most recent download.
        ProgressListener progressListener = new ProgressListener() {
            boolean firstUpdate = true;

            @Override
            public void update(long totalBytes, long contentLength, boolean done) {
                if (downloadListener == null)
                    return;
                if (firstUpdate) {
                    firstUpdate = false;
                    if (contentLength == -1) {
                        System.out.println("content-length: unknown");
                    } else {
                        System.out.format("content-length: %d\n", contentLength);
                    }
                }

                // Unknown length (-1) sends no progress at all. The product is taken in long
                // before dividing, so 3000 bytes of 12000 gives 300000 / 12000 = 25.
                if (contentLength != -1) {
                    downloadListener.onDownloading((int)(totalBytes * 100 / contentLength));
                }
            }
        };

        // Wrapping the body in a network interceptor means the reads in onResponse pass through
        // the counting source, which is what drives the progress updates.
        okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                }   )
                .build();
    }

    /**
     * For "x.mp4" the bytes go to "x.mp4.tmp". If that stream cannot be opened, the listener gets
     * the FileNotFoundException and no request is sent.
     */
    public void download(final String url, final File saveFile, final OnDownloadListener listener) {
        File tmpFile = new File(saveFile.getAbsolutePath() + ".tmp");
        if (downloadedSize == 0 && tmpFile.exists())
            tmpFile.delete();
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tmpFile, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onDownloadFailed(e);
            return;
        }
        // The wrapper stays silent after cancel(), including the failure raised by a cancel. On
        // success it renames the temp file and passes saveFile, because the stream overload
        // reports null.
        download(url, outputStream, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (call.isCanceled()) return;
                tmpFile.renameTo(saveFile);
                listener.onDownloadSuccess(saveFile);
            }

            @Override
            public void onDownloading(int progress) {
                if (call.isCanceled()) return;
                listener.onDownloading(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (call.isCanceled()) return;
                listener.onDownloadFailed(e);
            }
        });
    }

    /**
     * Returns at once. OkHttp runs the callbacks on a background thread, not the main thread.
     */
    public void download(final String url, final OutputStream outputStream, final OnDownloadListener listener) {
        downloadListener = listener;
        Request request = new Request.Builder().url(url).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached for network errors, and for a cancel that happens before a response
                // arrives.
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[1024 * 6];
                int len;
                try
                {
                    // A non-2xx status, such as 404, closes the response and fails with "HTTP 404"
                    // without writing anything.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (listener != null) {
                            listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                        }
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        if (listener != null) {
                            listener.onDownloadFailed(new IllegalStateException("body == null"));
                        }
                        return;
                    }

                    is = responseBody.byteStream();

                    // Each pass reads up to 6144 bytes and then checks for a cancel. A chunk read
                    // just as the call is canceled is discarded, not written.
                    while ((len = is.read(buf)) != -1 && !call.isCanceled())
                    {
                        outputStream.write(buf, 0, len);
                        // 下载中
                        downloadedSize += len;
                        Log.e(TAG, "onResponse: " + downloadedSize);
                    }
                    Log.e(TAG, "onResponse: canceled = " + call.isCanceled());
                    // Raising an exception sends a cancel through the catch to onDownloadFailed,
                    // which the file overload's wrapper then suppresses.
                    if (call.isCanceled())
                        throw new IOException("Canceled");
                    // Flushes before success is reported, so a buffered stream has passed on every
                    // byte by then.
                    outputStream.flush();
                    // 下载完成
                    listener.onDownloadSuccess(null);
                } catch (Exception e)
                {
                    Log.e(TAG, Log.getStackTraceString(e));
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                } finally
                {
                    // Runs on every path, including the early returns, so the caller's
                    // outputStream is always closed here. The caller must not reuse it afterwards.
                    try
                    {
                        if (is != null)
                            is.close();
                    } catch (IOException ignored){}
                    try
                    {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException ignored){}
                }
            }
        });
    }
    /**
     * Passes the content type and length straight through and changes only source(), so reads are
     * counted.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is cached so every reader shares one stream and one running
            // count. A fresh wrapper would restart the count and lose bytes already buffered.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // At end of stream read returns -1, which adds nothing and sets done. Reads of
                    // 8192 and 4000 bytes followed by -1 report 8192, then 12192, then 12192.
                    totalBytesRead += (bytesRead != -1) ? bytesRead : 0;
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    interface ProgressListener {
        void update(long totalBytes, long contentLength, boolean done);
    }

    /**
     * When the stream overload is used directly, onDownloadSuccess receives null.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);

    }

    /**
     * Needs a prior download call. Resetting the count lets the next file download delete a stale
     * .tmp first.
     */
    public void cancel() {
        call.cancel();
        downloadedSize = 0;
    }

    /**
     * Reflects only the most recent call, since each download replaces call.
     */
    public boolean isCanceled() {
        return call.isCanceled();
    }
}
