package com.garlenia.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment whose onInit runs once, the first time it resumes (becomes visible), with its view made.
 */
abstract class LazyLoadFragment : Fragment() {
    private var initialized = false

    abstract fun getLayoutId(): Int

    abstract fun onInit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onResume() {
        super.onResume()
        if (!initialized) {
            initialized = true
            onInit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        initialized = false
    }
}
