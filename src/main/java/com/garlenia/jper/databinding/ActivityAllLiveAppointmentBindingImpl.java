/*
 * Rebinding is driven by mDirtyFlags. Setting the view model, a change to its observed items list
 * or invalidateAll sets bits and schedules a rebind. executeBindings then takes and clears those
 * bits under the lock and updates only the views they touch. The items list is re-registered on
 * each pass, and the load-more callback reads mViewModel only when fired.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;

/**
 * Binds an AllLiveAppointmentViewModel to activity_all_live_appointment: the list of appointments
 * with its load-more hook, or the empty view when there are none.
 */
public class ActivityAllLiveAppointmentBindingImpl extends ActivityAllLiveAppointmentBinding implements com.garlenia.jper.generated.callback.Function1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views with ids but no expression are looked up by id: the title bar in slot 3, the
        // refresh layout in slot 4. Slots 0 to 2 hold the root, the list and the empty text, found
        // by their binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.smartRefresh, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function1 mCallback36;
    // Inverse Binding Event Handlers

    public ActivityAllLiveAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAllLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields, here only viewModel.items.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.garlenia.jper.generated.callback.Function1(this, 1);
        // Sets only bit 0x4, which executeBindings treats as "everything", so the first pass binds
        // the list, the empty text and the load-more hook.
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
        // Only viewModel is known here; any other id returns false, and a value of the wrong type
        // fails the cast.
        if (com.garlenia.jper.BR.viewModel == variableId) {
            setViewModel((com.garlenia.jper.ui.liveappointment.AllLiveAppointmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlenia.jper.ui.liveappointment.AllLiveAppointmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is set before the rebind request, so the pass it schedules sees it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.garlenia.jper.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the list registered by updateRegistration(0, ...) in executeBindings.
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> ViewModelItems, int fieldId) {
        // Only a BR._all notification marks bit 0x1. Returning true makes the base class request a
        // rebind; false ignores the change.
        if (fieldId == com.garlenia.jper.BR._all) {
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
        // Flags are taken and zeroed under the lock, so a change arriving during this pass sets
        // fresh bits for the next one instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> viewModelItems = null;
        com.garlenia.jper.ui.liveappointment.AllLiveAppointmentViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.liveappointment.LiveAppointmentItemViewModel> viewModelItemBinding = null;
        int viewModelItemsSizeInt0MboundView2AndroidViewVISIBLEAndroidViewGONE = 0;
        boolean viewModelItemsSizeInt0 = false;
        int viewModelItemsSize = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model, items and itemBinding stay null and the size stays 0, so
                // the empty text shows and the adapter gets null data.
                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Moves the list listener onto the current list, or drops it when null, so the
                // list of a new view model is the one watched.
                updateRegistration(0, viewModelItems);


                // A list of 3 gives size 3 and hides the empty text below; an empty or missing
                // list gives 0 and shows it.
                if (viewModelItems != null) {
                    // read viewModel.items.size()
                    viewModelItemsSize = viewModelItems.size();
                }


                // read viewModel.items.size() == 0
                viewModelItemsSizeInt0 = (viewModelItemsSize) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelItemsSizeInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.items.size() == 0 ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelItemsSizeInt0MboundView2AndroidViewVISIBLEAndroidViewGONE = ((viewModelItemsSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(viewModelItemsSizeInt0MboundView2AndroidViewVISIBLEAndroidViewGONE);
            // Only the item binding and the items are given; the adapter, item ids, view holder
            // factory and diff config are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        // Only the invalidate-all bit installs the load-more hook, so setting a new view model
        // does not re-run it. The callback still reaches the new view model because it reads
        // mViewModel when called.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            com.garlenia.base.ui.adapter.RecyclerviewViewAdapter.onLoadMoreCommand(this.recyclerView, (kotlin.jvm.functions.Function1)mCallback36);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final Object _internalCallbackInvoke(int sourceId , Object callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.onLoadMore != null
        boolean viewModelOnLoadMoreJavaLangObjectNull = false;
        // viewModel
        com.garlenia.jper.ui.liveappointment.AllLiveAppointmentViewModel viewModel = mViewModel;
        // viewModel.onLoadMore
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnLoadMore = null;



        // sourceId and the argument are not read: mCallback36 is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // With no view model, or one whose onLoadMore is null, the call does nothing and
            // returns null.
            viewModelOnLoadMore = viewModel.getOnLoadMore();

            viewModelOnLoadMoreJavaLangObjectNull = (viewModelOnLoadMore) != (null);
            if (viewModelOnLoadMoreJavaLangObjectNull) {


                return viewModelOnLoadMore.invoke();
            }
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.items.size() == 0 ? android.view.View.VISIBLE : android.view.View.GONE
        flag 4 (0x10L): viewModel.items.size() == 0 ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
    //end
}
