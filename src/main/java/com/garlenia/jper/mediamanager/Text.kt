/*
 * Describes one timed text overlay, extending Item with font, color, shadow, padding, underline
 * and spacing settings. Helpers reparse its comma-separated string fields on each call, and copy()
 * builds a new Text whose underlines are copied too.
 */
package com.garlenia.jper.mediamanager

import java.io.File

class Text(var textAlignment: Int,      //文本对齐方式，约束文本行在矩形内的位置
           alignment: Int,
           var content: String,            //文本内容。
           duration: Double,
           val fontFileName: String?,           //字体文件名, 位于 sticker 目录下
           val fontName: String,          //字体名称
           val fontSize: Int,             //字体大小
           val isTitle: Boolean, //是否标题
           val lineSpacing: Int,          //行间距
           position: String,         //文本框位置
           val shadowBlurRadius: Int = 0,  //阴影大小
           val shadowColor: String?,  //阴影颜色
           val shadowOffset: String?, //阴影偏移，格式 "x,y"
           startApearTime: Double,
           startDisApearTime: Double,
           val backgrouColor: String?,
           val padding: String?,  //上右下左的填充，逗号分隔
           val textColor: String,           //文本颜色
           val textType: Int,      //文本类型
           val underline_top: Underline?,
           val underline_bottom: Underline?,
           val underline_left: Underline?,
           val underline_right: Underline?,
           val wordHight: Float,   //字高
           val wordsSpacing: Float //字间距

)
    : Item(alignment, duration, position, startApearTime, startDisApearTime) {


    /**
     * Resolves the font under the sticker subdirectory, e.g. fontFileName "a.ttf" gives
     * rootDir/sticker/a.ttf; returns null when no file name is set.
     */
    fun getFontFile(rootDir: File): File? {
        if (fontFileName != null) {
            return File(rootDir, "sticker/${fontFileName}")
        } else {
            return null
        }
    }

    /**
     * Splits on newline only, so empty content yields one empty line.
     */
    fun getContentLines(): List<String> {
        return content.split("\n")
    }

    /**
     * Takes the part before the first comma, so "3,-2" gives 3 and a missing offset gives 0; a
     * non-integer part throws NumberFormatException.
     */
    fun shadowOffsetX(): Int{
        if (shadowOffset != null) {
            val list = shadowOffset.split(",")
            return list[0].toInt()
        }
        return 0
    }

    /**
     * Takes the second part, so "3,-2" gives -2; an offset without a comma throws
     * IndexOutOfBoundsException.
     */
    fun shadowOffsetY(): Int{
        if (shadowOffset != null) {
            val list = shadowOffset.split(",")
            return list[1].toInt()
        }
        return 0      
    }

    /**
     * A null padding counts as all zeros; "4,8,2,6" gives top 4, right 8, bottom 2, left 6.
     */
    private fun paddings():List<Float> {
        val paddingStr = padding ?: "0,0,0,0"
        val paddingArray = paddingStr.split(",")

        return paddingArray.map { it.toFloat() }
    }

    fun getPaddingTop() = paddings().get(0)

    fun getPaddingRight() = paddings().get(1)

    fun getPaddingBottom() = paddings().get(2)

    fun getPaddingLeft() = paddings().get(3)

    /**
     * Arguments are positional and must follow constructor order, so a new constructor parameter
     * needs a matching argument here.
     */
    fun copy(): Text {
        return Text(textAlignment,
                alignment,
                content,
                duration,
                fontFileName,
                fontName,
                fontSize,
                isTitle,
                lineSpacing,
                position,
                shadowBlurRadius,
                shadowColor,
                shadowOffset,
                startApearTime,
                startDisApearTime,
                backgrouColor,
                padding,
                textColor,
                textType,
                underline_top?.copy(),
                underline_bottom?.copy(),
                underline_left?.copy(),
                underline_right?.copy(),
                wordHight,
                wordsSpacing)
    }

}
