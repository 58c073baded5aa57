/*
 * Concrete binding for the goods-store screen that keeps the RecyclerView fed from the view
 * model's goods list and item binding, and forwards load-more events to the view model. Setters
 * and list changes set bits in mDirtyFlags under a lock and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the parts they cover. The goods list is
 * observed through field slot 0 and re-registered on each pass, in case the view model or its list
 * has changed.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;
import com.tencent.liteav.demo.livepusher.R;

public class ActivityLiveGoodsStoreBindingImpl extends ActivityLiveGoodsStoreBinding implements com.tencent.liteav.demo.livepusher.generated.callback.Function1.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slots in the bindings array; slots 0 and 1, the root LinearLayout
        // and the RecyclerView, have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 2);
        sViewsWithIds.put(R.id.searchInput, 3);
        sViewsWithIds.put(R.id.addBtn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    // listeners
    @Nullable
    private final kotlin.jvm.functions.Function1 mCallback5;

    public ActivityLiveGoodsStoreBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityLiveGoodsStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for viewModel.goods; slots 4, 3 and 2 become addBtn,
        // searchInput and titleBar.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on the bound views are cleared after lookup, and setRootTag then ties this binding
        // to the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.tencent.liteav.demo.livepusher.generated.callback.Function1(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with bit 0x4 alone; since 0x4 lies inside the 0x7 mask, the
                // next pass refreshes the adapter and also re-attaches the load-more command.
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

    /**
     * Only BR.viewModel (3) is accepted; any other id returns false and leaves the binding
     * unchanged, and a value of the wrong type fails with ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1 ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model as replaced, so the next pass rereads goods and
            // dataBinding from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoods((androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGoods(androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good> ViewModelGoods, int fieldId) {
        // Only the whole-object notification (BR._all, 0) marks bit 0x1; other field ids report no
        // change and cause no rebind.
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock lets a change made during this pass set
            // new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good> viewModelGoods = null;
        com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1 viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelDataBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With no view model, goods and item binding both stay null and the adapter is set
                // with nulls.
                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.getGoods();
                    // read viewModel.dataBinding
                    viewModelDataBinding = viewModel.getDataBinding();
                }
                // Moves the observation in slot 0 onto the current list, so a replaced list is
                // watched instead of the old one.
                updateRegistration(0, viewModelGoods);
        }
        // Example: after setViewModel and a list change the flags are 0x3, which passes the 0x7
        // check but not this one, so the load-more command is set only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            com.garlenia.base.ui.adapter.RecyclerviewViewAdapter.onLoadMoreCommand(this.mboundView1, (kotlin.jvm.functions.Function1)mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView1, viewModelDataBinding, viewModelGoods, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
    }
    // callback impls
    @Override
    public final Object _internalCallbackInvoke(int sourceId , Object callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1 viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.tencent.liteav.demo.lvb.dialog.SelectGoodsViewModel1 viewModel_1 = null;
        // viewModel.getOnLoadMore() != null
        boolean viewModelGetOnLoadMoreJavaLangObjectNull = false;
        // viewModel.getOnLoadMore()
        kotlin.jvm.functions.Function0 viewModelGetOnLoadMore = null;



        // Ignores sourceId and the callback argument; mViewModel is copied to a local once, and a
        // null view model or a null getOnLoadMore() makes the call return null instead of invoking
        // anything.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel_1 = viewModel;

            viewModelGetOnLoadMore = viewModel_1.getOnLoadMore();

            viewModelGetOnLoadMoreJavaLangObjectNull = (viewModelGetOnLoadMore) != (null);
            if (viewModelGetOnLoadMoreJavaLangObjectNull) {


                return (kotlin.Unit) viewModelGetOnLoadMore.invoke();
            }
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.goods
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
