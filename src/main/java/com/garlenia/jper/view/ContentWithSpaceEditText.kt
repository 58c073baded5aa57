/*
 * A phone-number field that rewrites its text after every edit into digit groups of 3, 4 and 4,
 * capped at 13 characters (11 digits and two spaces). A deleted space would simply come back on
 * reformatting, so the watcher remembers it and removes the digit before it instead.
 */
package com.garlenia.jper.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Mobile number input shown as "138 1234 5678"; readers strip the spaces.
 */
class ContentWithSpaceEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        inputType = InputType.TYPE_CLASS_PHONE
        filters = arrayOf(InputFilter.LengthFilter(13))
        addTextChangedListener(object : TextWatcher {
            // Set while the watcher rewrites the text itself, so the replace it triggers is not
            // handled a second time.
            private var formatting = false
            private var deletedSpace = -1

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!formatting) deletedSpace = if (s != null && count == 1 && after == 0 && s[start] == ' ') start else -1
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (formatting) return
                var text = s.toString()
                // Example: deleting the space at index 3 of "138 1234" leaves "1381234"; index 2
                // is removed to give "131234", which is shown as "131 234".
                if (deletedSpace > 0 && deletedSpace <= text.length) text = text.removeRange(deletedSpace - 1, deletedSpace)
                deletedSpace = -1
                val digits = text.replace(" ", "")
                val formatted = StringBuilder()
                digits.forEachIndexed { i, c ->
                    if (i == 3 || i == 7) formatted.append(' ')
                    formatted.append(c)
                }
                if (formatted.toString() != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, formatted)
                    formatting = false
                }
            }
        })
    }
}
