// Stand-in for EasyFloat's com.lzf.easyfloat.enums.ShowPattern (values the app names).
package com.lzf.easyfloat.enums

enum class ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
