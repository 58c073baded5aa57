/*
 * Binds a TaskImgAndTxtViewModel to a RecyclerView and an empty-state text view. The items list is
 * the only observed value. Its changes, a new model and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings then rereads the items and the item binding,
 * hands them to the RecyclerView adapter helper, and shows the text view only while the list is
 * empty.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.tweek.R;

public class FragmentTaskImgAndTxtBindingImpl extends FragmentTaskImgAndTxtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The refresh layout has an id but no expression, so it is located by id into slot 3.
        sViewsWithIds.put(R.id.smartRefresh, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Bits: 0x1 items list changed, 0x2 model replaced, 0x4 full invalidation. It starts as all
     * ones until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTaskImgAndTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are collected into the array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTaskImgAndTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observable slot, the items list. Index 1 holds the list and index 3 the
        // refresh layout.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            );
        this.list.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so the next pass applies every binding.
                mDirtyFlags = 0x4L;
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
        // Only id 3 is accepted. Any other id returns false and changes nothing.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.taskdetail.TaskImgAndTxtViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garlenia.jper.ui.taskdetail.TaskImgAndTxtViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0x7 mask, so the next pass rereads the items and item binding from
            // the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel> ViewModelItems, int fieldId) {
        // Any list change reported with fieldId 0 sets 0x1. Other ids return false, and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelItemsSizeInt0Int1 = false;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel> viewModelItems = null;
        java.lang.Integer viewModelItemsSizeInt0Int1ViewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel> viewModelItemBinding = null;
        com.garlenia.jper.ui.taskdetail.TaskImgAndTxtViewModel viewModel = mViewModel;

        // All three bits share one mask, so any change, even one item added to the list, redoes
        // the whole block and resets the adapter.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Moves slot 0 onto the current items list. With a null model or null items the
                // slot is cleared.
                updateRegistration(0, viewModelItems);


                // read viewModel.items.size()
                viewModelItemsSizeInt0Int1ViewModelItems = (viewModelItems != null) ? viewModelItems.size() : 0;


                // read viewModel.items.size() == 0
                viewModelItemsSizeInt0Int1 = (viewModelItemsSizeInt0Int1ViewModelItems) == (0);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The list is passed as a plain List, and the adapter, item ids, view holder factory
            // and differ config are all null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.list, (me.tatarka.bindingcollectionadapter2.ItemBinding) viewModelItemBinding
                , (java.util.List) viewModelItems
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null
                , (androidx.recyclerview.widget.AsyncDifferConfig) null);
            // Visibility follows items.size() == 0. A null or empty list gives 0 == 0 and shows
            // the text, while three items give false and hide it.
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView2, (boolean) viewModelItemsSizeInt0Int1);
        }
    }
}
