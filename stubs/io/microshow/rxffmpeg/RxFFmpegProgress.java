/*
 * Stands in for RxFFmpeg's progress value (io.microshow.rxffmpeg, a native FFmpeg wrapper that
 * can't run here): one progress report of a running command. Called members only.
 */
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
