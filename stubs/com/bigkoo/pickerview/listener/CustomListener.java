// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener (library not
// served): handed the inflated custom layout of a picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
