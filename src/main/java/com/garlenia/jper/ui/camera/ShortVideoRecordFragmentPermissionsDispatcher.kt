/*
 * Wraps three fragment actions in runtime permission checks and routes the results back. Each
 * WithPermissionCheck function runs its action at once when every listed permission is held.
 * Otherwise it requests them under its own request code: 4, 5 or 3. The fragment must forward its
 * permission results to onRequestPermissionsResult so that the matching action or denial handler
 * runs.
 */
@file:JvmName("ShortVideoRecordFragmentPermissionsDispatcher")

package com.garlenia.jper.ui.camera

import permissions.dispatcher.PermissionUtils

private const val REQUEST_ONSTARTRECORDING = 4

/**
 * Same pair as the camera start, camera and microphone, so both paths need both grants.
 */
private val PERMISSION_ONSTARTRECORDING = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")

fun ShortVideoRecordFragment.onStartRecordingWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONSTARTRECORDING)) {
        onStartRecording()
    } else {
        requestPermissions(PERMISSION_ONSTARTRECORDING, REQUEST_ONSTARTRECORDING)
    }
}


private const val REQUEST_STARTCAMERA = 5

private val PERMISSION_STARTCAMERA = arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")

/**
 * Call this instead of startCamera so the camera opens only once the permissions are held, either
 * now or after the request returns.
 */
fun ShortVideoRecordFragment.startCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_STARTCAMERA)) {
        startCamera()
    } else {
        requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA)
    }
}


private const val REQUEST_ONASKSTORAGE = 3

private val PERMISSION_ONASKSTORAGE = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

fun ShortVideoRecordFragment.onAskStorageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_ONASKSTORAGE)) {
        onAskStorage()
    } else {
        requestPermissions(PERMISSION_ONASKSTORAGE, REQUEST_ONASKSTORAGE)
    }
}


/**
 * A grant runs the action. A refusal for which no rationale should be shown is treated as
 * never-ask-again; any other refusal counts as a plain denial. Both camera codes share the record
 * handlers, and unknown codes are ignored.
 */
fun ShortVideoRecordFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONSTARTRECORDING ->             if (PermissionUtils.verifyPermissions(*grantResults)) {
            onStartRecording()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONSTARTRECORDING)) {
            onRecordNeverAskAgain()
        } else {
            onRecordDenied()
        }
        REQUEST_STARTCAMERA -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            startCamera()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTCAMERA)) {
            onRecordNeverAskAgain()
        } else {
            onRecordDenied()
        }
        REQUEST_ONASKSTORAGE -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            onAskStorage()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_ONASKSTORAGE)) {
            onStorageNeverAskAgain()
        } else {
            onStorageDenied()
        }
    }
}
