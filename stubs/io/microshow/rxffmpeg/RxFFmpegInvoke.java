/*
 * Stands in for RxFFmpeg's command runner (io.microshow.rxffmpeg, a native FFmpeg build that can't
 * be loaded here). It reads the command's first input ("-i <file>") and its output (the last
 * argument) and writes the input to the output unchanged: the filters of the command (the app
 * only asks for a watermark overlay) are not applied. Progress goes from 0 to 100 with the bytes
 * written; a missing input ends in onError. Runs on an io thread, reports on the main thread.
 */
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            String input = null;
            for (int i = 0; i < command.length - 1; i++) {
                if ("-i".equals(command[i])) {
                    input = command[i + 1];
                    break;
                }
            }
            if (input == null || command.length < 2) {
                emitter.onError(new IllegalArgumentException("no input or output in the command"));
                return;
            }
            File in = new File(input);
            File out = new File(command[command.length - 1]);
            if (!in.isFile()) {
                emitter.onError(new IllegalArgumentException(input + ": No such file or directory"));
                return;
            }
            File dir = out.getParentFile();
            if (dir != null) dir.mkdirs();
            long start = System.currentTimeMillis();
            long total = Math.max(1, in.length());
            long written = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                int n;
                while ((n = is.read(buffer)) > 0) {
                    if (emitter.isCancelled()) return;
                    os.write(buffer, 0, n);
                    written += n;
                    int progress = (int) (written * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        emitter.onNext(new RxFFmpegProgress(progress, System.currentTimeMillis() - start));
                    }
                }
            }
            emitter.onComplete();
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
