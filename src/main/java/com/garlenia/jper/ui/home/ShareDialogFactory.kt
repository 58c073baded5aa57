package com.garlenia.jper.ui.home

import com.garlenia.jper.ui.dialog.ShareDialog

/**
 * A function object, so each invoke builds a new ShareDialog.
 * Returns a new ShareDialog on every call.
 */
object ShareDialogFactory : () -> ShareDialog {

    override fun invoke(): ShareDialog = ShareDialog()

}
