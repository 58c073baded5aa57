/*
 * Shows a dialog with date, am/pm, hour and minute wheels, using either a default layout whose
 * title and submit and cancel buttons are styled from PickerOptions, or a caller's layout passed
 * to customListener. A DateTimePickerData holds the range rules; setup and each wheel listener
 * call its onDateChanged, onAmPmChanged and onHourChanged in that order, so every wheel to the
 * right of the changed one is narrowed to the allowed span. Submit sends the composed time to
 * timeSelectListener, cancel calls cancelListener, and either button closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.DateWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;

public class DateTimePickerView extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    /**
     * Created in initWheelTime once the date wheel has its adapter, and used by every listener and
     * by returnData.
     */
    private DateTimePickerData dateTimePickerData;

    public DateTimePickerView(PickerOptions mPickerOptions) {
        super(mPickerOptions.context);
        this.mPickerOptions = mPickerOptions;
        // Runs after mPickerOptions is assigned, since initView reads it throughout.
        initView(mPickerOptions.context);
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        if (mPickerOptions.customListener == null) {
            // The default layout with buttons is used only when no customListener is given.
            LayoutInflater.from(context).inflate(R.layout.pickerview_datetime, contentContainer);
            //顶部标题
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rvTopBar = (RelativeLayout) findViewById(R.id.rv_topbar);
            //确定和取消按钮
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            //设置标签
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);

            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // A null or empty text falls back to the string resource.
            btnSubmit.setText(TextUtils.isEmpty(mPickerOptions.textContentConfirm) ? context.getResources().getString(R.string.pickerview_submit) : mPickerOptions.textContentConfirm);
            btnCancel.setText(TextUtils.isEmpty(mPickerOptions.textContentCancel) ? context.getResources().getString(R.string.pickerview_cancel) : mPickerOptions.textContentCancel);
            //顶栏标题
            tvTitle.setText(TextUtils.isEmpty(mPickerOptions.textContentTitle) ? "" : mPickerOptions.textContentTitle);
            //确定/取消按钮
            btnSubmit.setTextColor(mPickerOptions.textColorConfirm);
            btnCancel.setTextColor(mPickerOptions.textColorCancel);
            //顶栏标题文字颜色
            tvTitle.setTextColor(mPickerOptions.textColorTitle);
            //顶栏背景色
            rvTopBar.setBackgroundColor(mPickerOptions.bgColorTitle);
            //确定/取消按钮文字大小
            btnSubmit.setTextSize(mPickerOptions.textSizeSubmitCancel);
            btnCancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
            //顶栏标题文字大小
            tvTitle.setTextSize(mPickerOptions.textSizeTitle);
        } else {
            // The custom layout must still contain the timepicker container and the four wheel
            // ids, because they are looked up below in both cases.
            mPickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
        }
        // ----时间转轮
        final LinearLayout timepickerview = (LinearLayout) findViewById(R.id.timepicker);
        timepickerview.setBackgroundColor(mPickerOptions.bgColorWheel);
        initWheelTime(timepickerview, mPickerOptions);
    }

    private void initWheelTime(LinearLayout timepickerview, PickerOptions mPickerOptions) {
        final WheelView day = (WheelView) timepickerview.findViewById(R.id.day); // 日期
        final WheelView ampmView = (WheelView) timepickerview.findViewById(R.id.ampm); // 上午、下午
        final WheelView hourView = (WheelView) timepickerview.findViewById(R.id.hour); // 小时
        final WheelView minuteView = (WheelView) timepickerview.findViewById(R.id.min); // 分钟
        day.setLabel("");
        day.setGravity(mPickerOptions.textGravity);
        //循环滚动
        day.setCyclic(mPickerOptions.cyclic);
        ampmView.setCyclic(mPickerOptions.cyclic);
        hourView.setCyclic(mPickerOptions.cyclic);
        minuteView.setCyclic(mPickerOptions.cyclic);

        // Set before DateTimePickerData is built, because its steps read the date wheel's item
        // count.
        day.setAdapter(new DateWheelAdapter<>(mPickerOptions.startDate, mPickerOptions.endDate));

        dateTimePickerData = new DateTimePickerData(mPickerOptions, day, ampmView, hourView, minuteView);
        // Initial build from the first row of each wheel, in the order the steps depend on.
        dateTimePickerData.onDateChanged(0);
        dateTimePickerData.onAmPmChanged(0);
        dateTimePickerData.onHourChanged(0);

        day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new date rebuilds every wheel to its right, in order, from the am/pm and hour
                // positions the wheels show.
                dateTimePickerData.onDateChanged(index);
                // The positions passed on have already been clamped by the step before.
                dateTimePickerData.onAmPmChanged(ampmView.getCurrentItem());
                dateTimePickerData.onHourChanged(hourView.getCurrentItem());
            }
        });

        ampmView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The am/pm choice changes the hour range, and the minutes are rebuilt for the
                // hour the wheel shows.
                dateTimePickerData.onAmPmChanged(index);
                // Rebuilds the minutes for the hour shown.
                dateTimePickerData.onHourChanged(hourView.getCurrentItem());
            }
        });

        hourView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // An hour change affects only the minute range.
                dateTimePickerData.onHourChanged(index);
            }
        });

        // Nothing depends on the minute, whose value is read only when submitting.
        minuteView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        } else if (tag.equals(TAG_CANCEL)) {
            if (mPickerOptions.cancelListener != null) {
                mPickerOptions.cancelListener.onClick(v);
            }
        }
        // The dialog closes after either button.
        dismiss();
        // Reports the click to the Sensors Data auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 返回数据
     */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The Calendar from the wheels is turned into a Date and sent along with clickView.
            Date date = dateTimePickerData.getTime().getTime();
            mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
        }
    }

}
