/*
 * Holds the notice text as an observable string, empty until the activity sets it.
 */
package com.garlenia.jper.ui.home

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class SystemRepairViewModel : ViewModel() {

    val msg = ObservableField<String>("")

}
