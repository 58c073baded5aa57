/*
 * Gates EditActivity's requestLocation behind the coarse location permission. The check call runs
 * requestLocation at once when the permission is already held; otherwise it asks the system, and
 * the result handler routes the answer back by request code.
 */
@file:JvmName("EditActivityPermissionsDispatcher")

package com.garlenia.jper.ui.edit

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_REQUESTLOCATION = 0

private val PERMISSION_REQUESTLOCATION = arrayOf("android.permission.ACCESS_COARSE_LOCATION")

fun EditActivity.requestLocationWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_REQUESTLOCATION)) {
        requestLocation()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION)
    }
}

fun EditActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Other request codes match no branch and are ignored.
    when (requestCode) {
        REQUEST_REQUESTLOCATION -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                requestLocation()
            } else {
                // A denial with no rationale to show means the user chose not to be asked again;
                // otherwise it is a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_REQUESTLOCATION)) {
                    onLocationPermissionNeverAsk()
                } else {
                    onLocationPermissionDenied()
                }
            }
        }
    }
}
