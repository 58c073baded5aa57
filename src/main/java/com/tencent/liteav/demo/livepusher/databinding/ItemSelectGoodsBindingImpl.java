/*
 * Binds one goods list row to a Good view model: the goods name goes into a text view, and a check
 * box mirrors the model's observable selected flag. Setters and the observer callback only mark
 * dirty bits and request a rebind. executeBindings then reads the model, updates just the flagged
 * views, and clears the bits. Clicks on the row root and on the check box share
 * _internalCallbackOnClick, which passes the model to its onClick function.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;

public class ItemSelectGoodsBindingImpl extends ItemSelectGoodsBinding implements com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener.Listener {

    /**
     * With both tables null, mapBindings locates the three views purely by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.CheckBox mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 3 sizes the array that mapBindings fills; the private constructor reads slots 0 to 2 in
     * that order.
     */
    public ItemSelectGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSelectGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; executeBindings uses index 0 for the selected field, so
        // the two must match.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags drops the binding markers; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.CheckBox) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 2);
        // Source id 1 is the root and 2 is the check box; the shared callback switches on these
        // values.
        mCallback10 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x4 set, so the first pass attaches listeners and fills both views.
        invalidateAll();
    }

    /**
     * Bit 0x1 means the selected field changed, 0x2 means a new model was set, and 0x4 means a
     * full refresh. Each mask in executeBindings (0x7, 0x6, 0x4) includes 0x4, so this one bit
     * refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including right after invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only the demoItemViewModel id and returns false for any other. A wrong value type
     * for that id throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.demoItemViewModel == variableId) {
            setDemoItemViewModel((com.tencent.liteav.demo.lvb.dialog.Good) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 matches both the 0x6 name group and the 0x7 check box group, so a new or null model
     * refreshes both views without reattaching listeners.
     */
    public void setDemoItemViewModel(@Nullable com.tencent.liteav.demo.lvb.dialog.Good DemoItemViewModel) {
        this.mDemoItemViewModel = DemoItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.demoItemViewModel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the selected field registered in executeBindings; any other id yields no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDemoItemViewModelIsSelectedField((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports set() with BR._all, which marks bit 0x1. Other property ids return
     * false, so no rebind is scheduled.
     */
    private boolean onChangeDemoItemViewModelIsSelectedField(androidx.databinding.ObservableField<java.lang.Boolean> DemoItemViewModelIsSelectedField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the bits and zeroes them inside the lock, so a change made during the pass schedules a
     * further pass rather than being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String demoItemViewModelLiveGoodsGoodsName = null;
        androidx.databinding.ObservableField<java.lang.Boolean> demoItemViewModelIsSelectedField = null;
        com.tencent.liteav.demo.lvb.dialog.Good demoItemViewModel = mDemoItemViewModel;
        com.garlenia.base.appserver.server.bean.LiveGoods demoItemViewModelLiveGoods = null;
        boolean demoItemViewModelIsSelectedFieldGet = false;

        // Every dirty bit re-reads the selected state. For example, a selection change alone (0x1)
        // updates the check box but skips the name group gated by 0x6.
        if ((dirtyFlags & 0x7L) != 0) {



                if (demoItemViewModel != null) {
                    // read demoItemViewModel.isSelectedField
                    demoItemViewModelIsSelectedField = demoItemViewModel.isSelectedField();
                }
                // Moves observer slot 0 to the current field. A null field, when no model is set,
                // just removes the old registration.
                updateRegistration(0, demoItemViewModelIsSelectedField);


                // A null Boolean unboxes to false here, leaving the box unchecked.
                if (demoItemViewModelIsSelectedField != null) {
                    // read demoItemViewModel.isSelectedField.get()
                    demoItemViewModelIsSelectedFieldGet = ViewDataBinding.safeUnbox(demoItemViewModelIsSelectedField.get());
                }


            // liveGoods is not observed, so only a new model (0x2) or a full refresh (0x4)
            // re-reads it.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (demoItemViewModel != null) {
                        // read demoItemViewModel.liveGoods
                        demoItemViewModelLiveGoods = demoItemViewModel.getLiveGoods();
                    }


                    // Without a model or liveGoods, the name stays null and the text view is given
                    // empty text.
                    if (demoItemViewModelLiveGoods != null) {
                        // read demoItemViewModel.liveGoods.goods_name
                        demoItemViewModelLiveGoodsGoodsName = demoItemViewModelLiveGoods.getGoods_name();
                    }

            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh. The callback reads mDemoItemViewModel when clicked,
            // so a later model swap needs no new listener.
            this.mboundView0.setOnClickListener(mCallback10);
            this.mboundView2.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, demoItemViewModelLiveGoodsGoodsName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter changes the box only when its current state differs from the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, demoItemViewModelIsSelectedFieldGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // demoItemViewModel != null
        boolean demoItemViewModelJavaLangObjectNull = false;
        // demoItemViewModel
        com.tencent.liteav.demo.lvb.dialog.Good demoItemViewModel = mDemoItemViewModel;
        // demoItemViewModel.onClick != null
        boolean demoItemViewModelOnClickJavaLangObjectNull = false;
        // demoItemViewModel.onClick
        kotlin.jvm.functions.Function1<com.tencent.liteav.demo.lvb.dialog.Good, kotlin.Unit> demoItemViewModelOnClick = null;


        // The model was copied into a local on entry, so the null check and the invoke see the
        // same object. When the model or its onClick function is null, the click is ignored.
        switch(sourceId) {
            case 2: {
                // demoItemViewModel != null



                demoItemViewModelJavaLangObjectNull = (demoItemViewModel) != (null);
                if (demoItemViewModelJavaLangObjectNull) {




                    // demoItemViewModel.onClick

                    demoItemViewModelOnClick = demoItemViewModel.getOnClick();

                    demoItemViewModelOnClickJavaLangObjectNull = (demoItemViewModelOnClick) != (null);
                    if (demoItemViewModelOnClickJavaLangObjectNull) {


                        demoItemViewModelOnClick.invoke(demoItemViewModel);
                    }
                }
                break;
            }
            case 1: {
                // demoItemViewModel != null



                demoItemViewModelJavaLangObjectNull = (demoItemViewModel) != (null);
                if (demoItemViewModelJavaLangObjectNull) {




                    // demoItemViewModel.onClick

                    demoItemViewModelOnClick = demoItemViewModel.getOnClick();

                    demoItemViewModelOnClickJavaLangObjectNull = (demoItemViewModelOnClick) != (null);
                    if (demoItemViewModelOnClickJavaLangObjectNull) {


                        demoItemViewModelOnClick.invoke(demoItemViewModel);
                    }
                }
                break;
            }
        }
    }
}
