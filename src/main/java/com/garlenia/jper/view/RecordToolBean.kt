/*
 * Holds one recording tool's type, icon resource and tip text plus its current settings, which
 * default to normal speed, flash disabled, a 16:9 ratio and 1080P.
 */
package com.garlenia.jper.view

import com.garlenia.jper.ui.edit.record.RatioType
import com.garlenia.jper.ui.edit.record.ResolutionType

data class RecordToolBean(var type:RecordToolType,var drawable: Int,var tipName:String,var tipKeywords:String,
                     var recordSpeed:Float = 1f, var recordCameraFlip:Boolean = false,
                     var recordFilter:Boolean = false, var recordFlash:ButtonState = ButtonState.DISABLE,
                     var recordRatio: RatioType = RatioType._16x9,var recordResolution:ResolutionType = ResolutionType._1080P,
                     var isShowTip:Boolean = true) {
}
