/*
 * Holds two direct buffers of equal capacity, one for SPS and one for PPS, which getSpspps is
 * given to fill. The sps_size and pps_size counters start at zero.
 */
package com.xl.media.library.base;

import java.nio.ByteBuffer;

public class Sps_pps_buffer {
    public int sps_size = 0;
    public int pps_size = 0;
    public int capacity;
    public ByteBuffer sps;
    public ByteBuffer pps;

    public Sps_pps_buffer(int cp) {
        capacity = cp;
        sps = ByteBuffer.allocateDirect(cp);
        pps = ByteBuffer.allocateDirect(cp);
    }
};
