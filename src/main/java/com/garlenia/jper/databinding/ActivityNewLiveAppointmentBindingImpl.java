/*
 * Keeps a form layout's views in step with a NewLiveAppointmentViewModel. The title field is bound
 * both ways to an EditText, the start and end Calendars are formatted into two TextViews, a
 * createSuccess flag switches visibility between two containers, and six clickable views call the
 * view model's click lambdas. Changes arrive through setViewModel, or through onFieldChange from
 * the four observed fields, and each sets a bit in mDirtyFlags under the instance lock.
 * executeBindings then takes and clears those bits and refreshes only the views whose masks they
 * hit. Clicks route through one shared callback method keyed by a source id, and edits in the
 * EditText flow back into the view model through titleEditTextAttrChanged.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.garlenia.tweek.R;

public class ActivityNewLiveAppointmentBindingImpl extends ActivityNewLiveAppointmentBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the two view ids that carry no bound expressions into slots 10 and 11 of the bindings
     * array; the private constructor casts those slots to the titleBar and shopTags views it hands
     * to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 10);
        sViewsWithIds.put(R.id.shopTags, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Visible while createSuccess is false or unset, and hidden once it is true; mboundView8 does
     * the opposite.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Holds the title in both directions: executeBindings writes viewModel.title into it, and
     * titleEditTextAttrChanged reads its text back into that field.
     */
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    @NonNull
    private final android.widget.Button mboundView9;
    // listeners
    private android.view.View.OnClickListener mCallback5;
    /**
     * Each mCallbackN listener is created once in the constructor with source id N, and
     * executeBindings attaches it only on a full refresh.
     */
    private android.view.View.OnClickListener mCallback3;
    private android.view.View.OnClickListener mCallback1;
    private android.view.View.OnClickListener mCallback4;
    private android.view.View.OnClickListener mCallback2;
    private android.view.View.OnClickListener mCallback6;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Maps the inflated root into a 12-slot array: slots 0 to 9 hold the bound views and slots 10
     * and 11 come from sViewsWithIds.
     */
    public ActivityNewLiveAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNewLiveAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching registration ids 0 to 3 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (co.lujun.androidtagview.TagContainerLayout) bindings[11]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag used to locate each view during mapping; the same step follows for
        // every bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.Button) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback5 = new com.garlenia.jper.generated.callback.OnClickListener(this, 5);
        // The second argument is the source id that _internalCallbackOnClick switches on, so a
        // click on the view holding mCallback3 arrives with sourceId 3.
        mCallback3 = new com.garlenia.jper.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.garlenia.jper.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.garlenia.jper.generated.callback.OnClickListener(this, 6);
        // Runs after all listeners exist. titleEditTextAttrChanged is already set, because field
        // initializers run before the constructor body, so the first executeBindings pass can
        // attach everything.
        invalidateAll();
    }

    /**
     * Sets only bit 0x20, the full-refresh bit. Every field mask in executeBindings includes it
     * (0x31, 0x32, 0x34, 0x38), so all expressions are re-read and the click and text-watcher
     * listeners are attached.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true from any change notification until executeBindings takes and clears the flags.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the view model's returns false and leaves the variable untouched.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 matches every field mask, so the next pass re-reads all four fields from the new
     * object and moves the four registrations onto them; a null view model leaves every field
     * null.
     */
    public void setViewModel(@Nullable com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that property 3, the view model, has changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the registration slots set in executeBindings: 0 startTime, 1
        // endTime, 2 createSuccess and 3 title; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStartTime((androidx.databinding.ObservableField<java.util.Calendar>) object, fieldId);
            case 1 :
                return onChangeViewModelEndTime((androidx.databinding.ObservableField<java.util.Calendar>) object, fieldId);
            case 2 :
                return onChangeViewModelCreateSuccess((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStartTime(androidx.databinding.ObservableField<java.util.Calendar> ViewModelStartTime, int fieldId) {
        // Only field id 0, the whole-value change an ObservableField reports when set, marks bit
        // 0x1; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTime(androidx.databinding.ObservableField<java.util.Calendar> ViewModelEndTime, int fieldId) {
        // Same rule as the start time, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCreateSuccess(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCreateSuccess, int fieldId) {
        // Same rule, using bit 0x4, which drives the two visibility changes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        // Bit 0x8 is also set when typing is written back through titleEditTextAttrChanged, so the
        // EditText text is bound again from the field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives mid-pass sets a
        // fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCreateSuccess = null;
        java.lang.String viewModelStartTimeConverterFmtDateViewModelStartTimeGet = null;
        java.lang.String viewModelEndTimeConverterFmtDateViewModelEndTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.util.Calendar> viewModelStartTime = null;
        com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel viewModel = mViewModel;
        int viewModelCreateSuccessViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelCreateSuccessGet = null;
        androidx.databinding.ObservableField<java.util.Calendar> viewModelEndTime = null;
        int viewModelCreateSuccessViewVISIBLEViewGONE = 0;
        boolean viewModelCreateSuccessGetBoolean = false;

        // 0x3f is the union of all six bits: 0x1 to 0x8 are the four fields, 0x10 is the view
        // model and 0x20 is a full refresh. Each field mask is its own bit plus 0x10 and 0x20, so
        // a title change alone (0x8) matches 0x38 but not 0x31, and only the EditText text is
        // reset.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.startTime
                        viewModelStartTime = viewModel.getStartTime();
                    }
                    // Listens to the current startTime field in slot 0, replacing any earlier
                    // field held there; with a null view model the slot is emptied.
                    updateRegistration(0, viewModelStartTime);

                    // read Converter.fmtDate(viewModel.startTime.get())
                    viewModelStartTimeConverterFmtDateViewModelStartTimeGet = com.garlenia.jper.ui.liveappointment.Converter.fmtDate(((viewModelStartTime != null) ? viewModelStartTime.get() : null));
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endTime
                        viewModelEndTime = viewModel.getEndTime();
                    }
                    // Slot 1 follows the same rule for endTime.
                    updateRegistration(1, viewModelEndTime);

                    // read Converter.fmtDate(viewModel.endTime.get())
                    viewModelEndTimeConverterFmtDateViewModelEndTimeGet = com.garlenia.jper.ui.liveappointment.Converter.fmtDate(((viewModelEndTime != null) ? viewModelEndTime.get() : null));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.createSuccess
                        viewModelCreateSuccess = viewModel.getCreateSuccess();
                    }
                    updateRegistration(2, viewModelCreateSuccess);


                    // A null view model, a null field and a null value all become false through
                    // safeUnbox, so that case shows mboundView1 and hides mboundView8.
                    if (viewModelCreateSuccess != null) {
                        // read viewModel.createSuccess.get()
                        viewModelCreateSuccessGet = viewModelCreateSuccess.get();
                    }
                    // read safeUnbox(viewModel.createSuccess.get())
                    viewModelCreateSuccessGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCreateSuccessGet);
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelCreateSuccessGetBoolean) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read viewModel.createSuccess.get() ? View.GONE : View.VISIBLE
                    viewModelCreateSuccessViewGONEViewVISIBLE = ((viewModelCreateSuccessGetBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.createSuccess.get() ? View.VISIBLE : View.GONE
                    viewModelCreateSuccessViewVISIBLEViewGONE = ((viewModelCreateSuccessGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // Slot 3 follows the current title field; its change notifications come back
                    // through onChangeViewModelTitle.
                    updateRegistration(3, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
        }
        // true hides mboundView1 and shows mboundView8; false does the reverse.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(viewModelCreateSuccessViewGONEViewVISIBLE);
            this.mboundView8.setVisibility(viewModelCreateSuccessViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Uses the title read above, or null when the view model or the field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        // Listeners are attached only on a full refresh. Replacing the view model needs no
        // reattachment, because every click and text change reads mViewModel when it happens.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the after-text-changed hook is wired, and it goes to titleEditTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleEditTextAttrChanged);
            // mboundView3 to mboundView7 get source ids 1 to 5, mboundView9 gets 6, and
            // mboundView8 gets no click listener.
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView6.setOnClickListener(mCallback4);
            this.mboundView7.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Shows Converter.fmtDate of the start time, which is passed null when the view model
            // or the field is missing; the end time below follows the same rule.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelStartTimeConverterFmtDateViewModelStartTimeGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelEndTimeConverterFmtDateViewModelEndTimeGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel.selectEndTimeClick
        kotlin.jvm.functions.Function0 viewModelSelectEndTimeClick = null;
        // viewModel
        com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel viewModel = mViewModel;
        // viewModel.selectStartTimeClick
        kotlin.jvm.functions.Function0 viewModelSelectStartTimeClick = null;
        // viewModel.onCommitClick
        kotlin.jvm.functions.Function0 viewModelOnCommitClick = null;
        // viewModel.onWatchAllClick
        kotlin.jvm.functions.Function0 viewModelOnWatchAllClick = null;
        // viewModel.selectGoodsClick
        kotlin.jvm.functions.Function0 viewModelSelectGoodsClick = null;



        // sourceId is 1 for the start time (mboundView3), 2 for the end time (mboundView4), 3 and
        // 4 both for selectGoodsClick (mboundView5 and mboundView6), 5 for commit (mboundView7)
        // and 6 for watch-all (mboundView9). A null view model, a null lambda or any other id
        // makes the click do nothing.
        switch(sourceId) {
            case 1: {
                if (viewModel != null) {
                    // read viewModel.selectStartTimeClick
                    viewModelSelectStartTimeClick = viewModel.getSelectStartTimeClick();

                    if (viewModelSelectStartTimeClick != null) {
                        // read viewModel.selectStartTimeClick.invoke()
                        viewModelSelectStartTimeClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    // read viewModel.selectEndTimeClick
                    viewModelSelectEndTimeClick = viewModel.getSelectEndTimeClick();

                    if (viewModelSelectEndTimeClick != null) {
                        // read viewModel.selectEndTimeClick.invoke()
                        viewModelSelectEndTimeClick.invoke();
                    }
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    // read viewModel.selectGoodsClick
                    viewModelSelectGoodsClick = viewModel.getSelectGoodsClick();

                    if (viewModelSelectGoodsClick != null) {
                        // read viewModel.selectGoodsClick.invoke()
                        viewModelSelectGoodsClick.invoke();
                    }
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    // read viewModel.selectGoodsClick
                    viewModelSelectGoodsClick = viewModel.getSelectGoodsClick();

                    if (viewModelSelectGoodsClick != null) {
                        // read viewModel.selectGoodsClick.invoke()
                        viewModelSelectGoodsClick.invoke();
                    }
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    // read viewModel.onCommitClick
                    viewModelOnCommitClick = viewModel.getOnCommitClick();

                    if (viewModelOnCommitClick != null) {
                        // read viewModel.onCommitClick.invoke()
                        viewModelOnCommitClick.invoke();
                    }
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    // read viewModel.onWatchAllClick
                    viewModelOnWatchAllClick = viewModel.getOnWatchAllClick();

                    if (viewModelOnWatchAllClick != null) {
                        // read viewModel.onWatchAllClick.invoke()
                        viewModelOnWatchAllClick.invoke();
                    }
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener titleEditTextAttrChanged = new InverseBindingListener() {
        // Reads the EditText's current text as a String and stores it in viewModel.title when both
        // the view model and the field exist; otherwise the edit is dropped. Setting the field
        // reaches onChangeViewModelTitle, which marks bit 0x8 for the next pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.title.get()
            //         is viewModel.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel.title
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            // viewModel.title != null
            boolean viewModelTitleJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.garlenia.jper.ui.liveappointment.NewLiveAppointmentViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTitle = viewModel.getTitle();

                viewModelTitleJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelTitleJavaLangObjectNull) {




                    viewModelTitle.set(((java.lang.String) callbackArg0));
                }
            }
        }
    };
}
