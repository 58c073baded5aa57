/*
 * Binds a live list card: a LiveListCardItemViewModel supplies a title and its colour, a divider,
 * a visibility value and a list of rows shown in a RecyclerView through an ItemBinding. Besides
 * the item variable it observes the row list itself, so list changes mark the binding dirty
 * without a new setItem. Three dirty bits keep the work apart (0x1 list change, 0x2 new item, 0x4
 * full invalidation), and executeBindings updates only the views each bit touches. One click
 * callback routes the contribute button to the view model.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemLiveCardBindingImpl extends ItemLiveCardBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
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
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView3;
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemLiveCardBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLiveCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves one observed slot, id 0, for the row list; bindings slot 4
        // is the contribute view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            );
        this.btnContribute.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone reaches every branch of executeBindings, since the masks 0x6 and 0x7
                // both include it.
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
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemData((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemData(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel> ItemData, int fieldId) {
        // Only a fieldId of 0 marks the list dirty with 0x1; any other id returns false and causes
        // no rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        int itemTitleColor = 0;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel> itemData = null;
        int itemHasAppointmentBtn = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.home.mine.LiveListCardItemListItemViewModel> itemItemBinding = null;
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration itemDivider = null;
        com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel Item = mItem;

        // The model is read for any of the three bits, but title, colour, divider and visibility
        // only for 0x6, so a list change alone leaves them untouched.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.divider
                    itemDivider = Item.getDivider();
                    // read item.hasAppointmentBtn
                    itemHasAppointmentBtn = Item.getHasAppointmentBtn();
                    // read item.titleColor
                    itemTitleColor = Item.getTitleColor();
                }
            }

                if (Item != null) {
                    // read item.data
                    itemData = Item.getData();
                    // read item.itemBinding
                    itemItemBinding = Item.getItemBinding();
                }
                // Points observed slot 0 at the current list: a new list is watched instead of the
                // previous one, and a null list leaves the slot unwatched.
                updateRegistration(0, itemData);
        }

        // The contribute listener is attached only on full invalidation; it reads mItem at click
        // time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnContribute.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            this.mboundView1.setTextColor(itemTitleColor);
            com.garlenia.base.ui.adapter.RecyclerviewViewAdapter.setDivider(this.mboundView2, itemDivider);
            // setVisibility takes getHasAppointmentBtn() as it is, so that value is applied as a
            // View visibility constant.
            this.mboundView3.setVisibility(itemHasAppointmentBtn);
        }
        // Runs for a list change, a new item or a full invalidation; for example bit 0x1 alone
        // skips the title block above but still hands the current list and ItemBinding to
        // BindingRecyclerViewAdapters.setAdapter.
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView2, itemItemBinding, itemData, null, null, null, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.garlenia.jper.ui.home.mine.LiveListCardItemViewModel Item = mItem;
        // item != null
        boolean ItemJavaLangObjectNull = false;


        // item
        Item = mItem;
        // item != null
        ItemJavaLangObjectNull = (Item) != (null);
        if (ItemJavaLangObjectNull) {



            Item.onContributeClick(callbackArg_0);
        }
    }
}
