/*
 * Binds one goods list row to a Good view model: the row shows the goods id through a formatted
 * string resource, the goods name, and a check box that mirrors the model's observable selected
 * flag. Setters and observer callbacks only record dirty bits and request a rebind.
 * executeBindings later reads the view model, refreshes only the views whose bits are set, and
 * clears the bits. Clicks on the row root or on the check box both come back through
 * _internalCallbackOnClick, which hands the view model to its onClick function.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;
import com.tencent.liteav.demo.livepusher.R;

public class ItemSelectGoods1BindingImpl extends ItemSelectGoods1Binding implements com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener.Listener {

    /**
     * Null tables tell mapBindings there are no included layouts and no extra id-mapped views, so
     * the four views are found by their binding tags alone.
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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.CheckBox mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a four-slot array, one slot per tagged view,
     * in the index order that the private constructor casts them.
     */
    public ItemSelectGoods1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSelectGoods1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding may watch. Slot 0 is the selected field
        // registered in executeBindings, so this count and that index must agree.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing each tag removes the binding marker from the view; setRootTag then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 2);
        // Source ids 2 (check box) and 1 (root) let the shared callback tell the two clicks apart,
        // though both branches run the same code.
        mCallback6 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listeners and fills
        // every view.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 means the selected field changed, 0x2 means the view model was replaced, and
     * 0x4 means a full refresh. Setting 0x4 alone is enough because every group test in
     * executeBindings masks with a value that includes it (0x7, 0x6, 0x4). The all-ones start
     * value is overwritten here by the constructor.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including the 0x4 left by invalidateAll.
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
     * Returns true only for the demoItemViewModel id; any other id returns false. A value of the
     * wrong type for that id fails the cast with ClassCastException.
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
     * Bit 0x2 falls inside both the 0x6 text group and the 0x7 check box group. Replacing the
     * model, or setting null, therefore refreshes all three views but leaves the listeners alone.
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
     * Reached through the observer registered in executeBindings; local field 0 is the selected
     * field, and other ids report no change.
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
     * Only a whole-object notification (BR._all), which is how ObservableField reports set(),
     * marks bit 0x1. Any other property id returns false and no rebind follows.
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
     * Copies and clears the bits under the lock, so a change that arrives during this pass sets
     * fresh bits and gets its own pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringFmtSelectGoodsItemIdDemoItemViewModelLiveGoodsGoodsId = null;
        androidx.databinding.ObservableField<java.lang.Boolean> demoItemViewModelIsSelectedField = null;
        com.tencent.liteav.demo.lvb.dialog.Good demoItemViewModel = mDemoItemViewModel;
        com.garlenia.base.appserver.server.bean.LiveGoods demoItemViewModelLiveGoods = null;
        boolean demoItemViewModelIsSelectedFieldGet = false;
        java.lang.String demoItemViewModelLiveGoodsGoodsName = null;
        int demoItemViewModelLiveGoodsGetGoodsId = 0;

        // Any bit re-reads the selected field. For example, after only a selection change (0x1),
        // the check box is updated while the text group, gated by 0x6, is skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (demoItemViewModel != null) {
                    // read demoItemViewModel.isSelectedField
                    demoItemViewModelIsSelectedField = demoItemViewModel.isSelectedField();
                }
                // Re-registers observer slot 0 on the current field. Passing null when there is no
                // model drops the old registration, so a previous model's field stops triggering
                // rebinds.
                updateRegistration(0, demoItemViewModelIsSelectedField);


                // safeUnbox turns a null Boolean into false, so a model whose field holds null
                // shows an unchecked box.
                if (demoItemViewModelIsSelectedField != null) {
                    // read demoItemViewModel.isSelectedField.get()
                    demoItemViewModelIsSelectedFieldGet = ViewDataBinding.safeUnbox(demoItemViewModelIsSelectedField.get());
                }


            // liveGoods is not observed, so it is re-read only for a new model (0x2) or a full
            // refresh (0x4).
            if ((dirtyFlags & 0x6L) != 0) {



                    if (demoItemViewModel != null) {
                        // read demoItemViewModel.liveGoods
                        demoItemViewModelLiveGoods = demoItemViewModel.getLiveGoods();
                    }


                    // With no model or no liveGoods, the id stays 0 and the name stays null. The
                    // id line is still formatted, with 0, and the name view gets empty text.
                    if (demoItemViewModelLiveGoods != null) {
                        // read demoItemViewModel.liveGoods.goods_id
                        demoItemViewModelLiveGoodsGetGoodsId = demoItemViewModelLiveGoods.getGoods_id();
                        // read demoItemViewModel.liveGoods.goods_name
                        demoItemViewModelLiveGoodsGoodsName = demoItemViewModelLiveGoods.getGoods_name();
                    }




        // read com.tencent.liteav.demo.livepusher.R.string.fmt_select_goods_item_id
        androidStringFmtSelectGoodsItemIdDemoItemViewModelLiveGoodsGoodsId = mboundView1.getResources().getString(R.string.fmt_select_goods_item_id, demoItemViewModelLiveGoodsGetGoodsId);

            }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners are attached only on a full refresh. They read mDemoItemViewModel at click
            // time, so swapping models needs no reattachment.
            this.mboundView0.setOnClickListener(mCallback6);
            this.mboundView3.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidStringFmtSelectGoodsItemIdDemoItemViewModelLiveGoodsGoodsId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, demoItemViewModelLiveGoodsGoodsName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter calls setChecked only when the box's state differs from the new value.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, demoItemViewModelIsSelectedFieldGet);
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


        // The model was copied into a local at entry, so a setDemoItemViewModel running meanwhile
        // cannot null it between the check and the call. A click with no model or no onClick
        // function does nothing.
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
