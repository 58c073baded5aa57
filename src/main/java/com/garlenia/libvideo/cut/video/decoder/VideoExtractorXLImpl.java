/*
 * Reads encoded video packets from a URL through XLExtractor, hands them to the VideoExtractor
 * base class's queue, and describes the stream as a MediaFormat for a decoder. setStartTimeUs
 * starts the extractor and seeks, and setDurationUs uses the stored start time, so the start must
 * be set first. extractorThreadEntry takes a free packet, fills it, stamps pts and size and
 * enqueues it. It repeats until stop, no free packet, end of stream or a pts past the selected
 * end, then calls notifyEnd. getInputFormat is built once from width, height, rotation, codec name
 * and SPS/PPS, then cached.
 */
package com.garlenia.libvideo.cut.video.decoder;

import android.media.MediaFormat;
import android.util.Log;

import com.garlenia.libvideo.log.LogUtils;
import com.xl.media.library.base.EncodedPacket;
import com.xl.media.library.base.OnErrorCodeListener;
import com.xl.media.library.base.Sps_pps_buffer;
import com.xl.media.library.base.XLExtractor;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoExtractorXLImpl extends VideoExtractor {
    private final XLExtractor mExtractor;
    private MediaFormat mInputFormat;
    private static final String TAG = "VideoExtractor";

    public VideoExtractorXLImpl(String url) throws IOException {
        super(url);
        mExtractor = new XLExtractor();
        mExtractor.init(url);
        // Errors reported by the extractor are only logged; code 100 gets its own message and no
        // exception is thrown here.
        mExtractor.setOnErrorCodeListener(new OnErrorCodeListener() {
            @Override
            public void onGetErrorCode(int code) {
                switch (code) {
                    case 100:
                        LogUtils.e("VideoExtractor", "cound not open url");
                        break;
                    default:
                        LogUtils.e("VideoExtractor", "cound not open url " + code);
                        break;

                }
            }
        });

    }


    @Override
    protected void extractorThreadEntry() {
        while (!isStopped()) {
            Packet packet = getBuffer();
            // A null buffer from getBuffer ends the loop, which still reaches notifyEnd below.
            if (packet == null) {
                break;
            }

            EncodedPacket encodedPacket = new EncodedPacket(packet.buffer);
            // A return of 0 from getPacket is treated as end of stream, and that packet is not
            // enqueued.
            int error = mExtractor.getPacket(encodedPacket);
            if (error == 0) {
                LogUtils.e("VideoExtractor", "extract eof");
                break;
            }
            // The packet buffer is rewound and limited to the reported size, so readers of
            // packet.buffer see exactly this packet's bytes.
            int size = encodedPacket.getSize();
            ((Buffer) packet.buffer).position(0);
            ((Buffer) packet.buffer).limit(size);

            // Bytes 10 and 11 are read for the log only when the limit exceeds 12, so get(10) and
            // get(11) stay in range.
            if (encodedPacket.buffer.limit()>12) {
                Log.d("extractorThreadEntry", "ret:" + error + ", pts:" + encodedPacket.getPts() + ", size:" + encodedPacket.getSize() + ", packet->data[10]:" + encodedPacket.getBuffer().get(10) + ",packet->data[11]:" + encodedPacket.getBuffer().get(11));
            }
            long pts = encodedPacket.getPts();
            // A zero duration means no end bound. Otherwise, with start 2_000_000 and duration
            // 3_000_000, the first packet with pts above 5_000_000 ends extraction and is not
            // enqueued.
            if (selectDurationUs != 0) {
                if (pts > selectDurationUs + selectStartTimeUs) {
                    LogUtils.e("VideoExtractor", "extractorThreadEntry: time > end");
                    break;
                }
            }

            packet.eos = false;
            packet.pts = pts;
            packet.size = size;
            enqueueOutput(packet);
        }
        LogUtils.d("VideoExtractor", "extractor eos");
        notifyEnd();
    }

    public long getTotalTime() {
        // The extractor reports total time in seconds; for example, 12.5 becomes 12_500_000
        // microseconds.
        return (long) (mExtractor.getTotalTime() * 1000000f);
    }

    public int getWidth() {
        return mExtractor.getWidth();
    }

    public int getHeight() {
        return mExtractor.getHeight();
    }

    public int getRotation() {
        return mExtractor.getRotation();
    }

    public String getCodecName() {
        return mExtractor.getCodecName();
    }

    public int getSpspps(Sps_pps_buffer sps_pps_buffer) {
        return mExtractor.getSpspps(sps_pps_buffer);
    }


    @Override
    public MediaFormat getInputFormat() {
        // The format is built once, and later calls return the same cached MediaFormat object.
        if (mInputFormat != null) {
            return mInputFormat;
        }
        mInputFormat = new MediaFormat();

        String mime = mExtractor.getCodecName();
        MediaFormat inputformat = mInputFormat;
        inputformat.setString(MediaFormat.KEY_MIME, mime);
        inputformat.setInteger(MediaFormat.KEY_WIDTH, mExtractor.getWidth());
        inputformat.setInteger(MediaFormat.KEY_HEIGHT, mExtractor.getHeight());
        // getRotation is multiplied by 90, so a value of 1 gives 90 degrees and 3 gives 270.
        inputformat.setInteger(MediaFormat.KEY_ROTATION, mExtractor.getRotation() * 90);
        Log.e(TAG, "getInputFormat: rotation-degrees:" + mExtractor.getRotation() * 90);
        Sps_pps_buffer inbuf = new Sps_pps_buffer(1024);
        mExtractor.getSpspps(inbuf);
        // Codec-specific data is set only when an SPS was returned; the PPS bytes are used only in
        // the AVC case.
        if (inbuf.sps_size > 0) {
            Log.d(TAG, "sps_size:" + inbuf.sps_size + "，pps_size:" + inbuf.pps_size);
            byte[] sps_pps = new byte[inbuf.sps_size];
            inbuf.sps.get(sps_pps, 0, inbuf.sps_size);
            ByteBuffer csd_0 = ByteBuffer.wrap(sps_pps);
            // HEVC, MPEG-4 and H.263 get the SPS bytes as csd-0 alone, AVC adds the PPS as csd-1,
            // and any other mime type gets no csd entries.
            switch (mime) {
                case MediaFormat.MIMETYPE_VIDEO_HEVC:
                case MediaFormat.MIMETYPE_VIDEO_MPEG4:
                case MediaFormat.MIMETYPE_VIDEO_H263:
                    inputformat.setByteBuffer("csd-0", csd_0);
                    break;
                case MediaFormat.MIMETYPE_VIDEO_AVC:
                    byte[] ssps = new byte[inbuf.pps_size];
                    inbuf.pps.get(ssps, 0, inbuf.pps_size);
                    ByteBuffer csd_1 = ByteBuffer.wrap(ssps);
                    inputformat.setByteBuffer("csd-0", csd_0);
                    inputformat.setByteBuffer("csd-1", csd_1);
                    break;
            }
        }
        return mInputFormat;
    }


    @Override
    public void release() {
        // Stops the extractor before releasing it.
        mExtractor.stop();
        mExtractor.release();
    }

    @Override
    public void setStartTimeUs(long timeUs) {
        // a start time of 0 is moved to 10us
        if (timeUs == 0) {
            timeUs = 10;
        }
        selectStartTimeUs = timeUs;
        float time = timeUs / 1000000f;
        Log.e(TAG, "setStartTimeUs: " + time);
        // The extractor is started here, before the seek. seekTo takes seconds, so 1_500_000us
        // becomes 1.5.
        mExtractor.start();
        mExtractor.seekTo(time);
    }

    @Override
    public void setDurationUs(long durationUs) {
        super.setDurationUs(durationUs);
        // The end time is start plus duration in seconds, so it depends on setStartTimeUs having
        // run first; for example, start 1_000_000 and duration 4_000_000 give 5.0.
        mExtractor.setEndTime((selectStartTimeUs+durationUs) / 1000000f);
    }
}
