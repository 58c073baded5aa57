/*
 * Binds a SelectGoodsViewModel to the select-goods screen: it sets a confirm hint text, shows or
 * hides the confirm panel, toggles a search-delete view, routes two clicks to Kotlin callbacks on
 * the model, and feeds the goods list with its item binding into a RecyclerView adapter. Setters
 * and observable change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, rereads only the model fields
 * whose bits are set, re-registers observers on them and writes the results to views. The
 * constructor's invalidateAll call is what makes the first pass attach the click listeners.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.demo.livepusher.BR;
import com.tencent.liteav.demo.livepusher.R;

/**
 * Implements the click Listener so the two OnClickListener objects built in the constructor can
 * call back into _internalCallbackOnClick with source id 1 or 2.
 */
public class FragmentSelectGoodsBindingImpl extends FragmentSelectGoodsBinding implements com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The searchInput view is placed in bindings slot 6 through this id map, so mapBindings
        // finds it by id rather than by binding tag; the superclass receives it as an EditText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.searchInput, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    public FragmentSelectGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 7 slots (0 to 6) from the inflated root; this count must cover the
        // highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, matching the ids 0 to 3 that
        // onFieldChange handles and executeBindings passes to updateRegistration.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared once mapBindings has used it to locate the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 1);
        // Id 1 (set on mboundView3) selects the add click and id 2 (set on mboundView4) selects
        // the search-delete click in _internalCallbackOnClick.
        mCallback4 = new com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener(this, 2);
        // Called last, after every view field is assigned, so the first binding pass never touches
        // an unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet it refreshes everything: each per-field mask (0x31, 0x32,
                // 0x34, 0x38) contains 0x20. For example, 0x20 & 0x34 is nonzero, so the confirm
                // panel is recomputed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel is rejected with false and leaves the binding untouched.
        if (BR.viewModel == variableId) {
            setViewModel((com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every per-field mask, so a new model causes all four observables to
            // be reread and the registrations to move to the new model's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 confirmHint, 1 goods, 2
        // showConfirm, 3 showSearchDelete. Returning true tells the base class the binding is now
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGoods((androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good>) object, fieldId);
            case 2 :
                return onChangeViewModelShowConfirm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelShowSearchDelete((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmHint(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmHint, int fieldId) {
        // Only a change reported as BR._all marks the hint dirty; any other field id is ignored
        // and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good> ViewModelGoods, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as above: a whole-field change of showConfirm sets bit 0x4, which only the 0x34
     * mask contains, so only the confirm panel's visibility is recomputed.
     */
    private boolean onChangeViewModelShowConfirm(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowConfirm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowSearchDelete(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowSearchDelete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringViewModelConfirmHintGet = null;
        com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmHint = null;
        java.lang.Boolean viewModelShowConfirmGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelGetDataBinding = null;
        androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good> viewModelGoods = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowSearchDelete = null;
        int viewModelShowSearchDeleteMboundView4AndroidVisibility = 0;
        int viewModelShowConfirmMboundView1AndroidVisibility = 0;
        java.lang.Boolean viewModelShowSearchDeleteGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowConfirm = null;

        // 0x3f covers bits 0 to 5. The higher bits are only ever added later to this local copy.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the confirmHint bit 0x1 plus the model bit 0x10 plus the full-refresh bit
            // 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmHint
                        viewModelConfirmHint = viewModel.getConfirmHint();
                    }
                    // This runs even when the field is null, which drops the observer left on a
                    // previous model's field.
                    updateRegistration(0, viewModelConfirmHint);


                    // With no model or no field, the text stays null and setText below receives
                    // null.
                    if (viewModelConfirmHint != null) {
                        // read viewModel.confirmHint.get()
                        stringViewModelConfirmHintGet = viewModelConfirmHint.get();
                    }
            }
            // The goods list and its item binding are read together under 0x32 because both go
            // into the same setAdapter call.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goods
                        viewModelGoods = viewModel.getGoods();
                        // read viewModel.dataBinding
                        viewModelGetDataBinding = viewModel.getDataBinding();
                    }
                    updateRegistration(1, viewModelGoods);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showConfirm
                        viewModelShowConfirm = viewModel.getShowConfirm();
                    }
                    updateRegistration(2, viewModelShowConfirm);


                    if (viewModelShowConfirm != null) {
                        // read ViewModel.showConfirm.get()
                        viewModelShowConfirmGet = viewModelShowConfirm.get();
                    }


                    // read safeUnbox(ViewModel.showConfirm.get())
                    viewModelShowConfirmGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowConfirmGet);
                // safeUnbox turns a null Boolean into false. A missing model, field or value
                // therefore gives View.GONE for the confirm panel.
                if(viewModelShowConfirmGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }


                    // read safeUnbox(ViewModel.showConfirm.get()) ? View.VISIBLE : View.GONE
                    viewModelShowConfirmMboundView1AndroidVisibility = ((viewModelShowConfirmGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showSearchDelete
                        viewModelShowSearchDelete = viewModel.getShowSearchDelete();
                    }
                    updateRegistration(3, viewModelShowSearchDelete);


                    if (viewModelShowSearchDelete != null) {
                        // read ViewModel.showSearchDelete.get()
                        viewModelShowSearchDeleteGet = viewModelShowSearchDelete.get();
                    }


                    // read safeUnbox(ViewModel.showSearchDelete.get())
                    viewModelShowSearchDeleteGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowSearchDeleteGet);
                // false maps to INVISIBLE rather than GONE, so the search-delete view keeps its
                // layout space while hidden.
                if(viewModelShowSearchDeleteGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }


                    // read safeUnbox(ViewModel.showSearchDelete.get()) ? View.VISIBLE : View.INVISIBLE
                    viewModelShowSearchDeleteMboundView4AndroidVisibility = ((viewModelShowSearchDeleteGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Each view is written only under the same mask that computed its value. The local
        // defaults (0, null) are therefore never applied on a pass that skipped the computation.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(viewModelShowConfirmMboundView1AndroidVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewModelConfirmHintGet);
        }
        // Listeners are attached only on a full refresh (0x20), which only invalidateAll sets.
        // setViewModel does not need them reattached because the click handler reads mViewModel
        // when the click happens.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView4.setVisibility(viewModelShowSearchDeleteMboundView4AndroidVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // When there is no model, both the item binding and the list are null. The adapter,
            // item ids, view holder factory and diff config arguments are always passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView5, viewModelGetDataBinding, viewModelGoods, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.tencent.liteav.demo.lvb.dialog.Good>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.tencent.liteav.demo.lvb.dialog.Good>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig<com.tencent.liteav.demo.lvb.dialog.Good>)null);
        }
    }
    /**
     * Reads mViewModel into a local once, so one click works against a single model even if it is
     * replaced concurrently. Source 1 calls onAddClick and source 2 calls onSearchDeleteClick. A
     * null model or a null function makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel viewModel = mViewModel;
        // viewModel.getOnAddClick()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetOnAddClick = null;
        // viewModel.getOnSearchDeleteClick()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetOnSearchDeleteClick = null;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.getOnAddClick()
                    viewModelGetOnAddClick = (viewModel).getOnAddClick();

                    if (viewModelGetOnAddClick != null) {
                        viewModelGetOnAddClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.getOnSearchDeleteClick()
                    viewModelGetOnSearchDeleteClick = (viewModel).getOnSearchDeleteClick();

                    if (viewModelGetOnSearchDeleteClick != null) {
                        viewModelGetOnSearchDeleteClick.invoke();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.confirmHint
        flag 1 (0x2L): viewModel.goods
        flag 2 (0x4L): viewModel.showConfirm
        flag 3 (0x8L): viewModel.showSearchDelete
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): View.INVISIBLE
        flag 7 (0x80L): View.VISIBLE
        flag 8 (0x100L): View.GONE
        flag 9 (0x200L): View.VISIBLE
    flag mapping end*/
}
