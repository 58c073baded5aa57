package com.dalnotor.library.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128/CBC/PKCS5 of this string's UTF-8 bytes, Base64 without line breaks. Key and iv are
 * taken as UTF-8 and cut or zero-padded to 16 bytes, so one key/iv pair always gives the same
 * ciphertext for the same text.
 */
fun String.aesEncrypt(key: String, iv: String): String {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toBlock(), "AES"), IvParameterSpec(iv.toBlock()))
    return Base64.encodeToString(cipher.doFinal(toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}

private fun String.toBlock(): ByteArray = toByteArray(Charsets.UTF_8).copyOf(16)
