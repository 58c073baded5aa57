/*
 * Binds a TaskVideoItemViewModel to eight views of one list item and sends clicks on the second
 * LinearLayout to the item's gotoUserClick function. Changes are tracked in mDirtyFlags: bit 0x1
 * means the item changed and bit 0x2 means a full rebind. setItem and invalidateAll set these bits
 * and request a rebind. executeBindings later copies and clears the bits under the lock, then
 * pushes the item's values into the views. The click listener is created once in the constructor
 * and is attached only during a full rebind.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.jper.ui.taskdetail.TvPlayerView;

public class ItemTaskDetailVideosBindingImpl extends ItemTaskDetailVideosBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are set to null, so mapBindings receives no included layouts and no id-only view
     * table.
     */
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
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.LinearLayout boundView1;
    @NonNull
    private final android.widget.ImageView boundView5;
    @NonNull
    private final android.widget.TextView boundView6;
    /**
     * This player view receives cover, duration, title, tag, play id and source through the
     * TvPlayerViewKt setters in executeBindings.
     */
    @NonNull
    private final TvPlayerView boundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag bits: 0x1 item, 0x2 initial binding
    private long mDirtyFlags = -1L;

    public ItemTaskDetailVideosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the number of views mapBindings collects; their array indexes match the casts
        // in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemTaskDetailVideosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags used to find the views leaves each view's tag free for other use.
        this.ivHead.setTag(null);
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.LinearLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView5 = (android.widget.ImageView) bindings[5];
        this.boundView5.setTag(null);
        this.boundView6 = (android.widget.TextView) bindings[6];
        this.boundView6.setTag(null);
        this.boundView7 = (TvPlayerView) bindings[7];
        this.boundView7.setTag(null);
        this.tvTimeAdd.setTag(null);
        this.tvUserNickname.setTag(null);
        // Stores this binding on the root view, so a later bind of the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops bit 0x1; nothing is lost, since
                // executeBindings treats 0x1 and 0x2 the same for data.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it now.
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
        // 2 is the id of the item variable, the same id passed to notifyPropertyChanged; any other
        // id returns false, so the caller can tell that this layout has no such variable.
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel Item) {
        // Only the flag update is locked; the field itself is written outside the lock.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags together under the lock means a setItem that arrives
            // during binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemGetTaskName = null;
        java.lang.String itemTag = null;
        java.lang.String itemTagName = null;
        java.lang.String itemGetTitle = null;
        java.lang.String itemGetPlay_id = null;
        java.lang.String itemGetDuration = null;
        java.lang.String itemGetHeadimg = null;
        java.lang.String itemGetAddtime = null;
        boolean itemIsTop = false;
        java.lang.String itemGetNickname = null;
        boolean booleanFalseBooleanXIsTop = false;
        java.lang.String itemGetCoverUrl = null;
        // mItem is read once, so every value below comes from the same item even if setItem runs
        // meanwhile.
        com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel item = mItem;
        java.lang.String itemTagDisplay = null;
        java.lang.String itemTaskId = null;
        java.lang.String itemGetWorksId = null;

        // Mask 0x3 accepts either an item change or a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, every string stays null and itemIsTop stays false. boundView5
                // then gets visible(false), boundView6 gets visible(true), and the text views get
                // null text.
                if (item != null) {
                    // read item.tagName
                    itemTagName = item.getTagName();
                    // read item.tagDisplay
                    itemTagDisplay = item.getTagDisplay();
                    // read item.taskName
                    itemGetTaskName = item.getTaskName();
                    // read item.worksId
                    itemGetWorksId = item.getWorksId();
                    // read item.headimg
                    itemGetHeadimg = item.getHeadimg();
                    // read item.top
                    itemIsTop = item.isTop();
                    // read item.title
                    itemGetTitle = item.getTitle();
                    // read item.tag
                    itemTag = item.getTag();
                    // read item.play_id
                    itemGetPlay_id = item.getPlay_id();
                    // read item.coverUrl
                    itemGetCoverUrl = item.getCoverUrl();
                    // read item.taskId
                    itemTaskId = item.getTaskId();
                    // read item.addtime
                    itemGetAddtime = item.getAddtime();
                    // read item.duration
                    itemGetDuration = item.getDuration();
                    // read item.nickname
                    itemGetNickname = item.getNickname();
                }


                // read !item.top
                booleanFalseBooleanXIsTop = !itemIsTop;
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.garlenia.base.utils.CustomBindingAdapterKt.loadCircleImage(this.ivHead, itemGetHeadimg);
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.boundView5, itemIsTop);
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.boundView6, booleanFalseBooleanXIsTop);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView6, itemTag);
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setCoverUrl(this.boundView7, itemGetCoverUrl);
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setDuration(this.boundView7, itemGetDuration);
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setTitle(this.boundView7, itemGetTitle);
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setVideoTag(this.boundView7, itemTagDisplay);
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setPlayId(this.boundView7, itemGetPlay_id);
            // These four values are passed together in one call rather than through separate
            // setters.
            com.garlenia.jper.ui.taskdetail.TvPlayerViewKt.setVideoSrc(this.boundView7, itemTaskId, itemGetWorksId, itemGetTaskName, itemTagName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeAdd, itemGetAddtime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserNickname, itemGetNickname);
        }
        // Only a full rebind attaches the listener; setItem alone does not need to, because the
        // callback reads mItem when the click happens.
        if ((dirtyFlags & 0x2L) != 0) {

            this.boundView1.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is ignored because this binding has only one callback. mItem is read at click time,
     * so the current item's function runs. If either the item or its gotoUserClick is null, the
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.getGotoUserClick()
        kotlin.jvm.functions.Function0<kotlin.Unit> itemGetGotoUserClick = null;
        // item.getGotoUserClick() != null
        boolean itemGetGotoUserClickJavaLangObjectNull = false;
        // item
        com.garlenia.jper.ui.taskdetail.TaskVideoItemViewModel item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            itemGetGotoUserClick = item.getGotoUserClick();

            itemGetGotoUserClickJavaLangObjectNull = (itemGetGotoUserClick) != (null);
            if (itemGetGotoUserClickJavaLangObjectNull) {


                itemGetGotoUserClick.invoke();
            }
        }
    }
}
