/*
 * Wraps saveCardSnap in a runtime check for storage write access. If the permission is already
 * held, the save runs at once. Otherwise a request is made with code 2, and the result callback
 * runs the save only when every requested permission was granted. A denial or any other request
 * code does nothing.
 */
@file:JvmName("RecordVideoTestResultDialogPermissionsDispatcher")

package com.garlenia.jper.ui.dialog

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val PERMISSION_SAVECARDSNAP = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

private const val REQUEST_SAVECARDSNAP = 2

fun RecordVideoTestResultDialog.saveCardSnapWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SAVECARDSNAP)) {
        saveCardSnap()
    } else {
        requestPermissions( PERMISSION_SAVECARDSNAP, REQUEST_SAVECARDSNAP)
    }
}

fun RecordVideoTestResultDialog.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SAVECARDSNAP -> {
            // verifyPermissions needs every entry to be granted, so a partial or empty result
            // skips the save without any message.
            if (PermissionUtils.verifyPermissions(*grantResults)){
                saveCardSnap()
            }
        }
    }
}
