package com.garlenia.weclip.ui.camera

import android.util.Size

/**
 * Orders sizes by their area (width × height), smallest first.
 */
class CompareSizesByArea : Comparator<Size> {

    override fun compare(lhs: Size, rhs: Size): Int {
        // Cast to long so the multiplications cannot overflow.
        return java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }
}
