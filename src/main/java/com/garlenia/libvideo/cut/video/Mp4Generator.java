/*
 * Renders a Playlist offline through a Player into an MP4 encoder, one video frame at a time, then
 * moves the result into place. encodeMP4 steps a frame counter and turns it into a video time and
 * an audio sample position, mapping both through the player. For each frame it draws and encodes
 * the frame, then waits for the audio mixer to reach the matching point. abort, callable from
 * another thread, ends the loop at the next frame. Output goes to a temporary file that is deleted
 * on abort and otherwise renamed or copied over the destination.
 */
package com.garlenia.libvideo.cut.video;

import com.garlenia.libvideo.cut.core.Player;
import com.garlenia.libvideo.cut.core.Playlist;
import com.garlenia.libvideo.cut.core.Ratio;
import com.garlenia.libvideo.cut.opengl.EGL10Helper;
import com.garlenia.libvideo.cut.video.encoder.MP4Output;
import com.garlenia.libvideo.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Mp4Generator {
    private static final String TAG = "Mp4Generator";

    public interface ProgressListener {
        void onProgressUpdate(long currentTimeUs, long totalDurationUs);
    }

    /**
     * Volatile so an abort call from another thread is seen by the loop at its next frame check.
     */
    private volatile boolean isAbort = false;
    public interface Screenshoter {
        void onScreenshot(long nsecs);
    }
    public Screenshoter screenshoter = null;


    public void abort() {
        isAbort = true;
    }

    /**
     * Encodes into dstPath + ".mp4.tmp" and only replaces dstPath when the encode completes.
     * Returns false on abort or when the encoded file cannot be moved to dstPath.
     */
    public boolean encodeMP4(String dstPath, Playlist input, int v_width, int v_height, int v_bitrate, int v_fps, Ratio ratio, ProgressListener listener) throws IOException {
        EGL10Helper egl10Helper = EGL10Helper.create("encoder");
        final File tempFile = new File(dstPath + ".mp4.tmp");
        final File videoFile  = new File(dstPath);

        MP4Output mp4Output = new MP4Output(tempFile.getAbsolutePath());
        mp4Output.enableVideo(egl10Helper, v_width, v_height, v_bitrate, v_fps, null, false);
        mp4Output.enableAudio(44100, 128000);
        // The player draws into the size the encoder reports, which may differ from v_width and
        // v_height.
        int encodeWidth = mp4Output.getWidth();
        int encodeHeight = mp4Output.getHeight();
        Player player = new Player(mp4Output);

        long frame = 0;

        player.setMixLimit(0);
        player.setPlaylist(input);
        player.setOutputRect(0, 0, encodeWidth, encodeHeight);
        player.setPlaybackSpeed(ratio);

        final long duration = input.getDurationUs();


        final long t1 = System.currentTimeMillis();

        try {
        for (; ; ++frame) {
            // Video time is in microseconds: at 30 fps, frame 45 gives 1000000*45/30 = 1500000.
            // The audio position is in samples, for example 44100*45/30 = 66150 at a 44100 sample
            // rate.
            long nsecs = 1000000L * frame / v_fps;
            long nsecs_audio = (mp4Output.getSampleRate() * frame / v_fps);
            long remappedNsecs = player.remapSample(nsecs);
            long remappedNsecsAudio = player.remapSample(nsecs_audio);
            // The loop stops once the remapped video time reaches the playlist duration in
            // microseconds, so the output length follows the mapping applied by remapSample.
            if (isAbort || remappedNsecs >= duration)
                break;
            LogUtils.d(TAG, String.format("frame:%d timeSamples:%d",frame, nsecs_audio));
            // The mix limit and play position are set before drawing, and waitUntilTime afterwards
            // holds the loop until the mixer reaches this frame's audio position.
            player.setMixLimit(remappedNsecsAudio);
            mp4Output.setPlayPosition(nsecs_audio);
            mp4Output.startFrame(nsecs);

            // Only frames the player reports as drawn are finished and sent to the encoder;
            // screenshoter sees each one before finishFrame.
            if (player.drawFrame(true)) {
                if(screenshoter != null){
                    screenshoter.onScreenshot(nsecs);
                }
                mp4Output.finishFrame();
            }
            //播放编码音频
            player.getAudioMixer().waitUntilTime(remappedNsecsAudio);

            if (listener != null) {
                listener.onProgressUpdate(player.getCurrentPlayTimeUs(), duration);
            }
        }
        } catch (Throwable t) {
            // On failure, the player and EGL helper are released before the error is rethrown.
            player.stop();
            egl10Helper.release();
            throw t;
        }
        final long t2 = System.currentTimeMillis();
        player.flush();
        player.stop();
        egl10Helper.release();
        final long t3 = System.currentTimeMillis();

        if(isAbort){
            tempFile.delete();
            return  false;
        }

        // If dstPath does not exist yet, delete returns false, so this copy path is taken then as
        // well as when rename fails. Success is judged by equal file lengths.
        if (!videoFile.delete() || !tempFile.renameTo(videoFile)) {
            copyFile(tempFile, videoFile.getAbsolutePath());
            boolean copied = videoFile.length() == tempFile.length();
            tempFile.delete();
            if (!copied) {
                LogUtils.d(TAG, "copy to " + videoFile.getAbsolutePath() + " failed");
                return false;
            }
        }
        
        LogUtils.d("encodeMp4", "PlayerEncodeVideo, " + String.format("videoPath : %s, exit : %s", videoFile.getAbsolutePath(), videoFile.exists()));
        final long t4 = System.currentTimeMillis();
        LogUtils.d("encodeMp4", String.format("t2-t1:%s, t3-t2:%s, t4-t3:%s", (t2 - t1), (t3 - t2), (t4 - t3)));
        return true;
    }

    /**
     * Copies in 1 KiB chunks; a missing source writes nothing and returns silently.
     */
    private static void copyFile(File sourceFile, String targetPath) {
        try {
            if (sourceFile.exists()) {
                try (InputStream inStream = new FileInputStream(sourceFile.getPath());
                     FileOutputStream fs = new FileOutputStream(targetPath)) {
                byte[] buffer = new byte[1024];
                int byteread;
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                }
            }
        } catch (Exception e) {
            // Copy errors are only logged here; encodeMP4 checks the copied length.
            LogUtils.d(TAG, "复制单个文件操作出错");
        }
    }


}
