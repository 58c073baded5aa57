package com.garlenia.libvideo.cut.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garlenia.libvideo.cut.video.playlist.GifMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A tiny two-frame GIF (1×1: red for 100 ms, then blue for 200 ms) decodes into its frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GifDecodeTest {
    private static final byte[] TWO_FRAMES = bytes(
            'G', 'I', 'F', '8', '9', 'a',
            1, 0, 1, 0, 0x80, 0, 0,                 // 1×1, global table of 2 colours
            0xFF, 0, 0, 0, 0, 0xFF,                 // red, blue
            0x21, 0xF9, 4, 0, 10, 0, 0, 0,          // 100 ms
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0,        // frame 1
            2, 2, 0x44, 0x01, 0,                    // LZW: clear, 0, end
            0x21, 0xF9, 4, 0, 20, 0, 0, 0,          // 200 ms
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0,        // frame 2
            2, 2, 0x4C, 0x01, 0,                    // LZW: clear, 1, end
            0x3B);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static final GifDecoder.BitmapProvider PROVIDER = new GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    };

    @Test
    public void theHeaderGivesTheSizeAndTheFrameCount() {
        GifHeader header = new GifHeaderParser().setData(TWO_FRAMES).parseHeader();
        assertEquals(1, header.getWidth());
        assertEquals(1, header.getHeight());
        assertEquals(2, header.getNumFrames());
    }

    @Test
    public void eachFrameDecodesWithItsColourAndDelay() {
        GifHeader header = new GifHeaderParser().setData(TWO_FRAMES).parseHeader();
        GifDecoder decoder = new StandardGifDecoder(PROVIDER);
        decoder.setData(header, TWO_FRAMES);

        decoder.advance();
        Bitmap first = decoder.getNextFrame();
        assertNotNull(first);
        assertEquals(Color.RED, first.getPixel(0, 0));
        assertEquals(100, decoder.getNextDelay());

        decoder.advance();
        Bitmap second = decoder.getNextFrame();
        assertEquals(Color.BLUE, second.getPixel(0, 0));
        assertEquals(200, decoder.getNextDelay());
    }

    @Test
    public void aGifFileBecomesAMediaOfItsFrames() throws IOException {
        File file = folder.newFile("two.gif");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TWO_FRAMES);
        }
        GifMedia media = GifMedia.create(file);
        // GifMedia counts 10 ms per frame
        assertEquals(20_000, media.getDurationUs());
        assertEquals(Color.RED, media.getBitmap().getPixel(0, 0));
    }
}
