/*
 * Each setter writes one field of a single PickerOptions and returns the builder, so calls chain
 * in any order. The constructor creates that PickerOptions for the time picker type and stores the
 * context and listener in it. build fills in whatever range and start date were left unset, then
 * passes that same options object to a new DateTimePickerView. The Calendars the caller handed in
 * are stored as they are, not copied.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.DateTimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a DateTimePickerView (date, am/pm, hour and minute wheels) and builds it.
 * Without setDate the picker starts at the start of the range; without setRangDate the range runs
 * from now to 30 days ahead.
 */
public class DateTimePickerBuilder {

    private final PickerOptions mPickerOptions;

    public DateTimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        mPickerOptions.context = context;
        mPickerOptions.timeSelectListener = listener;
    }

    public DateTimePickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    public DateTimePickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    public DateTimePickerBuilder setTitleSize(int textSizeTitle) {
        mPickerOptions.textSizeTitle = textSizeTitle;
        return this;
    }

    public DateTimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public DateTimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public DateTimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public DateTimePickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /**
     * Defaults are filled in order, each from the one before. With nothing set, a build at 10:00
     * on 1 December gives a range from then to 10:00 on 31 December, and a date that is the very
     * Calendar object held as startDate.
     */
    public DateTimePickerView build() {
        if (mPickerOptions.startDate == null) {
            mPickerOptions.startDate = Calendar.getInstance();
        }
        if (mPickerOptions.endDate == null) {
            // Cloned before adding, so the 30 days move only the end and not startDate.
            mPickerOptions.endDate = (Calendar) mPickerOptions.startDate.clone();
            mPickerOptions.endDate.add(Calendar.DAY_OF_YEAR, 30);
        }
        if (mPickerOptions.date == null) {
            mPickerOptions.date = mPickerOptions.startDate;
        }
        return new DateTimePickerView(mPickerOptions);
    }
}
