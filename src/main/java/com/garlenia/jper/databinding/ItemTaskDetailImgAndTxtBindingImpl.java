/*
 * Binds a TaskImgAndTxtItemViewModel to a task-detail entry: the avatar, nickname, time, title,
 * tag label, pin icon and expandable description come from plain item properties. The photo
 * RecyclerView gets the item's layout manager, its decoration and an adapter over its observable
 * items list. A click on the header row mboundView1 calls the item's gotoUserClick. Dirty bits
 * record the cause of a rebind: 0x1 for a changed items list, 0x2 for a new item, 0x4 for a full
 * refresh. executeBindings takes and clears them under the lock and updates only the views those
 * bits cover.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTaskDetailImgAndTxtBindingImpl extends ItemTaskDetailImgAndTxtBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; mapBindings fills all ten slots from the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback33;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTaskDetailImgAndTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailImgAndTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the observable items list. Slots 2, 9, 8, 4, 6
        // and 3 go to the superclass as ivHead, rvPhoto, tvDesc, tvTimeAdd, tvTitle and
        // tvUserNickname, and slots 0, 1, 5 and 7 are kept in private fields below.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.garlenia.jper.view.SeeMoreView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.ivHead.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rvPhoto.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTimeAdd.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUserNickname.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-refresh bit alone; it passes every mask in executeBindings, so
                // discarding older bits loses nothing.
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
        // Only variable id 2 (item) is handled; other ids return false.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x2 re-reads every item property and re-registers the items list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the items list registered in executeBindings, and the cast relies
                // on that.
                return onChangeItemItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemPhotoViewModel> ItemItems, int fieldId) {
        // A list change reported with field id 0 sets bit 0x1 and returns true so the base class
        // schedules a rebind.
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
            // Taking and clearing the bits together under the lock means a change that lands
            // during the view updates sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel item = mItem;
        androidx.databinding.ObservableArrayList itemItems = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration itemItemDecoration = null;
        java.lang.String itemHeadimg = null;
        androidx.recyclerview.widget.GridLayoutManager itemLayoutManager = null;
        boolean itemIsTop = false;
        java.lang.String itemTitle = null;
        boolean itemTagNotEmpty = false;
        java.lang.String itemTag = null;
        java.lang.String itemDesc = null;
        java.lang.String itemAddtime = null;
        java.lang.String itemNickname = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemItemBinding0 = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Plain properties are read only for a new item or a full refresh; a list change alone
            // (0x1) skips them and leaves those views untouched.
            if ((dirtyFlags & 0x6L) != 0) {

                if (item != null) {
                    // read item.itemDecoration
                    itemItemDecoration = item.getItemDecoration();
                    // read item.headimg
                    itemHeadimg = item.getHeadimg();
                    // read item.isTop
                    itemIsTop = item.isTop();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.tag
                    itemTag = item.getTag();
                    // read item.desc
                    itemDesc = item.getDesc();
                    // read item.layoutManager
                    itemLayoutManager = item.getLayoutManager();
                    // read item.addtime
                    itemAddtime = item.getAddtime();
                    // read item.nickname
                    itemNickname = item.getNickname();
                }
                // the tag label is only shown when there is a tag
                itemTagNotEmpty = !android.text.TextUtils.isEmpty(itemTag);
            }


                // The item binding and the list are read for any of the three bits, because the
                // adapter call below runs for each of them.
                if (item != null) {
                    // read item.itemBinding
                    itemItemBinding0 = item.getItemBinding();
                    // read item.items
                    itemItems = item.getItems();
                }
                // Registers the current list in slot 0, or drops the old registration when it is
                // null, so later changes to the list reach onChangeItemItems.
                updateRegistration(0, itemItems);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            com.garlenia.base.utils.CustomBindingAdapterKt.loadCircleImage(this.ivHead, itemHeadimg);
            // mboundView5 is the icon shown when item.isTop() is true, and mboundView7 is the tag
            // label.
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView5, itemIsTop);
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView7, itemTagNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, itemTag);
            this.rvPhoto.setLayoutManager(itemLayoutManager);
            // The layout manager and decoration come from the item and are set again on each
            // rebind that carries 0x2 or 0x4.
            com.garlenia.base.utils.CustomBindingAdapterKt.setLineManager(this.rvPhoto, itemItemDecoration);
            // The description goes through setSeeMoreView rather than setText because tvDesc is a
            // SeeMoreView.
            com.garlenia.jper.ui.taskdetail.TaskImgAndTxtFragmentKt.setSeeMoreView(this.tvDesc, itemDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeAdd, itemAddtime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNickname, itemNickname);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on a full refresh.
            this.mboundView1.setOnClickListener(mCallback33);
        }
        // Runs for every bit, including a bare list change, passing the current item binding and
        // list with a null adapter, item ids, view-holder factory and differ config.
        if (((dirtyFlags & 0x7L) != 0)) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvPhoto, itemItemBinding0, itemItems,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null,
                    (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garlenia.jper.ui.taskdetail.TaskImgAndTxtItemViewModel item = mItem;
        // item.gotoUserClick
        kotlin.jvm.functions.Function0<kotlin.Unit> itemGotoUserClick = null;
        // item.gotoUserClick != null
        boolean itemGotoUserClickJavaLangObjectNull = false;



        // item != null
        itemJavaLangObjectNull = (item) != (null);
        // mItem is read once into a local; a null item or a null gotoUserClick makes the click do
        // nothing.
        if (itemJavaLangObjectNull) {


            itemGotoUserClick = item.getGotoUserClick();

            // item.gotoUserClick != null
            itemGotoUserClickJavaLangObjectNull = (itemGotoUserClick) != (null);
            if (itemGotoUserClickJavaLangObjectNull) {


                // The callback takes no arguments, so neither the item nor the clicked view is
                // passed.
                itemGotoUserClick.invoke();
            }
        }
    }

}
