/*
 * Binds an OtherUserinfoViewModel's five observable fields to the profile views. A live flag sets
 * whether ivLiveLogo is shown, a head URL goes to the circular image at index 1, and the name,
 * title and state texts go into three TextViews. Setting the view model, or a change to one of its
 * fields, sets bits in mDirtyFlags and asks for a rebind. executeBindings later copies and clears
 * those bits, reads again only the dirty fields, registers listeners on them again and writes the
 * values into the views. After construction, mDirtyFlags is changed only inside blocks that hold
 * the instance lock, so a bit raised between the copy and the clear is not lost.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.tweek.R;

public class ActivityOtherUserinfoBindingImpl extends ActivityOtherUserinfoBinding  {

    /**
     * Null because no included layouts are bound as separate child bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id, and each id maps to a slot in the
        // bindings array, slots 6 to 12. Slots 0 to 5 hold the views that are found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.collapsingToolLayout, 7);
        // Three of these ids come from R classes other than the one imported, so renaming such an
        // id in its own module means changing it here too.
        sViewsWithIds.put(com.garlenia.jper.R.id.iv_head_tab, 8);
        sViewsWithIds.put(com.garlenia.jper.R.id.iv_userhead, 9);
        sViewsWithIds.put(com.garlenia.base.R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.tabLayout, 11);
        sViewsWithIds.put(R.id.tabViewPager, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ActivityOtherUserinfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 13-slot array. The private
        // constructor then casts each slot to its view type, so a layout whose view types differ
        // fails here with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityOtherUserinfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can watch, which matches local
        // field ids 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Each tagged view has its tag cleared once it is held in a field.
        this.ivLiveLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tvTitle.setTag(null);
        this.tvUsername.setTag(null);
        this.tvUserstate.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so nothing from the view model shows until executeBindings
        // runs.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing into them. 0x40 alone is enough because every mask
     * tested in executeBindings includes it, so all five fields are read again and every view is
     * refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, which is the time between a change and the next
     * executeBindings.
     */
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
     * Returns false for any id other than 3, so the caller can tell the variable does not belong
     * to this layout. A value of the wrong type for id 3 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.home.mine.OtherUserinfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets only bit 0x20, which every mask in executeBindings contains. Replacing or clearing the
     * view model therefore reads all five fields again and moves the listeners to the new object's
     * fields. notifyPropertyChanged(3) then tells this binding's observers that the viewModel
     * property changed.
     */
    @Override
    public void setViewModel(@Nullable com.garlenia.jper.ui.home.mine.OtherUserinfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Dispatches a listener callback by the slot that was given to updateRegistration, so slot
     * numbers and the bits set below must stay in step with executeBindings. An unknown slot
     * returns false and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLive((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserState((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelUserHeadurl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelUserNameTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 means all properties changed
    private boolean onChangeViewModelIsLive(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsLive, int fieldId) {
        // ObservableField reports a change of its value with field id 0. Any other id is ignored
        // and returns false, so nothing is marked dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for userName, which sets bit 0x2.
     */
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for userState, which sets bit 0x4.
     */
    private boolean onChangeViewModelUserState(androidx.databinding.ObservableField<java.lang.String> ViewModelUserState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for userHeadurl, which sets bit 0x8.
     */
    private boolean onChangeViewModelUserHeadurl(androidx.databinding.ObservableField<java.lang.String> ViewModelUserHeadurl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for userNameTitle, which sets bit 0x10.
     */
    private boolean onChangeViewModelUserNameTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelUserNameTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock, then works on the copy outside it, so a field
     * changed during binding sets a fresh bit and gets its own pass. Every local starts as null or
     * false, and that is what reaches the views when the view model or a field is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        boolean viewModelUserStateViewModelIsEmptyViewModelUserStateGetJava11mBooleanIsEmptyViewModelUserStateGetInt0ViewModelUserStateGetViewModelUserNameNull = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserState = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsLive = null;
        com.garlenia.jper.ui.home.mine.OtherUserinfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserHeadurlData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserNameTitle = null;
        java.lang.String viewModelUserNameData = null;
        java.lang.String viewModelUserNameTitleData = null;
        java.lang.Boolean viewModelIsLiveData = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserHeadurl = null;
        boolean viewModelIsLiveGetJava11mBooleanBooleanBoxingBooleanFalse = false;
        java.lang.String viewModelUserStateGet = null;

        // 0x7f covers all seven flags, so when none is set nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 covers isLive, the view model and a full invalidation. For example, after
            // isLive.set(true) only bit 0x1 is set, so this block and the ivLiveLogo update run
            // and the other four read blocks are skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.isLive
                        viewModelIsLive = viewModel.isLive();
                    }
                    // Called even when the value is null, so the listener on a previous view
                    // model's field is removed when the view model is cleared or replaced.
                    updateRegistration(0, viewModelIsLive);


                    // safeUnbox turns a null field or a null Boolean into false, so ivLiveLogo is
                    // given false instead of throwing NullPointerException.
                    if (viewModelIsLive != null) {
                        // read ViewModel.isLive.get()
                        viewModelIsLiveData = viewModelIsLive.get();
                    }


                    // read safeUnbox(ViewModel.isLive.get())
                    viewModelIsLiveGetJava11mBooleanBooleanBoxingBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLiveData);
            }
            // Mask 0x62 covers userName, whose text is read here and set on tvUsername further
            // down.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    updateRegistration(1, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read ViewModel.userName.get()
                        viewModelUserNameData = viewModelUserName.get();
                    }
            }
            // Mask 0x64 covers userState, and both its text and its visibility flag are worked out
            // in this block.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userState
                        viewModelUserState = viewModel.getUserState();
                    }
                    updateRegistration(2, viewModelUserState);


                    // A null field, a null value or an empty string all give a false visibility
                    // flag. A text such as "online" gives true.
                    if (viewModelUserState != null) {
                        // read ViewModel.userState.get()
                        viewModelUserStateGet = viewModelUserState.get();
                    }


                    // read !TextUtils.isEmpty(ViewModel.userState.get())
                    viewModelUserStateViewModelIsEmptyViewModelUserStateGetJava11mBooleanIsEmptyViewModelUserStateGetInt0ViewModelUserStateGetViewModelUserNameNull = !android.text.TextUtils.isEmpty(viewModelUserStateGet);
            }
            // Mask 0x68 covers userHeadurl, which feeds the image at index 1.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userHeadurl
                        viewModelUserHeadurl = viewModel.getUserHeadurl();
                    }
                    updateRegistration(3, viewModelUserHeadurl);


                    if (viewModelUserHeadurl != null) {
                        // read ViewModel.userHeadurl.get()
                        viewModelUserHeadurlData = viewModelUserHeadurl.get();
                    }
            }
            // Mask 0x70 covers userNameTitle, which feeds tvTitle.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userNameTitle
                        viewModelUserNameTitle = viewModel.getUserNameTitle();
                    }
                    updateRegistration(4, viewModelUserNameTitle);


                    if (viewModelUserNameTitle != null) {
                        // read ViewModel.userNameTitle.get()
                        viewModelUserNameTitleData = viewModelUserNameTitle.get();
                    }
            }
        }
        // Each view is written under the same mask that read its source, so a view is touched only
        // when its own field, the view model or a full invalidation is dirty.
        if ((dirtyFlags & 0x61L) != 0) {

            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.ivLiveLogo, viewModelIsLiveGetJava11mBooleanBooleanBoxingBooleanFalse);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives null when the view model, the field or its value is null.
            com.garlenia.base.utils.CustomBindingAdapterKt.loadCircleImage(this.mboundView1, viewModelUserHeadurlData);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelUserNameTitleData);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, viewModelUserNameData);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The visibility is set before the text, and both use values worked out in the 0x64
            // block.
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.tvUserstate, viewModelUserStateViewModelIsEmptyViewModelUserStateGetJava11mBooleanIsEmptyViewModelUserStateGetInt0ViewModelUserStateGetViewModelUserNameNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserstate, viewModelUserStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLive
        flag 1 (0x2L): viewModel.userName
        flag 2 (0x4L): viewModel.userState
        flag 3 (0x8L): viewModel.userHeadurl
        flag 4 (0x10L): viewModel.userNameTitle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
