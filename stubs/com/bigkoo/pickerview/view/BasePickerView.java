// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView (library not served):
// the frame of a picker. Its content sits at the bottom of the activity's content view over a dim
// layer (or in a Dialog when the options say isDialog); a tap on the dim layer dismisses it when
// the options make it cancelable.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {

    private final Context context;
    protected ViewGroup contentContainer;
    private ViewGroup rootView;
    private Dialog mDialog;
    private boolean isShowing;

    protected PickerOptions mPickerOptions;
    protected View clickView;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews() {
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        if (isDialog()) {
            mDialog = new Dialog(context);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setContentView(contentContainer);
            mDialog.setOnDismissListener(dialog -> isShowing = false);
        } else {
            if (mPickerOptions.decorView == null) {
                mPickerOptions.decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(0x60000000);
            rootView.setClickable(true);
            rootView.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            contentContainer.setClickable(true);
            rootView.addView(contentContainer, params);
        }
    }

    /**
     * This body is empty in this stub, unlike the library, which loads the picker's slide-in and
     * slide-out animations here; so show and dismiss in this stub add and remove the view at once,
     * with no animation.
     */
    protected void initAnim() {
    }

    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
        }
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        isShowing = true;
        if (isDialog()) {
            mDialog.show();
        } else {
            mPickerOptions.decorView.addView(rootView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.requestFocus();
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        isShowing = false;
        if (isDialog()) {
            mDialog.dismiss();
        } else {
            mPickerOptions.decorView.removeView(rootView);
        }
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }
}
