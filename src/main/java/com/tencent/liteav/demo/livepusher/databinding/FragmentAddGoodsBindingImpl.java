/*
 * Binds the add-goods fragment to an AddGoodsViewModel. The layout has a panel shown or hidden by
 * showAddConfirm, a hint text, a clickable text, and a goods grid that swaps visibility with
 * another text as the list fills. Setting the view model, or a change in one of its observables
 * (confirmHint in slot 0, goods in slot 1, showAddConfirm in slot 2), sets bits in mDirtyFlags and
 * requests a rebind. executeBindings takes the bits under the lock and updates only the dependent
 * views. Clicks go through _internalCallbackOnClick, which reads the view model at click time and
 * passes its selected good to onSelectedGood.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;
import com.tencent.liteav.demo.livepusher.generated.callback.OnClickListener;
import com.tencent.liteav.demo.lvb.dialog.AddGoodsViewModel;

public class FragmentAddGoodsBindingImpl extends FragmentAddGoodsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts or id-only views: all six bound views are found by their
        // binding tags, in slots 0 to 5.
        sIncludes = null;
        sViewsWithIds = null;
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
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentAddGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots. This layout passes no views to the superclass and keeps all six
        // in private fields.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 confirmHint, 0x2 goods, 0x4 showAddConfirm, 0x8 view model, 0x10
                // full refresh. Assigning 0x10 alone makes every mask below match.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((AddGoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AddGoodsViewModel ViewModel) {
        // Bit 0x8 is in every property mask (0x19, 0x1a, 0x18, 0x1c), so a new or null view model
        // re-reads everything and moves the listeners off the old observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the updateRegistration calls in executeBindings; an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelGoods((androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good>) object, fieldId);
            case 2 :
                return onChangeViewModelShowAddConfirm((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmHint(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmHint, int fieldId) {
        // Only a BR._all change dirties a slot. The goods and showAddConfirm handlers below follow
        // the same rule with bits 0x2 and 0x4.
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
    private boolean onChangeViewModelShowAddConfirm(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowAddConfirm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change made during this pass leaves its bit set
        // for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmHintGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.tencent.liteav.demo.lvb.dialog.Good> viewModelDataBinding = null;
        androidx.recyclerview.widget.GridLayoutManager viewModelLayoutManager = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmHint = null;
        androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.dialog.Good> viewModelGoods = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration viewModelItemDecoration = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowAddConfirm = null;
        boolean viewModelShowAddConfirmBooleanVisible = false;
        int viewModelShowAddConfirmBooleanVisibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelShowAddConfirmGet = null;
        boolean viewModelGoodsSize0 = false;
        int viewModelGoodsSize = 0;
        int viewModelGoodsSizeViews4Views0 = 0;
        com.tencent.liteav.demo.lvb.dialog.AddGoodsViewModel viewModel = mViewModel;
        int viewModelGoodsSizeViews0 = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is the hint bit plus the view-model and refresh bits, so a new hint string
            // alone reaches only this block.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelConfirmHint = viewModel.getConfirmHint();
                }

                updateRegistration(0, viewModelConfirmHint);


                if (viewModelConfirmHint != null) {
                    // read viewModel.confirmHint.get()
                    viewModelConfirmHintGet = viewModelConfirmHint.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelDataBinding = viewModel.getDataBinding();

                    viewModelGoods = viewModel.getGoods();
                }

                // Registering null when there is no view model removes the listener from the
                // previous goods list.
                updateRegistration(1, viewModelGoods);


                if (viewModelGoods != null) {
                    // read viewModel.goods.size
                    viewModelGoodsSize = viewModelGoods.size();
                }
                // read viewModel.goods.size > 0
                viewModelGoodsSize0 = (viewModelGoodsSize) > (0);
                // These bits record only in the local copy which branch of the size test ran;
                // mDirtyFlags is not changed.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelGoodsSize0) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.goods.size > 0 ? 0 : 4
                    viewModelGoodsSizeViews4Views0 = ((viewModelGoodsSize0) ? (0) : (4));


                    // read viewModel.goods.size > 0 ? 4 : 0
                    viewModelGoodsSizeViews0 = ((viewModelGoodsSize0) ? (4) : (0));
            }
            // Mask 0x18 has no observable bit because the layout manager and item decoration come
            // from plain getters. They are read again only for a new view model or a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelLayoutManager = viewModel.getLayoutManager();

                    viewModelItemDecoration = viewModel.getItemDecoration();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelShowAddConfirm = viewModel.getShowAddConfirm();
                }

                updateRegistration(2, viewModelShowAddConfirm);


                if (viewModelShowAddConfirm != null) {
                    // read viewModel.showAddConfirm.get()
                    viewModelShowAddConfirmGet = viewModelShowAddConfirm.get();
                }


                // read viewModel.showAddConfirm.get().booleanValue()
                viewModelShowAddConfirmBooleanVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAddConfirmGet);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelShowAddConfirmBooleanVisible) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showAddConfirm.get().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelShowAddConfirmBooleanVisibleViewVISIBLEViewGONE = ((viewModelShowAddConfirmBooleanVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView1.setVisibility(viewModelShowAddConfirmBooleanVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelConfirmHintGet);
        }
        // Only the full-refresh bit matters: the listener never changes, and the view model is
        // read at click time rather than bind time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView4.setLayoutManager(viewModelLayoutManager);
            com.garlenia.base.utils.CustomBindingAdapterKt.setLineManager(this.mboundView4, viewModelItemDecoration);
        }
        // List visibility, slot-5 text visibility and the adapter all derive from the goods list,
        // so they share mask 0x1a. Null adapter, ids, factory and differ config leave the library
        // defaults.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView4.setVisibility(viewModelGoodsSizeViews4Views0);

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView4, viewModelDataBinding, viewModelGoods, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.tencent.liteav.demo.lvb.dialog.Good>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.tencent.liteav.demo.lvb.dialog.Good>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig<com.tencent.liteav.demo.lvb.dialog.Good>)null);
            this.mboundView5.setVisibility(viewModelGoodsSizeViews0);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.selectGood.get()
        com.garlenia.base.appserver.server.bean.LiveGoods viewModelSelectGoodGet = null;
        // viewModel.selectGood
        androidx.databinding.ObservableField<?> viewModelSelectGood = null;
        // viewModel.onSelectedGood.invoke((com.garlenia.base.appserver.server.bean.LiveGoods) viewModel.selectGood.get())
        java.lang.Object viewModelOnSelectedGoodInvokeViewModelSelectGoodGet = null;
        // viewModel
        com.tencent.liteav.demo.lvb.dialog.AddGoodsViewModel viewModel = mViewModel;
        // viewModel.onSelectedGood
        kotlin.jvm.functions.Function1<com.garlenia.base.appserver.server.bean.LiveGoods, kotlin.Unit> viewModelOnSelectedGood = null;
        // viewModel.onSelectedGood != null
        boolean viewModelOnSelectedGoodJavaLangObjectNull = false;



        // sourceId is not checked. The view model, its onSelectedGood function and its selectGood
        // field are each checked for null first; if any is missing, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModelOnSelectedGood = viewModel.getOnSelectedGood();

            viewModelOnSelectedGoodJavaLangObjectNull = (viewModelOnSelectedGood) != (null);
            if (viewModelOnSelectedGoodJavaLangObjectNull) {



                viewModelSelectGood = viewModel.getSelectGood();


                if (viewModelSelectGood != null) {
                    // read viewModel.selectGood.get()
                    viewModelSelectGoodGet = (com.garlenia.base.appserver.server.bean.LiveGoods) viewModelSelectGood.get();


                    // The selectGood value must be a LiveGoods or the cast above throws. A null
                    // value still reaches onSelectedGood as null, and the function's result is
                    // discarded.
                    viewModelOnSelectedGoodInvokeViewModelSelectGoodGet = viewModelOnSelectedGood.invoke(viewModelSelectGoodGet);
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
