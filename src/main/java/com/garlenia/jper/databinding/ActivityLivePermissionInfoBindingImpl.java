/*
 * Binds a LivePermissionInfoViewModel to a screen of text views, a status strip, a picture list, a
 * button and a title bar, and routes the button's click back to the view model. A long dirty mask
 * records what needs refreshing: each of the thirteen observable fields read from the view model
 * owns one low bit, bit 0x2000 marks a new view model and bit 0x4000 marks a full invalidation.
 * onFieldChange and the setters OR bits into the mask under the instance lock and request a
 * rebind. executeBindings later takes and clears the mask, re-reads only the observables whose
 * bits are set, moves its listeners onto them and pushes the values into the views. A click runs
 * from the button through mCallback24 into _internalCallbackOnClick, which looks up the view model
 * at click time.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;

import com.garlenia.jper.BR;
import com.garlenia.jper.R;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Implements OnClickListener.Listener from the callback package so that mCallback24 can hand
 * clicks back to _internalCallbackOnClick on this object.
 */
public class ActivityLivePermissionInfoBindingImpl extends ActivityLivePermissionInfoBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables stay null, so mapBindings receives no include or id-only view lists and
        // fills its 13 slots from the layout's bound views alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Plain view whose background switches between the red and blue status drawables according to
     * redBg.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Shows the license text, refreshed under mask 0x6004.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Lists the pics through the view model's ItemBinding, refreshed under mask 0x6002.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView11;
    /**
     * Its click goes to the view model's onChangeClick, and its visibility follows canChange.
     */
    @NonNull
    private final android.widget.Button mboundView12;
    /**
     * Holds two bindings at once: the status text and a visibility that hides it when success is
     * true.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Created once in the constructor and attached to mboundView12 only when bit 0x4000 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    /**
     * mapBindings walks root and collects the 13 bound views into an array indexed by their layout
     * positions, which the private constructor then unpacks.
     */
    public ActivityLivePermissionInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityLivePermissionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the title bar, which the superclass keeps as titleBar; 13 is the number of
        // observable slots, matching the registration ids 0 to 12 used in executeBindings.
        super(bindingComponent, root, 13
            , (com.garlenia.base.ui.widget.TitleBar) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // setTag(null) clears the marker tag the layout used so mapBindings could find this view;
        // the same is done for every bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.titleBar.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback24 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Comes last, after every view field and the click listener are assigned, because the
        // rebind it requests reads them; it also replaces the all-ones starting mask with exactly
        // 0x4000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the mask becomes only 0x4000. Every check in executeBindings
                // contains that bit (0x6001, 0x7000 and 0x4000 all do), so one pass rereads every
                // observable and reattaches the click listener.
                mDirtyFlags = 0x4000L;
        }
        // Called outside the lock; the rebind itself takes the lock again to read the mask.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4000 left by invalidateAll, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the same id setViewModel announces with notifyPropertyChanged(3). Any other id
        // returns false so the caller knows this layout has no such variable; a value of another
        // type fails the cast with ClassCastException.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.livepermission.LivePermissionInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlenia.jper.ui.livepermission.LivePermissionInfoViewModel ViewModel) {
        // The model is stored before the bit is set, so the pass that the bit triggers already
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2000 is part of every value mask (0x6001 to 0x6800 and 0x7000) but not of the
            // listener-only 0x4000 check, so the next pass rereads all thirteen observables and
            // leaves the click listener as it was.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        // With a null model the next pass unregisters every slot and writes null texts, a visible
        // status text, a gone button and the blue background.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so slot n here
        // must match updateRegistration(n, ...) there; a mismatch would cast the object to the
        // wrong type or mark the wrong bit. Returning true asks the base class to schedule a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuccess((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPics((androidx.databinding.ObservableArrayList<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLicense((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelProfession((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelAge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPageTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRedBg((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelCompany((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelStatusDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelCanChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot is ignored and no rebind is requested.
        return false;
    }
    /**
     * Only BR._all counts, the id an ObservableField sends when its value is set, so one bit per
     * field is enough to mark the whole field stale; here bit 0x1 drives the status text
     * visibility.
     */
    private boolean onChangeViewModelSuccess(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSuccess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Changes to the list arrive with BR._all too, so any add, remove or replace marks bit 0x2 and
     * the RecyclerView binding is redone.
     */
    private boolean onChangeViewModelPics(androidx.databinding.ObservableArrayList<java.lang.String> ViewModelPics, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds the 0x6004 check that sets mboundView10's text.
     */
    private boolean onChangeViewModelLicense(androidx.databinding.ObservableField<java.lang.String> ViewModelLicense, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfession(androidx.databinding.ObservableField<java.lang.String> ViewModelProfession, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAge(androidx.databinding.ObservableField<java.lang.String> ViewModelAge, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds the 0x6020 check that sets the title bar text.
     */
    private boolean onChangeViewModelPageTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelPageTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the 0x6040 checks that pick and apply mboundView1's background.
     */
    private boolean onChangeViewModelRedBg(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRedBg, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompany(androidx.databinding.ObservableField<java.lang.String> ViewModelCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelStatusDesc, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 feeds mask 0x7000, which sets the button's visibility.
     */
    private boolean onChangeViewModelCanChange(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCanChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step, so changes arriving while views are
        // being set land in mDirtyFlags for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLicenseGet = null;
        java.lang.Boolean viewModelRedBgGet = null;
        java.lang.String viewModelAgeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLicense = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPageTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDesc = null;
        ItemBinding<java.lang.String> viewModelPicsIteBinding = null;
        java.lang.Boolean viewModelSuccessGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRedBg = null;
        int ViewModelSuccessViewGONE = 0;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatusDesc = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAge = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelProfession = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        androidx.databinding.ObservableArrayList<java.lang.String> viewModelPics = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSuccess = null;
        java.lang.String viewModelDescGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCompany = null;
        java.lang.Boolean viewModelCanChangeGet = null;
        // The model is read once into a local, so every block below uses the same model even if
        // setViewModel runs during the pass.
        com.garlenia.jper.ui.livepermission.LivePermissionInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelStatusDescGet = null;
        java.lang.String viewModelCompanyGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCanChange = null;
        java.lang.String viewModelStatusGet = null;
        java.lang.String viewModelProfessionGet = null;
        int ViewModelCanChangeViewVISIBLE = 0;
        java.lang.String viewModelPageTitleGet = null;
        android.graphics.drawable.Drawable viewModelRedBgIsTrueViewModelRedBgIsFalse1 = null;

        // 0x7fff covers bits 0 to 14, that is any field bit, a new model or a full invalidation;
        // without one of them no observable is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // 0x6001 is field bit 0x1 plus 0x2000 for a new model and 0x4000 for a full rebind;
            // every block below uses the same pattern with its own field bit.
            if ((dirtyFlags & 0x6001L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.success
                            viewModelSuccess = viewModel.isSuccess();
                        }
                        // Moves the slot 0 listener onto the observable just read and drops it
                        // from the previous one, or clears the slot when it is null, so later
                        // success changes reach onChangeViewModelSuccess.
                        updateRegistration(0, viewModelSuccess);


                        if (viewModelSuccess != null) {
                            // read viewModel.success.get()
                            viewModelSuccessGet = viewModelSuccess.get();
                        }


                        boolean viewModelSuccess_android_databinding_adaptersViewBindingAdapter_goneViewModelSuccessViewGONEViewModelSuccessViewVISIBLE = false;

                    // safeUnbox turns a null Boolean into false. Example: success unset gives
                    // false, so the status text is View.VISIBLE; success true gives View.GONE.
                    viewModelSuccess_android_databinding_adaptersViewBindingAdapter_goneViewModelSuccessViewGONEViewModelSuccessViewVISIBLE = ViewDataBinding.safeUnbox(viewModelSuccessGet);
                if((dirtyFlags & 0x6001L) != 0) {
                    if(viewModelSuccess_android_databinding_adaptersViewBindingAdapter_goneViewModelSuccessViewGONEViewModelSuccessViewVISIBLE) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.success.get() ? View.GONE : View.VISIBLE
                    ViewModelSuccessViewGONE = (viewModelSuccess_android_databinding_adaptersViewBindingAdapter_goneViewModelSuccessViewGONEViewModelSuccessViewVISIBLE) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }

                // pics and its ItemBinding share bit 0x2, but only the list is registered, so
                // replacing just the ItemBinding is picked up only on the next list, model or full
                // change.
                if ((dirtyFlags & 0x6002L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pics
                            viewModelPics = viewModel.getPics();

                            // read viewModel.picsIteBinding
                            viewModelPicsIteBinding = viewModel.getPicsIteBinding();
                        }
                        updateRegistration(1, viewModelPics);
                }

                // The observable is read and registered even when the model is null, so a stale
                // listener from an earlier model is removed.
                if ((dirtyFlags & 0x6004L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.license
                            viewModelLicense = viewModel.getLicense();
                        }
                        updateRegistration(2, viewModelLicense);


                        if (viewModelLicense != null) {
                            // read viewModel.license.get()
                            viewModelLicenseGet = viewModelLicense.get();
                        }
                }

                if ((dirtyFlags & 0x6008L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.profession
                            viewModelProfession = viewModel.getProfession();
                        }
                        updateRegistration(3, viewModelProfession);


                        if (viewModelProfession != null) {
                            // read viewModel.profession.get()
                            viewModelProfessionGet = viewModelProfession.get();
                        }
                }

                if ((dirtyFlags & 0x6010L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.age
                            viewModelAge = viewModel.getAge();
                        }
                        updateRegistration(4, viewModelAge);


                        if (viewModelAge != null) {
                            // read viewModel.age.get()
                            viewModelAgeGet = viewModelAge.get();
                        }
                }

                // The page title goes to the title bar, not to a TextView in this layout.
                if ((dirtyFlags & 0x6020L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.pageTitle
                            viewModelPageTitle = viewModel.getPageTitle();
                        }
                        updateRegistration(5, viewModelPageTitle);


                        if (viewModelPageTitle != null) {
                            // read viewModel.pageTitle.get()
                            viewModelPageTitleGet = viewModelPageTitle.get();
                        }
                }

            if ((dirtyFlags & 0x6040L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.redBg
                            viewModelRedBg = viewModel.isRedBg();
                        }
                        updateRegistration(6, viewModelRedBg);


                        if (viewModelRedBg != null) {
                            // read viewModel.redBg.get()
                            viewModelRedBgGet = viewModelRedBg.get();
                        }


                        boolean viewModelRedBgIsTrue_viewModelRedBgIsFalse = false;

                    // A null redBg reads as false, so the blue drawable is the default and only
                    // true selects red; both are loaded through AppCompatResources with the
                    // context of mboundView1, the view that receives them.
                    viewModelRedBgIsTrue_viewModelRedBgIsFalse = ViewDataBinding.safeUnbox(viewModelRedBgGet);
                if((dirtyFlags & 0x6040L) != 0) {
                    if(viewModelRedBgIsTrue_viewModelRedBgIsFalse) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.redBg.get() ? @drawable/bg_live_permission_status_red : @drawable/bg_live_permission_status_blue
                    viewModelRedBgIsTrueViewModelRedBgIsFalse1 = ((viewModelRedBgIsTrue_viewModelRedBgIsFalse) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_live_permission_status_red)) : (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_live_permission_status_blue)));
                }

                // Bit 0x80 feeds the status text on mboundView3, separately from its visibility.
                if ((dirtyFlags & 0x6080L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.status
                            viewModelStatus = viewModel.getStatus();
                        }
                        updateRegistration(7, viewModelStatus);


                        if (viewModelStatus != null) {
                            // read viewModel.status.get()
                            viewModelStatusGet = viewModelStatus.get();
                        }
                }

                if ((dirtyFlags & 0x6100L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.company
                            viewModelCompany = viewModel.getCompany();
                        }
                        updateRegistration(8, viewModelCompany);


                        if (viewModelCompany != null) {
                            // read viewModel.company.get()
                            viewModelCompanyGet = viewModelCompany.get();
                        }
                }

                if ((dirtyFlags & 0x6200L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.desc
                            viewModelDesc = viewModel.getDesc();
                        }
                        updateRegistration(9, viewModelDesc);


                        if (viewModelDesc != null) {
                            // read viewModel.desc.get()
                            viewModelDescGet = viewModelDesc.get();
                        }
                }

                if ((dirtyFlags & 0x6400L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.statusDesc
                            viewModelStatusDesc = viewModel.getStatusDesc();
                        }
                        updateRegistration(10, viewModelStatusDesc);


                        if (viewModelStatusDesc != null) {
                            // read viewModel.statusDesc.get()
                            viewModelStatusDescGet = viewModelStatusDesc.get();
                        }
                }

                if ((dirtyFlags & 0x6800L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }
                        updateRegistration(11, viewModelName);


                        if (viewModelName != null) {
                            // read viewModel.name.get()
                            viewModelNameGet = viewModelName.get();
                        }
                }

            if ((dirtyFlags & 0x7000L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canChange
                            viewModelCanChange = viewModel.getCanChange();
                        }
                        updateRegistration(12, viewModelCanChange);


                        if (viewModelCanChange != null) {
                            // read viewModel.canChange.get()
                            viewModelCanChangeGet = viewModelCanChange.get();
                        }


                        boolean viewModelCanChangeGet_android_databinding_adaptersViewBindingAdapter_goneViewModelCanChangeViewVISIBLEViewModelCanChangeViewGONE = false;

                    // A null canChange reads as false, so the button is GONE unless canChange is
                    // true. Example: true gives View.VISIBLE.
                    viewModelCanChangeGet_android_databinding_adaptersViewBindingAdapter_goneViewModelCanChangeViewVISIBLEViewModelCanChangeViewGONE = ViewDataBinding.safeUnbox(viewModelCanChangeGet);
                if((dirtyFlags & 0x7000L) != 0) {
                    if(viewModelCanChangeGet_android_databinding_adaptersViewBindingAdapter_goneViewModelCanChangeViewVISIBLEViewModelCanChangeViewGONE) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.canChange.get() ? View.VISIBLE : View.GONE
                    ViewModelCanChangeViewVISIBLE = (viewModelCanChangeGet_android_databinding_adaptersViewBindingAdapter_goneViewModelCanChangeViewVISIBLEViewModelCanChangeViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }

        // All reads finish before any view is touched, and each setter runs under the same mask as
        // the read that produced its value, so a value left null by a skipped read is never
        // written.
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelRedBgIsTrueViewModelRedBgIsFalse1);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelLicenseGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // Hands the list and its ItemBinding to BindingRecyclerViewAdapters.setAdapter,
            // passing null for the adapter, item ids, view holder factory and differ config.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView11, viewModelPicsIteBinding, viewModelPics, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null, (AsyncDifferConfig)null);
        }
        if ((dirtyFlags & 0x4000L) != 0) {

            // The same listener instance stays attached after setViewModel, which does not need to
            // reattach it because the click handler reads the current model when clicked.
            this.mboundView12.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            this.mboundView12.setVisibility(ViewModelCanChangeViewVISIBLE);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelStatusGet);
        }
        // Status text (bit 0x80) and visibility (bit 0x1) are separate checks, so a change to one
        // leaves the other property untouched.
        if ((dirtyFlags & 0x6001L) != 0) {

            this.mboundView3.setVisibility(ViewModelSuccessViewGONE);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStatusDescGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelNameGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelAgeGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelProfessionGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDescGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelCompanyGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // The title reaches the title bar through TitleBarKt.setTitle.
            com.garlenia.base.ui.widget.TitleBarKt.setTitle(this.titleBar, viewModelPageTitleGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garlenia.jper.ui.livepermission.LivePermissionInfoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.getOnChangeClick()
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnChangeClick = null;



        // The model is read at click time, so a click after setViewModel reaches the current
        // model; sourceId is not checked because mCallback24, id 1, is the only callback built
        // here.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModelOnChangeClick = viewModel.getOnChangeClick();


            // viewModel.getOnChangeClick() != null
            boolean viewModelOnChangeClickJavaLangObjectNull = false;


            viewModelOnChangeClickJavaLangObjectNull = (viewModelOnChangeClick) != (null);
            // A null model or a null onChangeClick makes the click do nothing.
            if (viewModelOnChangeClickJavaLangObjectNull) {




                viewModelOnChangeClick.invoke();
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.success
        flag 1 (0x2L): viewModel.pics
        flag 2 (0x4L): viewModel.license
        flag 3 (0x8L): viewModel.profession
        flag 4 (0x10L): viewModel.age
        flag 5 (0x20L): viewModel.pageTitle
        flag 6 (0x40L): viewModel.redBg
        flag 7 (0x80L): viewModel.status
        flag 8 (0x100L): viewModel.company
        flag 9 (0x200L): viewModel.desc
        flag 10 (0x400L): viewModel.statusDesc
        flag 11 (0x800L): viewModel.name
        flag 12 (0x1000L): viewModel.canChange
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): null
        flag 15 (0x8000L): viewModel.success.get() ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): viewModel.success.get() ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): viewModel.canChange.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.canChange.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.redBg.get() ? @drawable/bg_live_permission_status_red : @drawable/bg_live_permission_status_blue
        flag 20 (0x100000L): viewModel.redBg.get() ? @drawable/bg_live_permission_status_red : @drawable/bg_live_permission_status_blue
    flag mapping end*/
}
