/*
 * Connects a videos screen to a TaskVideoViewModel. The constructor collects the layout's views
 * into an array and marks everything dirty. Setting the view model, or a change in its observed
 * items list, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then copies and
 * clears those bits under the lock and re-reads the view model. It hands the item binding and
 * items list to the RecyclerView adapter and shows the TextView only when the list is null or
 * empty. Dirty bits: 0x1 means the items list content changed, 0x2 means the view model was
 * replaced, 0x4 means invalidate all.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.tweek.R;

public class FragmentTaskVideosBindingImpl extends FragmentTaskVideosBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the refresh layout is found by id, at index 3 of the bindings array. Indices 0 to 2
        // are filled from the views' binding tags.
        sViewsWithIds.put(R.id.smartRefresh, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentTaskVideosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the array size: slots 0 to 3, one per bound view, which the private constructor
        // casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTaskVideosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 is the view model's items list,
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            );
        // Clears the tag mapBindings used to find this view, so the view no longer carries the
        // binding marker.
        this.list.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so an empty state is applied even before any view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4L is the invalidate-all bit. It falls inside the 0x7 mask, so executeBindings
                // re-applies every binding.
                mDirtyFlags = 4L;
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
        // 3 is the only variable id this layout accepts. Any other id returns false so the caller
        // knows it was not handled here.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.taskdetail.TaskVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garlenia.jper.ui.taskdetail.TaskVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 records that the view model reference changed. The items list must be
            // re-read and re-registered.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 is observed. The cast holds because updateRegistration(0,
                // ...) registers nothing but the items list.
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel> ViewModelItems, int fieldId) {
        // List changes report field id 0. Setting bit 0x1 and returning true signals that the
        // list-driven bindings must be refreshed.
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
            // Reading and zeroing the flags under the lock means a change arriving during binding
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlenia.jper.ui.taskdetail.TaskVideoViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel> viewModelItems = null;
        boolean viewModelItemsIsEmpty = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Moves the slot-0 listener to the current list. When the view model is null this
                // passes null, dropping any earlier registration.
                updateRegistration(0, viewModelItems);


                // read viewModel.items.empty
                viewModelItemsIsEmpty = (((viewModelItems) != null) ? viewModelItems.size() : 0) == 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.list, viewModelItemBinding, viewModelItems, null, null, null, null);
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView2, viewModelItemsIsEmpty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
