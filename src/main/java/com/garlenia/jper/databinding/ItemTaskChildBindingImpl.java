/*
 * Binds a ChildTaskItemViewModel to a task row: the title gets "#" plus the task bean's item name,
 * the description gets the bean's item description, and the status text gets the item's
 * buttonText(). A click on the status text hands the bean to the item's onBtnClick callback. No
 * fields are observed, so setItem (bit 0x1) and invalidateAll (bit 0x2) are the only sources of
 * dirty bits. executeBindings takes and clears them under the lock and rewrites all three texts
 * when either bit is set.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemTaskChildBindingImpl extends ItemTaskChildBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is located by id; mapBindings fills all four slots of the bindings array from
        // the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemTaskChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemTaskChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed, so the texts change only when setItem or
        // invalidateAll runs; slots 2, 3 and 1 become tvDesc, tvTaskStatus and tvTitle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTaskStatus.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This full-refresh bit is the only bit that attaches the click listener.
                mDirtyFlags = 0x2L;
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
        // Variable id 2 is item; other ids are left unset and return false.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observed fields, so every change report returns
        // false.
        switch (localFieldId) {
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
        java.lang.String itemTaskItemBeanItemName = null;
        com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel item = mItem;
        com.garlenia.base.appserver.server.bean.TaskItemBean itemTaskItemBean = null;
        java.lang.String cItemTaskItemBeanItemName = null;
        java.lang.String itemTaskItemBeanGetItem_desc = null;
        java.lang.String itemButtonText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.taskItemBean
                    itemTaskItemBean = item.getTaskItemBean();
                    // read item.buttonText()
                    itemButtonText = item.buttonText();
                }
                // With no item or no bean, the name and description stay null, so the
                // concatenation below makes the title "#null"; a name such as Clean gives
                // "#Clean".
                if (itemTaskItemBean != null) {
                    // read item.taskItemBean.item_name
                    itemTaskItemBeanItemName = itemTaskItemBean.getItem_name();
                    // read item.taskItemBean.item_desc
                    itemTaskItemBeanGetItem_desc = itemTaskItemBean.getItem_desc();
                }


                // read ("#") + (item.taskItemBean.item_name)
                cItemTaskItemBeanItemName = ("#") + (itemTaskItemBeanItemName);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, itemTaskItemBeanGetItem_desc);
            // buttonText() is evaluated on each rebind carrying bit 0x1 or 0x2, not at click time.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaskStatus, itemButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, cItemTaskItemBeanItemName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener object stays the same, so it is attached once per full refresh.
            this.tvTaskStatus.setOnClickListener(mCallback25);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel item = mItem;
        // item.onBtnClick != null
        boolean itemOnBtnClickJavaLangObjectNull = false;
        // item.onBtnClick
        kotlin.jvm.functions.Function1<com.garlenia.base.appserver.server.bean.TaskItemBean, kotlin.Unit> itemOnBtnClick = null;
        // item.taskItemBean
        com.garlenia.base.appserver.server.bean.TaskItemBean itemTaskItemBean = null;



        // item != null
        itemJavaLangObjectNull = (item) != (null);
        // mItem is read once into a local at click time; a null item or null onBtnClick makes the
        // click do nothing.
        if (itemJavaLangObjectNull) {


            itemOnBtnClick = item.getOnBtnClick();

            // item.onBtnClick != null
            itemOnBtnClickJavaLangObjectNull = (itemOnBtnClick) != (null);
            if (itemOnBtnClickJavaLangObjectNull) {


                // The bean is read at click time, so the callback gets the item's current
                // taskItemBean, which may be null, rather than the one shown at the last rebind.
                itemTaskItemBean = item.getTaskItemBean();


                itemOnBtnClick.invoke(itemTaskItemBean);
            }
        }
    }

}
