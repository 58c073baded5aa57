/*
 * Stands in for RxFFmpeg's subscriber (io.microshow.rxffmpeg, a native FFmpeg wrapper that can't
 * run here): a disposable subscriber of a command's progress that reports it as onProgress /
 * onFinish / onError(String). Called members only.
 */
package io.microshow.rxffmpeg;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class RxFFmpegSubscriber extends DisposableSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final void onNext(RxFFmpegProgress value) {
        onProgress(value.progress, value.progressTime);
    }

    @Override
    public final void onError(Throwable t) {
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public final void onComplete() {
        onFinish();
    }
}
