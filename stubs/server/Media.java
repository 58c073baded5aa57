/*
 * Part of the replacement backend (see ReplacementServer): makes the small real files the seed needs: PNG images,
 * WAV tones, H.264 MP4 videos (an I_PCM key frame, then P frames that skip every macroblock) and album template zips.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds each file in memory as a byte array and rethrows IOException as IllegalStateException.
 * png writes a flat RGB image with a lighter band across the middle fifth, deflated into one IDAT
 * between CRC-checked chunks. wav writes 16-bit mono samples at 11025 Hz, at least one second
 * long, of a sine tone faded over its first and last 50 ms. mp4 encodes through Bits, which packs
 * bits most significant first, writes Exp-Golomb codes and inserts emulation-prevention bytes when
 * it forms a NAL unit: the key frame carries raw luma with the same band and flat chroma, and each
 * later frame is one skip run over all macroblocks. The moov box is built twice because its chunk
 * offset depends on its own size, and every sample sits length-prefixed in one chunk.
 * albumTemplate zips a JSON configuration of three 3-second segments with a default video, a tone
 * and a logo made by these same methods.
 */
final class Media {

    private Media() {
    }

    /** A colour from a name: stable, mid-bright, so dark or light text stays readable on it. */
    static int[] colour(String seed) {
        int h = seed.hashCode();
        return new int[]{80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)};
    }

    static byte[] png(int w, int h, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            boolean band = y > h * 2 / 5 && y < h * 3 / 5;
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 3; c++) raw.write(band ? Math.min(255, rgb[c] + 60) : rgb[c]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream id = new DataOutputStream(ihdr);
            id.writeInt(w);
            id.writeInt(h);
            id.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static byte[] wav(int seconds, int hz) {
        int rate = 11025;
        int n = rate * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le(out, 0x46464952, 4);
        le(out, 36 + n * 2, 4);
        le(out, 0x45564157, 4);
        le(out, 0x20746d66, 4);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        le(out, 0x61746164, 4);
        le(out, n * 2, 4);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1.0, Math.min(i, n - i) / (rate * 0.05));
            le(out, (int) (Math.sin(2 * Math.PI * hz * i / rate) * 6000 * fade), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }

    // ------------------------------------------------------------------ H.264 in MP4

    /** Writes bits MSB first, with Exp-Golomb codes. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur;
        int n;

        void u(int bits, long v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | (int) ((v >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int v) {
            int x = v + 1;
            int len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(int v) {
            ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        void align() {
            while (n != 0) u(1, 0);
        }

        void trailing() {
            u(1, 1);
            align();
        }

        byte[] nal(int header) {
            byte[] rbsp = out.toByteArray();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(header);
            int zeros = 0;
            for (byte b : rbsp) {
                if (zeros >= 2 && (b & 0xff) <= 3) {
                    o.write(3);
                    zeros = 0;
                }
                o.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return o.toByteArray();
        }
    }

    /** Baseline H.264 (a PCM key frame, then P frames that skip every macroblock) in an MP4 with its moov first. */
    static byte[] mp4(int width, int height, int fps, int frames, int[] rgb) {
        int mbw = (width + 15) / 16;
        int mbh = (height + 15) / 16;
        Bits sps = new Bits();
        sps.u(8, 66);
        sps.u(8, 0xC0);
        sps.u(8, 30);
        sps.ue(0);
        sps.ue(0);
        sps.ue(2);
        sps.ue(1);
        sps.u(1, 0);
        sps.ue(mbw - 1);
        sps.ue(mbh - 1);
        sps.u(1, 1);
        sps.u(1, 1);
        boolean crop = mbw * 16 != width || mbh * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) {
            sps.ue(0);
            sps.ue((mbw * 16 - width) / 2);
            sps.ue(0);
            sps.ue((mbh * 16 - height) / 2);
        }
        sps.u(1, 0);
        sps.trailing();
        byte[] spsNal = sps.nal(0x67);
        Bits pps = new Bits();
        pps.ue(0);
        pps.ue(0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.ue(0);
        pps.ue(0);
        pps.ue(0);
        pps.u(1, 0);
        pps.u(2, 0);
        pps.se(0);
        pps.se(0);
        pps.se(0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.u(1, 0);
        pps.trailing();
        byte[] ppsNal = pps.nal(0x68);

        int yv = (int) (0.257 * rgb[0] + 0.504 * rgb[1] + 0.098 * rgb[2] + 16);
        int cb = (int) (-0.148 * rgb[0] - 0.291 * rgb[1] + 0.439 * rgb[2] + 128);
        int cr = (int) (0.439 * rgb[0] - 0.368 * rgb[1] - 0.071 * rgb[2] + 128);
        List<byte[]> samples = new ArrayList<>();
        Bits idr = new Bits();
        idr.ue(0);
        idr.ue(7);
        idr.ue(0);
        idr.u(4, 0);
        idr.ue(0);
        idr.u(1, 0);
        idr.u(1, 0);
        idr.se(0);
        for (int mby = 0; mby < mbh; mby++) {
            for (int mbx = 0; mbx < mbw; mbx++) {
                idr.ue(25);
                idr.align();
                for (int y = 0; y < 16; y++) {
                    int row = mby * 16 + y;
                    boolean band = row > height * 2 / 5 && row < height * 3 / 5;
                    for (int x = 0; x < 16; x++) idr.u(8, Math.min(235, band ? yv + 40 : yv));
                }
                for (int i = 0; i < 64; i++) idr.u(8, Math.max(16, Math.min(240, cb)));
                for (int i = 0; i < 64; i++) idr.u(8, Math.max(16, Math.min(240, cr)));
            }
        }
        idr.trailing();
        samples.add(idr.nal(0x65));
        for (int f = 1; f < frames; f++) {
            Bits p = new Bits();
            p.ue(0);
            p.ue(5);
            p.ue(0);
            p.u(4, f % 16);
            p.u(1, 0);
            p.u(1, 0);
            p.u(1, 0);
            p.se(0);
            p.ue(mbw * mbh);
            p.trailing();
            samples.add(p.nal(0x41));
        }

        try {
            byte[] ftyp = box("ftyp", cat("isom".getBytes(StandardCharsets.US_ASCII), be(512, 4),
                    "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
            byte[] moov = moov(width, height, fps, samples, spsNal, ppsNal, 0);
            moov = moov(width, height, fps, samples, spsNal, ppsNal, ftyp.length + moov.length + 8);
            ByteArrayOutputStream mdat = new ByteArrayOutputStream();
            for (byte[] s : samples) {
                mdat.write(be(s.length, 4));
                mdat.write(s);
            }
            return cat(ftyp, moov, box("mdat", mdat.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] moov(int w, int h, int fps, List<byte[]> samples, byte[] sps, byte[] pps, int offset) throws IOException {
        int timescale = 1000;
        int delta = timescale / fps;
        int duration = delta * samples.size();
        byte[] matrix = cat(be(0x10000, 4), be(0, 4), be(0, 4), be(0, 4), be(0x10000, 4), be(0, 4), be(0, 4), be(0, 4), be(0x40000000, 4));
        byte[] mvhd = full("mvhd", 0, cat(be(0, 4), be(0, 4), be(timescale, 4), be(duration, 4), be(0x10000, 4), be(0x100, 2),
                new byte[10], matrix, new byte[24], be(2, 4)));
        byte[] tkhd = full("tkhd", 3, cat(be(0, 4), be(0, 4), be(1, 4), be(0, 4), be(duration, 4), new byte[8], be(0, 2), be(0, 2),
                be(0, 2), be(0, 2), matrix, be(w << 16, 4), be(h << 16, 4)));
        byte[] mdhd = full("mdhd", 0, cat(be(0, 4), be(0, 4), be(timescale, 4), be(duration, 4), be(0x55c4, 2), be(0, 2)));
        byte[] hdlr = full("hdlr", 0, cat(be(0, 4), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)));
        byte[] vmhd = full("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, cat(be(1, 4), full("url ", 1, new byte[0]))));
        byte[] avcC = box("avcC", cat(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1}, be(sps.length, 2), sps,
                new byte[]{1}, be(pps.length, 2), pps));
        byte[] avc1 = box("avc1", cat(new byte[6], be(1, 2), new byte[16], be(w, 2), be(h, 2), be(0x480000, 4), be(0x480000, 4),
                be(0, 4), be(1, 2), new byte[32], be(0x18, 2), be(0xffff, 2), avcC));
        byte[] stsd = full("stsd", 0, cat(be(1, 4), avc1));
        byte[] stts = full("stts", 0, cat(be(1, 4), be(samples.size(), 4), be(delta, 4)));
        byte[] stss = full("stss", 0, cat(be(1, 4), be(1, 4)));
        byte[] stsc = full("stsc", 0, cat(be(1, 4), be(1, 4), be(samples.size(), 4), be(1, 4)));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        sizes.write(be(0, 4));
        sizes.write(be(samples.size(), 4));
        for (byte[] s : samples) sizes.write(be(s.length + 4, 4));
        byte[] stsz = full("stsz", 0, sizes.toByteArray());
        byte[] stco = full("stco", 0, cat(be(1, 4), be(offset, 4)));
        byte[] stbl = box("stbl", cat(stsd, stts, stss, stsc, stsz, stco));
        byte[] minf = box("minf", cat(vmhd, dinf, stbl));
        byte[] mdia = box("mdia", cat(mdhd, hdlr, minf));
        byte[] trak = box("trak", cat(tkhd, mdia));
        return box("moov", cat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        return cat(be(body.length + 8, 4), type.getBytes(StandardCharsets.US_ASCII), body);
    }

    private static byte[] full(String type, int flags, byte[] body) throws IOException {
        return box(type, cat(be(flags, 4), body));
    }

    private static byte[] be(long v, int bytes) {
        byte[] b = new byte[bytes];
        for (int i = 0; i < bytes; i++) b[i] = (byte) (v >> (8 * (bytes - 1 - i)));
        return b;
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ album templates

    /** A template zip as MediaManager.loadTemplate unpacks it (CurrentTemplate reads its source/ folder): configue.json, defaultVideo/, music/, sticker/. */
    static byte[] albumTemplate(Store.Album a) {
        Map<String, Object> meta = new LinkedHashMap<>();
        List<Object> content = new ArrayList<>();
        String[] types = {"header", "content", "footer"};
        for (int i = 0; i < types.length; i++) {
            List<Object> texts = new ArrayList<>();
            texts.add(text(a.album_name, true, "0.5,0.4"));
            texts.add(text(a.album_desc, false, "0.5,0.6"));
            List<Object> images = new ArrayList<>();
            Map<String, Object> logo = Views.map("defaultImage", "logo.png", "defaultMaxHeight", 120, "defaultMaxWidth", 120,
                    "alignment", 0, "duration", 3.0, "position", "0.5,0.2", "startApearTime", 0.0, "startDisApearTime", 3.0);
            images.add(logo);
            content.add(Views.map("contentType", types[i], "duration", 3.0, "effects", new ArrayList<>(), "images", images,
                    "stopTime", 2.0, "textEffetType", 0, "texts", texts));
        }
        meta.put("content", content);
        meta.put("defaultVideoName", "default.mp4");
        meta.put("music", Views.map("musicName", "bgm.wav"));
        meta.put("title", a.album_name);
        meta.put("videoHeight", 72);
        meta.put("videoMaxSegment", Math.max(1, Store.num(a.album_limit_max)));
        meta.put("videoWidth", 128);
        meta.put("presetColor", new ArrayList<>());
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                entry(zip, "source/configue.json", ReplacementServer.GSON.toJson(meta).getBytes(StandardCharsets.UTF_8));
                entry(zip, "source/defaultVideo/default.mp4", mp4(128, 72, 10, 30, colour("default" + a.album_id)));
                entry(zip, "source/music/bgm.wav", wav(9, 330));
                entry(zip, "source/sticker/logo.png", png(120, 120, colour("logo" + a.album_id)));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> text(String content, boolean title, String position) {
        return Views.map("textAlignment", 1, "alignment", 0, "content", content, "duration", 3.0, "fontName", "sans-serif",
                "fontSize", title ? 36 : 24, "isTitle", title, "lineSpacing", 4, "position", position, "shadowBlurRadius", 0,
                "startApearTime", 0.0, "startDisApearTime", 3.0, "textColor", "#FFFFFF", "textType", title ? 1 : 2,
                "wordHight", title ? 36f : 24f, "wordsSpacing", 0f);
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
