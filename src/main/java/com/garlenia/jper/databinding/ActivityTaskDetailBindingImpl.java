/*
 * Keeps the views of a task detail screen in step with a TaskDetailViewModel. The constructor
 * collects the views, creates three click callbacks and marks everything dirty. Each observable on
 * the view model is watched under a local id from 0 to 13, and a change sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of the bits, reads only
 * the fields those bits name and pushes the values into the views. Bit 0x4000 (a new view model)
 * and bit 0x8000 (invalidateAll) are part of every field's mask, so either one refreshes all
 * fields. Clicks on the back, share and contribute controls arrive in _internalCallbackOnClick,
 * which runs the matching lambda on the current view model.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.tweek.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Implements the callback Listener so that each of the three OnClickListener instances created in
 * the constructor calls back into _internalCallbackOnClick with its own source id.
 */
public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps four view ids to binding slots 16 to 19; no value is bound to these views, so they
        // appear only as constructor arguments to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 16);
        sViewsWithIds.put(R.id.collapsingToolLayout, 17);
        sViewsWithIds.put(R.id.tabLayout, 18);
        sViewsWithIds.put(R.id.taskVideosViewPager, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the task start-end time text.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Its visibility follows hasChildTask.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Its visibility follows the negation of hasChildTask, so it and mboundView11 always receive
     * opposite booleans.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView14;
    /**
     * Set to VISIBLE when isReward is true, and to GONE when it is false or null.
     */
    @NonNull
    private final android.widget.ImageView mboundView5;
    /**
     * Shows hasAcceptWorksNumber as text, or null text when that value is missing.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Shows the task description.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Shows the task rule.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Each of these three listeners carries a source id (19 is 1, 20 is 2, 21 is 3), and that id
     * is how _internalCallbackOnClick tells the back, share and contribute clicks apart.
     */
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback20;

    /**
     * Finds the 20 bound views under root and fills the array, using sViewsWithIds for the four
     * id-matched views; the private constructor then uses that array.
     */
    public ActivityTaskDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 14 passed to super is the number of observable slots, and it matches local field ids 0
     * to 13 in onFieldChange; the array indices passed here must agree with the layout's view
     * ordering.
     */
    private ActivityTaskDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (com.google.android.material.appbar.AppBarLayout) bindings[16]
            , (com.garlenia.jper.view.AppButton) bindings[15]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[17]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[18]
            , (android.widget.ImageView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[19]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clears each bound view's tag so that the layout's binding marker is no longer held on
        // the view once it has been located.
        this.btnContribute.setTag(null);
        this.imtTex.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.RelativeLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pbWorks.setTag(null);
        this.rvTaskChild.setTag(null);
        this.taskLogo.setTag(null);
        this.titleBar.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTotalWorks.setTag(null);
        // Ties this binding to the root view so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback19 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // The callbacks must exist before invalidateAll, because the first executeBindings
        // attaches them to the button and the title bar.
        mCallback21 = new com.garlenia.jper.generated.callback.OnClickListener(this, 3);
        mCallback20 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, so the views show the view model's
        // state as soon as one is set.
        invalidateAll();
    }

    /**
     * Assigns 0x8000 instead of OR-ing it, which still refreshes everything, because every field
     * mask in executeBindings includes 0x8000; it also reattaches the listeners and the title bar
     * theme.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is needed because listeners on other threads may set bits while this check
        // runs; any nonzero bit counts as pending work.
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
        // Variable id 3 is the only one this layout accepts and it goes to setViewModel; any other
        // id returns false, so the caller knows the variable does not belong to this layout.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.taskdetail.TaskDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garlenia.jper.ui.taskdetail.TaskDetailViewModel ViewModel) {
        // Only the reference is stored here; the observables of the new model are registered
        // during the next executeBindings, through updateRegistration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4000 is in every field mask, so replacing the view model makes the next pass
            // re-read and re-register all 14 observables.
            mDirtyFlags |= 0x4000L;
        }
        // Notifies anything observing this binding that property id 3 (the viewModel variable)
        // changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each case
        // casts to the exact observable type registered in that slot; an unknown id returns false
        // and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTaskTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTaskLogo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTaskRule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelChildTaskItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel>) object, fieldId);
            case 4 :
                return onChangeViewModelWorksProgressMax((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelTaskStartEndTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelHasAcceptWorksNumber((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelIsTaskRunning((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelWorksProgress((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelTaskBg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsReward((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelHasChildTask((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelTotalWorksSting((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelTaskDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTaskTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskTitle, int fieldId) {
        // Only fieldId 0, the whole-value change notice, sets the bit; a true result tells the
        // framework to request a rebind, and false leaves the views as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskLogo(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskLogo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskRule(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The list's change notices come through the same path, so any add, remove or replace sets bit
     * 0x8 and hands the list to the adapter again.
     */
    private boolean onChangeViewModelChildTaskItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel> ViewModelChildTaskItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorksProgressMax(androidx.databinding.ObservableField<java.lang.Integer> ViewModelWorksProgressMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskStartEndTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskStartEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasAcceptWorksNumber(androidx.databinding.ObservableField<java.lang.Integer> ViewModelHasAcceptWorksNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTaskRunning(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTaskRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWorksProgress(androidx.databinding.ObservableField<java.lang.Integer> ViewModelWorksProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskBg(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsReward(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsReward, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasChildTask(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasChildTask, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalWorksSting(androidx.databinding.ObservableField<java.lang.String> ViewModelTotalWorksSting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTaskDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelTaskDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change arriving during this pass
        // sets a new bit and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer ViewModelHasAcceptWorksNumberGet = null;
        java.lang.String taskStartEndTimeViewModelTaskStartEndTime = null;
        androidx.databinding.ObservableField<java.lang.Integer> ViewModelWorksProgressMax = null;
        java.lang.String ViewModelTaskRuleGet = null;
        boolean ViewModelHasChildTaskGet = false;
        java.lang.String ViewModelTaskLogoGet = null;
        java.lang.String ViewModelTotalWorksStingGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> ViewModelHasAcceptWorksNumber = null;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel> ViewModelChildTaskItems = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTotalWorksSting = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsReward = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskBg = null;
        java.lang.String ViewModelTaskBgGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> ViewModelWorksProgress = null;
        boolean ViewModelIsRewardGet = false;
        int ViewModelIsRewardBooleanViewVISIBLEViewGONE = 0;
        java.lang.String ViewModelTaskTitleGet = null;
        java.lang.String viewModelIsTaskRunningBooleanBtnContributegetStringBtnCont = null;
        java.lang.String taskDescViewModelTaskDesc = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsTaskRunning = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskTitle = null;
        boolean ViewModelIsTaskRunningGet = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskRule = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskStartEndTime = null;
        int ViewModelWorksProgressMaxInt = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasChildTask = null;
        int ViewModelWorksProgressGet = 0;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskDesc = null;
        boolean NotViewModelHasChildTaskGet = false;
        java.lang.String ViewModelHasAcceptWorksNumberIntToString = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel> ViewModelItemBinding = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelTaskLogo = null;
        // The view model is read once into a local, so every field in this pass comes from the
        // same instance even if setViewModel runs meanwhile.
        com.garlenia.jper.ui.taskdetail.TaskDetailViewModel viewModel = mViewModel;

        // 0xffff covers bits 0 to 15; with no bit set there, no field is read and only the view
        // updates below are checked.
        if ((dirtyFlags & 0xffffL) != 0) {


            // Each mask is the field's own bit plus 0x4000 and 0x8000; for example a title change
            // sets 0x1, 0x1 & 0xc001 is nonzero, so only this block and the tvTitle update run.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // read viewModel != null
                    ViewModelTaskTitle = (viewModel != null) ? viewModel.getTaskTitle() : null;
                    // Moves the slot-0 listener onto the current observable, dropping the one on
                    // any earlier instance; with a null view model, null is registered and the
                    // slot is emptied.
                    updateRegistration(0, ViewModelTaskTitle);


                    // read viewModel.taskTitle.get()
                    ViewModelTaskTitleGet = (ViewModelTaskTitle != null) ? ViewModelTaskTitle.get() : null;
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                    // read viewModel != null
                    ViewModelTaskLogo = (viewModel != null) ? viewModel.getTaskLogo() : null;
                    updateRegistration(1, ViewModelTaskLogo);


                    // read viewModel.taskLogo.get()
                    ViewModelTaskLogoGet = (ViewModelTaskLogo != null) ? ViewModelTaskLogo.get() : null;
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                    // read viewModel != null
                    ViewModelTaskRule = (viewModel != null) ? viewModel.getTaskRule() : null;
                    updateRegistration(2, ViewModelTaskRule);


                    // read viewModel.taskRule.get()
                    ViewModelTaskRuleGet = (ViewModelTaskRule != null) ? ViewModelTaskRule.get() : null;
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                    // read viewModel != null
                    ViewModelChildTaskItems = (viewModel != null) ? viewModel.getChildTaskItems() : null;
                    // The item binding has no slot of its own: it is read under bit 0x8 together
                    // with the list, so a list change passes both to the adapter again.
                    updateRegistration(3, ViewModelChildTaskItems);

                    // read viewModel != null
                    ViewModelItemBinding = (viewModel != null) ? viewModel.getItemBinding() : null;
            }
            // safeUnbox turns a null Integer into 0, so a missing view model or value gives
            // setMax(0) and never a NullPointerException.
            if ((dirtyFlags & 0xc010L) != 0) {

                    // read viewModel != null
                    ViewModelWorksProgressMax = (viewModel != null) ? viewModel.getWorksProgressMax() : null;
                    updateRegistration(4, ViewModelWorksProgressMax);



                    // read viewModel.worksProgressMax.get()
                    ViewModelWorksProgressMaxInt = safeUnbox((ViewModelWorksProgressMax != null) ? ViewModelWorksProgressMax.get() : null);
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                    // read viewModel != null
                    ViewModelTaskStartEndTime = (viewModel != null) ? viewModel.getTaskStartEndTime() : null;
                    updateRegistration(5, ViewModelTaskStartEndTime);


                    // read viewModel.taskStartEndTime.get()
                    taskStartEndTimeViewModelTaskStartEndTime = (ViewModelTaskStartEndTime != null) ? ViewModelTaskStartEndTime.get() : null;
            }
            // A null Integer gives null text instead of the string "null", because toString is
            // only called on a non-null value.
            if ((dirtyFlags & 0xc040L) != 0) {

                    // read viewModel != null
                    ViewModelHasAcceptWorksNumber = (viewModel != null) ? viewModel.getHasAcceptWorksNumber() : null;
                    updateRegistration(6, ViewModelHasAcceptWorksNumber);



                    // read viewModel.hasAcceptWorksNumber.get()
                    ViewModelHasAcceptWorksNumberGet = (ViewModelHasAcceptWorksNumber != null) ? ViewModelHasAcceptWorksNumber.get() : null;


                    // read viewModel.hasAcceptWorksNumber.get().toString()
                    ViewModelHasAcceptWorksNumberIntToString = (ViewModelHasAcceptWorksNumberGet != null) ? ViewModelHasAcceptWorksNumberGet.toString() : null;
            }
            // A null or false isTaskRunning unboxes to false, and that drives both the disabled
            // button and the task_finished label.
            if ((dirtyFlags & 0xc080L) != 0) {

                    // read viewModel != null
                    ViewModelIsTaskRunning = (viewModel != null) ? viewModel.isTaskRunning() : null;
                    updateRegistration(7, ViewModelIsTaskRunning);



                    // read viewModel.isTaskRunning.get()
                    ViewModelIsTaskRunningGet = safeUnbox((ViewModelIsTaskRunning != null) ? ViewModelIsTaskRunning.get() : null);


                if((dirtyFlags & 0xc080L) != 0) {
                    if(ViewModelIsTaskRunningGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read viewModel.isTaskRunning.get() ? @string/commit_works : @string/task_finished
                    viewModelIsTaskRunningBooleanBtnContributegetStringBtnCont = ((ViewModelIsTaskRunningGet) ? (btnContribute.getResources().getString(com.garlenia.jper.R.string.commit_works)) : (btnContribute.getResources().getString(com.garlenia.jper.R.string.task_finished)));
            }
            // A null progress unboxes to 0.
            if ((dirtyFlags & 0xc100L) != 0) {

                    // read viewModel != null
                    ViewModelWorksProgress = (viewModel != null) ? viewModel.getWorksProgress() : null;
                    updateRegistration(8, ViewModelWorksProgress);



                    // read viewModel.worksProgress.get()
                    ViewModelWorksProgressGet = safeUnbox((ViewModelWorksProgress != null) ? ViewModelWorksProgress.get() : null);
            }
            // The background URL string stays null when the view model or its value is missing,
            // and it is handed to loadImage as it is.
            if ((dirtyFlags & 0xc200L) != 0) {

                    // read viewModel != null
                    ViewModelTaskBg = (viewModel != null) ? viewModel.getTaskBg() : null;
                    updateRegistration(9, ViewModelTaskBg);


                    // read viewModel.taskBg.get()
                    ViewModelTaskBgGet = (ViewModelTaskBg != null) ? ViewModelTaskBg.get() : null;
            }
            // A null isReward unboxes to false, so the reward image is hidden.
            if ((dirtyFlags & 0xc400L) != 0) {

                    // read viewModel != null
                    ViewModelIsReward = (viewModel != null) ? viewModel.isReward() : null;
                    updateRegistration(10, ViewModelIsReward);



                    // read viewModel.isReward.get()
                    ViewModelIsRewardGet = safeUnbox((ViewModelIsReward != null) ? ViewModelIsReward.get() : null);


                if((dirtyFlags & 0xc400L) != 0) {
                    if(ViewModelIsRewardGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.isReward.get() ? View.VISIBLE : View.GONE
                    ViewModelIsRewardBooleanViewVISIBLEViewGONE = ((ViewModelIsRewardGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Both the value and its negation are computed here, so the two containers always
            // toggle together; a null value counts as false and shows only mboundView14.
            if ((dirtyFlags & 0xc800L) != 0) {

                    // read viewModel != null
                    ViewModelHasChildTask = (viewModel != null) ? viewModel.getHasChildTask() : null;
                    updateRegistration(11, ViewModelHasChildTask);



                    // read viewModel.hasChildTask.get()
                    ViewModelHasChildTaskGet = safeUnbox((ViewModelHasChildTask != null) ? ViewModelHasChildTask.get() : null);


                    // read !ViewModelHasChildTaskGet
                    NotViewModelHasChildTaskGet = (safeUnbox(!ViewModelHasChildTaskGet));
            }
            // 0xd000 is 0x1000 plus the two bits shared by every field.
            if ((dirtyFlags & 0xd000L) != 0) {

                    // read viewModel != null
                    ViewModelTotalWorksSting = (viewModel != null) ? viewModel.getTotalWorksSting() : null;
                    updateRegistration(12, ViewModelTotalWorksSting);


                    // read viewModel.totalWorksSting.get()
                    ViewModelTotalWorksStingGet = (ViewModelTotalWorksSting != null) ? ViewModelTotalWorksSting.get() : null;
            }
            // 0xe000 is 0x2000 plus the two bits shared by every field.
            if ((dirtyFlags & 0xe000L) != 0) {

                    // read viewModel != null
                    ViewModelTaskDesc = (viewModel != null) ? viewModel.getTaskDesc() : null;
                    updateRegistration(13, ViewModelTaskDesc);


                    // read viewModel.taskDesc.get()
                    taskDescViewModelTaskDesc = (ViewModelTaskDesc != null) ? ViewModelTaskDesc.get() : null;
            }
        }
        // Only the invalidateAll bit attaches the listeners and the theme, and a new view model
        // does not need them attached again, since each click reads mViewModel when it happens.
        if ((dirtyFlags & 0x8000L) != 0) {

            this.btnContribute.setOnClickListener(mCallback21);
            // The left title bar action calls back with source id 1 and the right button with id
            // 2.
            com.garlenia.base.ui.widget.TitleBarKt.onLeftClick(this.titleBar, mCallback19);
            com.garlenia.base.ui.widget.TitleBarKt.onRightButtonClick(this.titleBar, mCallback20);
            com.garlenia.base.ui.widget.TitleBarKt.setTheme(this.titleBar, false);
        }
        // The button is enabled and given its label in the same step, so a task that is not
        // running shows task_finished on a disabled button.
        if ((dirtyFlags & 0xc080L) != 0) {

            com.garlenia.jper.view.AppButtonKt.enable(this.btnContribute, ViewModelIsTaskRunningGet);
            com.garlenia.jper.view.AppButtonKt.buttonText(this.btnContribute, viewModelIsTaskRunningBooleanBtnContributegetStringBtnCont);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            // Runs again only when taskBg or its owner changes, so a list or title update does not
            // reload the image.
            com.garlenia.base.utils.CustomBindingAdapterKt.loadImage(this.imtTex, ViewModelTaskBgGet);
        }
        // Text updates pass through TextViewBindingAdapter.setText, which skips setting the text
        // when the new value matches the current one.
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, taskStartEndTimeViewModelTaskStartEndTime);
        }
        // Both containers get their visibility in the same update, from the same value read in
        // this pass.
        if ((dirtyFlags & 0xc800L) != 0) {

            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView11, ViewModelHasChildTaskGet);
            com.garlenia.base.utils.CustomBindingAdapterKt.visible(this.mboundView14, NotViewModelHasChildTaskGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            this.mboundView5.setVisibility(ViewModelIsRewardBooleanViewVISIBLEViewGONE);
        }
        // Shows the accepted works count as text, built from the string made in the
        // hasAcceptWorksNumber block.
        if ((dirtyFlags & 0xc040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, ViewModelHasAcceptWorksNumberIntToString);
        }
        // Shows the task description.
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, taskDescViewModelTaskDesc);
        }
        // Shows the task rule.
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, ViewModelTaskRuleGet);
        }
        // The max is set before the progress, because ProgressBar clamps progress to max; for
        // example, with the old max 100, a new max 500 and progress 300, setting the progress
        // first would store 100.
        if ((dirtyFlags & 0xc010L) != 0) {

            this.pbWorks.setMax(ViewModelWorksProgressMaxInt);
        }
        // This runs after setMax whenever both are dirty, so the new progress is measured against
        // the new max.
        if ((dirtyFlags & 0xc100L) != 0) {

            this.pbWorks.setProgress(ViewModelWorksProgressGet);
        }
        // Passes the current list and item binding to the RecyclerView together; null for both, as
        // with a missing view model, is passed on to the adapter helper unchanged.
        if ((dirtyFlags & 0xc008L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.rvTaskChild, ViewModelItemBinding, ViewModelChildTaskItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<com.garlenia.jper.ui.taskdetail.ChildTaskItemViewModel>) null);
        }
        // Reloads the logo only when taskLogo or its owner changes.
        if ((dirtyFlags & 0xc002L) != 0) {

            com.garlenia.base.utils.CustomBindingAdapterKt.loadRoundImage(this.taskLogo, ViewModelTaskLogoGet, (float) 7);
        }
        // Sets the task title text.
        if ((dirtyFlags & 0xc001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ViewModelTaskTitleGet);
        }
        // Sets the total works text.
        if ((dirtyFlags & 0xd000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalWorks, ViewModelTotalWorksStingGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the OnClickListener that fired: 1 is the title bar's left click, 2
        // its right button and 3 the contribute button.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getOnBackClick() != null
                boolean viewModelGetOnBackClickJavaLangObjectNull = false;
                // viewModel.getOnBackClick()
                kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetOnBackClick = null;
                // viewModel != null
                com.garlenia.jper.ui.taskdetail.TaskDetailViewModel viewModel = mViewModel;



                // With no view model set, the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // The lambda is fetched at click time, so a handler assigned after binding is
                    // still used; a null handler makes the click a no-op.
                    viewModelGetOnBackClick = viewModel.getOnBackClick();
                    viewModelGetOnBackClickJavaLangObjectNull = (viewModelGetOnBackClick) != (null);
                    if (viewModelGetOnBackClickJavaLangObjectNull) {


                        viewModelGetOnBackClick.invoke();
                    }
                }
                break;
            }
            // Same guarded pattern for the share action: a missing view model or a null
            // onShareClick both result in no action.
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getOnShareClick() != null
                boolean viewModelGetOnShareClickJavaLangObjectNull = false;
                // viewModel.getOnShareClick()
                kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetOnShareClick = null;
                // viewModel != null
                com.garlenia.jper.ui.taskdetail.TaskDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetOnShareClick = viewModel.getOnShareClick();
                    viewModelGetOnShareClickJavaLangObjectNull = (viewModelGetOnShareClick) != (null);
                    if (viewModelGetOnShareClickJavaLangObjectNull) {


                        viewModelGetOnShareClick.invoke();
                    }
                }
                break;
            }
            // Same guarded pattern for the contribute action; the button is also disabled by
            // AppButtonKt.enable while the task is not running.
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getOnContributeClick() != null
                boolean viewModelGetOnContributeClickJavaLangObjectNull = false;
                // viewModel != null
                com.garlenia.jper.ui.taskdetail.TaskDetailViewModel viewModel = mViewModel;
                // viewModel.getOnContributeClick()
                kotlin.jvm.functions.Function0<kotlin.Unit> viewModelGetOnContributeClick = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelGetOnContributeClick = viewModel.getOnContributeClick();
                    viewModelGetOnContributeClickJavaLangObjectNull = (viewModelGetOnContributeClick) != (null);
                    if (viewModelGetOnContributeClickJavaLangObjectNull) {


                        viewModelGetOnContributeClick.invoke();
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.taskTitle
        flag 1 (0x2L): viewModel.taskLogo
        flag 2 (0x4L): viewModel.taskRule
        flag 3 (0x8L): viewModel.childTaskItems
        flag 4 (0x10L): viewModel.worksProgressMax
        flag 5 (0x20L): viewModel.taskStartEndTime
        flag 6 (0x40L): viewModel.hasAcceptWorksNumber
        flag 7 (0x80L): viewModel.isTaskRunning
        flag 8 (0x100L): viewModel.worksProgress
        flag 9 (0x200L): viewModel.taskBg
        flag 10 (0x400L): viewModel.isReward
        flag 11 (0x800L): viewModel.hasChildTask
        flag 12 (0x1000L): viewModel.totalWorksSting
        flag 13 (0x2000L): viewModel.taskDesc
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): viewModel.isTaskRunning.get() ? @string/commit_works : @string/task_finished
        flag 17 (0x20000L): viewModel.isTaskRunning.get() ? @string/commit_works : @string/task_finished
        flag 18 (0x40000L): viewModel.isReward.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.isReward.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
