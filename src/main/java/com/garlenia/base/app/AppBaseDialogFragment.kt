/*
 * Fixes the app dialog theme for every dialog fragment extending this class.
 */
package com.garlenia.base.app

import com.garlenia.base.R
import com.garlenia.base.ui.BaseDialogFragment

abstract class AppBaseDialogFragment : BaseDialogFragment(R.style.AppTheme_Dialog) {

}
