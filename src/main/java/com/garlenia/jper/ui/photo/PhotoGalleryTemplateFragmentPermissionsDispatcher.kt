/*
 * Guards opening the photo selector with the WRITE_EXTERNAL_STORAGE permission: it opens right
 * away when granted, otherwise it requests the permission. The result is routed back through
 * onRequestPermissionsResult, which opens the selector or shows the denial toast.
 */
@file:JvmName("PhotoGalleryTemplateFragmentPermissionsDispatcher")

package com.garlenia.jper.ui.photo

import android.Manifest
import permissions.dispatcher.PermissionUtils

fun PhotoGalleryTemplateFragment.openPhotoSelectorPageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_OPENPHOTOSELECTORPAGE)) {
        openPhotoSelectorPage()
    } else {
        // The answer arrives through the fragment's onRequestPermissionsResult, which calls the
        // extension below.
        requestPermissions(PERMISSION_OPENPHOTOSELECTORPAGE, REQUEST_OPENPHOTOSELECTORPAGE)
    }
}

private const val REQUEST_OPENPHOTOSELECTORPAGE = 1

private val PERMISSION_OPENPHOTOSELECTORPAGE =
    arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

fun PhotoGalleryTemplateFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENPHOTOSELECTORPAGE -> {
            // Opens the selector only if every result is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openPhotoSelectorPage()
            } else {
                writePermissionDenied()
            }
        }
    }
}
