// Stand-in for Android-PickerView's com.bigkoo.pickerview.configure.PickerOptions (library not
// served): the settings a picker builder collects, with the library's defaults.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    /**
     * The build type is ignored in this stub and layoutRes stays 0, unlike the library, which sets
     * layoutRes to its options or time layout according to the type.
     */
    public PickerOptions(int buildType) {
    }

    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;
    public CustomListener customListener;

    public int option1;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public Context context;
    public ViewGroup decorView;
    public int layoutRes;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;

    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int bgColorWheel = 0xFFFFFFFF;
    public int bgColorTitle = 0xFFF5F5F5;

    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;

    public int textGravity = Gravity.CENTER;
    public boolean cyclic = false;
    public boolean cancelable = true;
    public boolean isDialog = false;
}
