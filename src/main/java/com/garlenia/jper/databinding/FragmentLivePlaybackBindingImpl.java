/*
 * Keeps the live playback list screen in step with a LiveAppointmentViewModel using three dirty
 * bits: 0x1 when the items list changes, 0x2 for a new view model and 0x4 on invalidateAll.
 * executeBindings takes and clears these bits, reads the list and its size, and shows either the
 * list or the empty text. It then hands the list to the RecyclerView adapter. A load-more callback
 * is attached on full invalidation; when the list asks for more, it calls the view model's
 * loadMore if both exist.
 */
package com.garlenia.jper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the Function1 listener lets the load-more callback route back here with its source
 * id.
 */
public class FragmentLivePlaybackBindingImpl extends FragmentLivePlaybackBinding implements com.garlenia.jper.generated.callback.Function1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views need id lookups, because mapBindings finds all three through their tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The empty-state text, shown only when the list has no items.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    private final kotlin.jvm.functions.Function1 mCallback26;

    public FragmentLivePlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLivePlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots: only the items list, in slot 0. In the bindings
        // array, index 0 is the root, 1 the list and 2 the empty text.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new com.garlenia.jper.generated.callback.Function1(this, 1);
        // Replaces the all-ones start value with 0x4, so the first pass binds everything and
        // attaches the load-more callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 3 is used by this layout; other ids return false.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.home.mine.LiveAppointmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlenia.jper.ui.home.mine.LiveAppointmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x7 mask, so the next pass re-reads the list from the new view
            // model and moves the slot 0 registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel> ViewModelItems, int fieldId) {
        // A whole-list change reported with fieldId 0 marks 0x1, which also matches 0x7. Other ids
        // are ignored.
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
        // Taking and clearing the flags under the lock lets a change that arrives during this pass
        // schedule the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelItemsEmpty = false;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel> viewModelItems = null;
        int viewModelItemsSize = 0;
        com.garlenia.jper.ui.home.mine.LiveAppointmentViewModel viewModel = mViewModel;
        boolean viewModelItemsEmptyViewModelItemsSizeGreater0 = false;
        int viewModelItemsEmptyViewModelItemsSizeGreater0ViewVISIBLEViewGONE = 0;
        int viewModelItemsEmptyViewGONEViewVISIBLE = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        // Every bit is inside 0x7, so any pass re-reads the whole view model.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                updateRegistration(0, viewModelItems);


                // Example: a null view model or null list leaves the size at 0, so the empty text
                // is VISIBLE and the list GONE. Three items give the opposite.
                if (viewModelItems != null) {
                    // read viewModel.items.size()
                    viewModelItemsSize = viewModelItems.size();
                }


                // read (viewModel.items.size()) == 0
                viewModelItemsEmpty = (viewModelItemsSize) == (0);
                // read (viewModel.items.size()) > 0
                viewModelItemsEmptyViewModelItemsSizeGreater0 = (viewModelItemsSize) > (0);
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelItemsEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelItemsEmptyViewModelItemsSizeGreater0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (viewModel.items.size()) == 0 ? View.VISIBLE : View.GONE
                viewModelItemsEmptyViewGONEViewVISIBLE = ((viewModelItemsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (viewModel.items.size()) > 0 ? View.VISIBLE : View.GONE
                viewModelItemsEmptyViewModelItemsSizeGreater0ViewVISIBLEViewGONE = ((viewModelItemsEmptyViewModelItemsSizeGreater0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // itemBinding is not observed; it is re-read on every pass, whichever bit started it.
            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.getItemBinding();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView2.setVisibility(viewModelItemsEmptyViewGONEViewVISIBLE);
            this.recyclerView.setVisibility(viewModelItemsEmptyViewModelItemsSizeGreater0ViewVISIBLEViewGONE);
            // The adapter gets the same list whose size chose the visibilities above.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        // The load-more callback is attached only when the full-invalidation bit is set.
        if ((dirtyFlags & 0x4L) != 0) {
            com.garlenia.base.ui.adapter.RecyclerviewViewAdapter.onLoadMoreCommand(this.recyclerView, mCallback26);
        }
    }
    // callback impls
    public final java.lang.Object _internalCallbackInvoke(int sourceId, java.lang.Object callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garlenia.jper.ui.home.mine.LiveAppointmentViewModel viewModel = mViewModel;
        // viewModel.loadMore
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelLoadMore = null;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The view model and its loadMore are looked up at call time, so one set later is used.
        // The callback's argument is ignored.
        if (viewModelJavaLangObjectNull) {




            // read viewModel.loadMore
            viewModelLoadMore = viewModel.getLoadMore();


            // read viewModel.loadMore != null
            viewModelJavaLangObjectNull = (viewModelLoadMore) != (null);
            if (viewModelJavaLangObjectNull) {


                // Returns whatever loadMore returns, or null below when the view model or its
                // loadMore is missing.
                return viewModelLoadMore.invoke();
            }
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
