/*
 * Builds an MP4 file in one call from complete raw H.264 and AAC streams held in memory, using
 * mp4parser. Each stream becomes a track only if it is non-null and non-empty, and the video track
 * is created with language "eng", 1000000 and rate as its timing values. The built container is
 * written through a FileChannel, both the channel and the stream are closed in a finally block,
 * and any exception is rethrown wrapped in a RuntimeException.
 */
package com.garlenia.libvideo.cut.video.encoder;

import com.garlenia.libvideo.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Container;
import org.mp4parser.muxer.MemoryDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.AACTrackImpl;
import org.mp4parser.muxer.tracks.h264.H264TrackImpl;

public class MP4Writer {

    public static void writeMP4(String path, byte[] videoBuffer, byte[] audioBuffer,int rate) {
        try {

            LogUtils.d("writeMP4","output file is " + path);

            // 1) Create a new Movie
            List<Track> outTracks = new LinkedList<Track>();
            Movie movie = new Movie(outTracks);

            // 2) Create new Tracks
            if(videoBuffer!=null&&videoBuffer.length>0)          movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(videoBuffer), "eng",1000000,rate));
            if(audioBuffer!=null&&audioBuffer.length>0)          movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(audioBuffer)));


            // 3) Create a container file. I use MP4 here
            Container mp4file = new DefaultMp4Builder().build(movie);

            // write to disk
            FileOutputStream fos = new FileOutputStream(new File(path));
            FileChannel fc = fos.getChannel();
            try {
                // write the container to the channel
                mp4file.writeContainer(fc);
            } finally {
                // finally don't forget to close them.
                fc.close();
                // The channel is closed before the stream it came from.
                fos.close();
            }


        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


}
