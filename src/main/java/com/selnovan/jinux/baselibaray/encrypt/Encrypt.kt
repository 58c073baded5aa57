/*
 * Hashes UTF-8 strings to lowercase hex: md5 uses MessageDigest, while mac and hmacSHA512 use a
 * keyed Mac, and each passes the raw bytes to byte2hex.
 */
package com.selnovan.jinux.baselibaray.encrypt

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Encrypt {
    fun md5(text:String):String{
        return encrypt(text,"md5")
    }
    private fun encrypt(text:String,algorithm:String):String{
        try {
            val sha256 = MessageDigest.getInstance(algorithm)
            val digest = sha256.digest(text.toByteArray())
            return byte2hex(digest)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when the algorithm is unavailable, so callers get an empty string instead
        // of an exception.
        return ""
    }
    fun hmacSHA512(
        text: String,key:String
        ): String =mac(text,key,"HmacSHA512")
    fun mac(
        text: String, key: String,
        algorithm: String
    ): String {
        val secretKeySpec = SecretKeySpec(key.toByteArray(), algorithm)
        // An unknown algorithm name throws here, unlike md5's empty result.
        val sha1_HMAC = Mac.getInstance(algorithm)
        sha1_HMAC.init(secretKeySpec)
        val hash = sha1_HMAC.doFinal(text.toByteArray())
        return byte2hex(hash)
    }
    /**
     * 二进制转 16进制
     */
    private fun byte2hex(b: ByteArray): String {
        var hs = ""
        b.forEach {
            val stmp = Integer.toHexString(it.toInt() and 0XFF)
            // Pads to two digits, e.g. byte 10 gives "a" then "0a"; masking with 0xFF turns -1
            // into "ff".
            hs += if (stmp.length == 1) {
                "0$stmp"
            } else {
                stmp
            }
        }
        return hs
    }
}
