package com.garlenia.jper.ui.home

import com.garlenia.jper.ui.dialog.ShareDialog

/**
 * Returns a new ShareDialog on every call.
 */
object ShareDialogFactory : () -> ShareDialog {
    override fun invoke(): ShareDialog {
        return ShareDialog()
    }
}
