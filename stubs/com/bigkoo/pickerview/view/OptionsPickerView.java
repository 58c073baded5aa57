// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView (library not
// served): a one-level options picker: a cancel/confirm bar over one WheelView of the items;
// confirm hands the wheel's position to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final WheelView wheel;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        // The panel below is built in code, unlike the library, which inflates its own options
        // layout, or layoutRes when a customListener is set and then hands that view to
        // customListener.customLayout; this stub never reads layoutRes or customListener, so a
        // custom layout has no effect.
        initViews();
        initAnim();

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setBackgroundColor(pickerOptions.bgColorTitle);
        Button btnCancel = new Button(context);
        btnCancel.setTag(TAG_CANCEL);
        btnCancel.setText(TextUtils.isEmpty(pickerOptions.textContentCancel) ? "取消" : pickerOptions.textContentCancel);
        btnCancel.setTextColor(pickerOptions.textColorCancel);
        btnCancel.setTextSize(pickerOptions.textSizeSubmitCancel);
        btnCancel.setBackgroundColor(0);
        btnCancel.setOnClickListener(this);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topBar.addView(btnCancel, cancelParams);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(TextUtils.isEmpty(pickerOptions.textContentTitle) ? "" : pickerOptions.textContentTitle);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        tvTitle.setTextSize(pickerOptions.textSizeTitle);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(tvTitle, titleParams);
        Button btnSubmit = new Button(context);
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setText(TextUtils.isEmpty(pickerOptions.textContentConfirm) ? "确定" : pickerOptions.textContentConfirm);
        btnSubmit.setTextColor(pickerOptions.textColorConfirm);
        btnSubmit.setTextSize(pickerOptions.textSizeSubmitCancel);
        btnSubmit.setBackgroundColor(0);
        btnSubmit.setOnClickListener(this);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topBar.addView(btnSubmit, submitParams);
        panel.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheel = new WheelView(context);
        wheel.setBackgroundColor(pickerOptions.bgColorWheel);
        wheel.setGravity(pickerOptions.textGravity);
        wheel.setCyclic(pickerOptions.cyclic);
        panel.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPicker(List<T> optionsItems) {
        wheel.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wheel.setCurrentItem(mPickerOptions.option1);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wheel.setCurrentItem(Math.max(0, option1));
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (TAG_SUBMIT.equals(tag)) {
            returnData();
        } else if (TAG_CANCEL.equals(tag) && mPickerOptions.cancelListener != null) {
            mPickerOptions.cancelListener.onClick(v);
        }
        dismiss();
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null && wheel.getItemsCount() > 0) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, clickView);
        }
    }
}
