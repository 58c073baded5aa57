/*
 * Binds a LivePermissionRequestViewModel to a form layout. Five EditTexts are two-way bound to
 * string ObservableFields on the view model. A TextView shows the company name and takes clicks, a
 * RecyclerView is filled from the items list, and a Button takes clicks. Every change is recorded
 * as a bit in mDirtyFlags: onFieldChange sets 0x1 to 0x40 when an observed field reports a change,
 * setViewModel sets 0x80, and invalidateAll sets 0x100. executeBindings takes and clears the mask
 * under the lock, then refreshes only the views whose bits are set. User edits flow back through
 * the InverseBindingListeners, and clicks reach the view model through _internalCallbackOnClick.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.garlenia.tweek.R;

/**
 * Also serves as the target of the click callbacks, which pass a source id back to
 * _internalCallbackOnClick.
 */
public class ActivityLivePermissionBindingImpl extends ActivityLivePermissionBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

  /**
   * Null because the layout pulls in no included layouts for mapBindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Lists views that have an id but no binding expression, so mapBindings can still put them in
    // the bindings array.
    sViewsWithIds = new android.util.SparseIntArray();
    // Places the title bar at slot 10 of the bindings array, which is where the constructor reads
    // it from.
    sViewsWithIds.put(R.id.titleBar, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.EditText mboundView2;
  @NonNull
  private final android.widget.EditText mboundView3;
  @NonNull
  private final android.widget.EditText mboundView4;
  @NonNull
  private final android.widget.EditText mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.EditText mboundView7;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView8;
  @NonNull
  private final android.widget.Button mboundView9;
  // listeners
  private final View.OnClickListener mCallback2;
  /**
   * mCallback1 goes on mboundView6 and mCallback2 on mboundView9 in executeBindings. Each one
   * forwards its own id (1 or 2) to _internalCallbackOnClick.
   */
  private final View.OnClickListener mCallback1;
  // Inverse Binding Event Handlers
  private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
    // Runs when the user changes mboundView2's text. It copies that text into viewModel.name, and
    // does nothing if either the view model or the field is null.
    @Override
    public void onChange() {
      // Inverse of viewModel.name.get()
      //         is viewModel.name.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
      // viewModel.name != null
      boolean viewModelNameJavaLangObjectNull = false;
      // viewModel.name
      androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
      // viewModel
      com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;



      // mViewModel is read at event time, so a view model set after the watcher was attached still
      // receives the edit.
      viewModelNameJavaLangObjectNull = (viewModel) != (null);
      if (viewModelNameJavaLangObjectNull) {




        viewModelName = viewModel.getName();

        viewModelNameJavaLangObjectNull = (viewModelName) != (null);
        if (viewModelNameJavaLangObjectNull) {




          // Setting the field raises its change event, which comes back through onFieldChange as
          // bit 0x20 and a rebind. The text adapter skips text whose contents are unchanged, so
          // this round trip does not loop.
          viewModelName.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Writes mboundView3's edited text into viewModel.age. It does nothing if the view model or the
   * field is null.
   */
  private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.age.get()
      //         is viewModel.age.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.age != null
      boolean viewModelAgeJavaLangObjectNull = false;
      // viewModel
      com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;
      // viewModel.age
      androidx.databinding.ObservableField<java.lang.String> viewModelAge = null;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelAge = viewModel.getAge();

        viewModelAgeJavaLangObjectNull = (viewModelAge) != (null);
        if (viewModelAgeJavaLangObjectNull) {




          viewModelAge.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Writes mboundView4's edited text into viewModel.profession. It does nothing if the view model
   * or the field is null.
   */
  private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.profession.get()
      //         is viewModel.profession.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.profession
      androidx.databinding.ObservableField<java.lang.String> viewModelProfession = null;
      // viewModel.profession != null
      boolean viewModelProfessionJavaLangObjectNull = false;
      // viewModel
      com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelProfession = viewModel.getProfession();

        viewModelProfessionJavaLangObjectNull = (viewModelProfession) != (null);
        if (viewModelProfessionJavaLangObjectNull) {




          viewModelProfession.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Writes mboundView5's edited text into viewModel.desc. It does nothing if the view model or the
   * field is null.
   */
  private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.desc.get()
      //         is viewModel.desc.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;
      // viewModel.desc != null
      boolean viewModelDescJavaLangObjectNull = false;
      // viewModel.desc
      androidx.databinding.ObservableField<java.lang.String> viewModelDesc = null;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelDesc = viewModel.getDesc();

        viewModelDescJavaLangObjectNull = (viewModelDesc) != (null);
        if (viewModelDescJavaLangObjectNull) {




          viewModelDesc.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Writes mboundView7's edited text into viewModel.aptitude. It does nothing if the view model or
   * the field is null.
   */
  private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.aptitude.get()
      //         is viewModel.aptitude.set((java.lang.String) callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
      // viewModel.aptitude != null
      boolean viewModelAptitudeJavaLangObjectNull = false;
      // viewModel.aptitude
      androidx.databinding.ObservableField<java.lang.String> viewModelAptitude = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel
      com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;



      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {




        viewModelAptitude = viewModel.getAptitude();

        viewModelAptitudeJavaLangObjectNull = (viewModelAptitude) != (null);
        if (viewModelAptitudeJavaLangObjectNull) {




          viewModelAptitude.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  /**
   * The 11 is the size of the bindings array: slots 0 to 9 hold the bound views and slot 10 holds
   * the title bar.
   */
  public ActivityLivePermissionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityLivePermissionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 is the number of observed-field slots, ids 0 to 6, that onFieldChange and
    // updateRegistration use.
    super(bindingComponent, root, 7
        , (com.garlenia.base.ui.widget.TitleBar) bindings[10]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find this view, leaving the tag free for
    // other use.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.EditText) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.EditText) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.EditText) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.EditText) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (android.widget.Button) bindings[9];
    this.mboundView9.setTag(null);
    // Links the root view to this binding so the binding can later be looked up from the view.
    setRootTag(root);
    // listeners
    mCallback2 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
    mCallback1 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
    // Needed so that the first pass attaches the text watchers and click listeners, which happens
    // only under bit 0x100.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which also replaces the all-ones starting value of mDirtyFlags.
        // Every mask in executeBindings includes 0x100, so the next pass refreshes every view. For
        // example, 0x100 & 0x181 is nonzero, so profession is re-read.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Looks only at this binding's own dirty bits, because it has no child bindings to check.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 3 is the only variable id this binding accepts, the same id it passes to
    // notifyPropertyChanged. For any other id it returns false, telling the caller the variable
    // was not used.
    if (3 == variableId) {
      setViewModel((com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Every per-field mask in executeBindings contains 0x80, so swapping the view model re-reads
      // all fields and moves every registration to the new fields.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    // Schedules executeBindings instead of binding on the spot, so several changes in a row
    // collapse into one pass.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration, and each slot sets bit 1 << slot. So 0
    // profession gives 0x1, 1 age 0x2, 2 aptitude 0x4, 3 company 0x8, 4 desc 0x10, 5 name 0x20 and
    // 6 items 0x40. Returning true marks the binding dirty so a rebind follows.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelProfession((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelAge((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelAptitude((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelCompany((androidx.databinding.ObservableField<com.garlenia.base.appserver.server.bean.LiveCompany>) object, fieldId);
      case 4 :
        return onChangeViewModelDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeViewModelName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 6 :
        return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelProfession(androidx.databinding.ObservableField<java.lang.String> ViewModelProfession, int fieldId) {
    // Acts only on fieldId 0, the whole-value change event sent when an ObservableField is set.
    // Any other property id returns false and triggers no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAge(androidx.databinding.ObservableField<java.lang.String> ViewModelAge, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAptitude(androidx.databinding.ObservableField<java.lang.String> ViewModelAptitude, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCompany(androidx.databinding.ObservableField<com.garlenia.base.appserver.server.bean.LiveCompany> ViewModelCompany, int fieldId) {
    // Only replacing the whole LiveCompany is observed. Changes made inside the LiveCompany object
    // are not seen, because company_name is read through a plain getter.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelDesc, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelName(androidx.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel> ViewModelItems, int fieldId) {
    // List changes on the items collection arrive with fieldId 0, so any insert, removal or update
    // sets 0x40.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the mask in one locked step. Changes that arrive during this pass set
    // fresh bits and schedule another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // viewModel.name.get()
    java.lang.String viewModelNameGet = null;
    // viewModel.profession.get()
    java.lang.String viewModelProfessionGet = null;
    // viewModel.age
    androidx.databinding.ObservableField<java.lang.String> viewModelAge = null;
    // viewModel.items
    androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.livepermission.LivePermissionImageItemViewModel> viewModelItems = null;
    // viewModel.company.company_name
    java.lang.String viewModelCompanyCompanyName = null;
    // viewModel.profession
    androidx.databinding.ObservableField<java.lang.String> viewModelProfession = null;
    // viewModel.desc.get()
    java.lang.String viewModelDescGet = null;
    // viewModel
    com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;
    // viewModel.itemBinding
    me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
    // viewModel.company.get()
    com.garlenia.base.appserver.server.bean.LiveCompany viewModelCompanyGet = null;
    // viewModel.aptitude.get()
    java.lang.String viewModelAptitudeGet = null;
    // viewModel.name
    androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
    // viewModel.age.get()
    java.lang.String viewModelAgeGet = null;
    // viewModel.desc
    androidx.databinding.ObservableField<java.lang.String> viewModelDesc = null;
    // viewModel.company
    androidx.databinding.ObservableField<com.garlenia.base.appserver.server.bean.LiveCompany> viewModelCompany = null;
    // viewModel.aptitude
    androidx.databinding.ObservableField<java.lang.String> viewModelAptitude = null;

    // 0x1ff covers all nine bits. If none is set, no view model state is read.
    if ((dirtyFlags & 0x1ffL) != 0) {
        // read viewModel
        viewModel = mViewModel;


        // 0x181 is invalidate-all, view model swap and profession. Any one of them re-reads
        // profession and its value.
        if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.profession
                    viewModelProfession = viewModel.getProfession();
                }
                // Moves the slot-0 listener to the current field, or drops it when the field is
                // null, so later changes keep reaching onFieldChange.
                updateRegistration(0, viewModelProfession);


                // A null view model or field leaves viewModelProfessionGet null, and that null is
                // what the EditText receives.
                if (viewModelProfession != null) {
                    // read viewModel.profession.get()
                    viewModelProfessionGet = viewModelProfession.get();
                }
        }
        // items and itemBinding are read together under 0x1c0. itemBinding is not observed, so a
        // new one is picked up only on a view model swap or a list change.
        if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // Observes the list itself, so changes to its contents set bit 0x40.
                updateRegistration(6, viewModelItems);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.age
                    viewModelAge = viewModel.getAge();
                }
                // Keeps slot 1 listening to the current age field.
                updateRegistration(1, viewModelAge);


                if (viewModelAge != null) {
                    // read viewModel.age.get()
                    viewModelAgeGet = viewModelAge.get();
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.aptitude
                    viewModelAptitude = viewModel.getAptitude();
                }
                // Keeps slot 2 listening to the current aptitude field.
                updateRegistration(2, viewModelAptitude);


                if (viewModelAptitude != null) {
                    // read viewModel.aptitude.get()
                    viewModelAptitudeGet = viewModelAptitude.get();
                }
        }
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.company
                    viewModelCompany = viewModel.getCompany();
                }
                // Keeps slot 3 listening to the current company field.
                updateRegistration(3, viewModelCompany);


                if (viewModelCompany != null) {
                    // read viewModel.company.get()
                    viewModelCompanyGet = viewModelCompany.get();
                }


                // The company name stays null when the field is null or holds no LiveCompany.
                if (viewModelCompanyGet != null) {
                    // read viewModel.company.company_name
                    viewModelCompanyCompanyName = viewModelCompanyGet.getCompany_name();
                }
        }
        if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.desc
                    viewModelDesc = viewModel.getDesc();
                }
                // Keeps slot 4 listening to the current desc field.
                updateRegistration(4, viewModelDesc);


                if (viewModelDesc != null) {
                    // read viewModel.desc.get()
                    viewModelDescGet = viewModelDesc.get();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
                // Keeps slot 5 listening to the current name field.
                updateRegistration(5, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
        }
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNameGet);
    }
    // Listeners are attached only under 0x100. A view model swap (0x80) does not re-attach them,
    // and they do not need it because they read mViewModel when they fire.
    if ((dirtyFlags & 0x100L) != 0) {

        // Passes only the inverse listener; the before, on and after text callbacks are left null.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
        // Clicks on the company TextView go out as source id 1, which calls onSelectBusiness.
        this.mboundView6.setOnClickListener(mCallback1);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
        // Clicks on the Button go out as source id 2, which calls onCommitClick.
        this.mboundView9.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x182L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAgeGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelProfessionGet);
    }
    if ((dirtyFlags & 0x190L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDescGet);
    }
    if ((dirtyFlags & 0x188L) != 0) {

        // Fills the company TextView with the name from the current LiveCompany, or null when
        // there is none.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelCompanyCompanyName);
    }
    if ((dirtyFlags & 0x184L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelAptitudeGet);
    }
    // Runs when the view model, the list or the invalidate-all bit changes. Adapter, item ids,
    // view holder factory and diff config are passed as null, so none of them is customised here.
    if ((dirtyFlags & 0x1c0L) != 0) {

        androidx.recyclerview.widget.AsyncDifferConfig javadataBindingRecyclerViewBindingAdapterAdapterAndroidxRecyclerviewWidgetAsyncDifferConfigSItemDiffCallback = (androidx.recyclerview.widget.AsyncDifferConfig) null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSItemIds = (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSViewHolderFactory = (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSBinding = (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null;
        me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView8, viewModelItemBinding, viewModelItems, javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSBinding, javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSItemIds, javadataBindingRecyclerViewBindingAdapterAdapterMeTatarkaBindingcollectionadapter2BindingRecyclerViewAdapterSViewHolderFactory, javadataBindingRecyclerViewBindingAdapterAdapterAndroidxRecyclerviewWidgetAsyncDifferConfigSItemDiffCallback);
    }
  }
  /**
   * Receives clicks from both callbacks, keyed by sourceId. A null view model or a null lambda
   * makes the click a no-op, and the lambda's Unit result is not used.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel.onCommitClick != null
    boolean viewModelOnCommitClickJavaLangObjectNull = false;
    // viewModel
    com.garlenia.jper.ui.livepermission.LivePermissionRequestViewModel viewModel = mViewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;
    // viewModel.onCommitClick
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnCommitClick = null;
    // viewModel.onSelectBusiness != null
    boolean viewModelOnSelectBusinessJavaLangObjectNull = false;
    // viewModel.onSelectBusiness
    kotlin.jvm.functions.Function0<kotlin.Unit> viewModelOnSelectBusiness = null;



    switch(sourceId) {
      // Id 1 comes from mCallback1 on the company TextView.
      case 1: {
        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // viewModel.onSelectBusiness
          viewModelOnSelectBusiness = viewModel.getOnSelectBusiness();

          viewModelOnSelectBusinessJavaLangObjectNull = (viewModelOnSelectBusiness) != (null);
          if (viewModelOnSelectBusinessJavaLangObjectNull) {


            kotlin.Unit viewModelOnSelectBusinessInvoke = viewModelOnSelectBusiness.invoke();
          }
        }
        break;
      }
      // Id 2 comes from mCallback2 on the Button.
      case 2: {
        // viewModel
        viewModel = mViewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



          // viewModel.onCommitClick
          viewModelOnCommitClick = viewModel.getOnCommitClick();

          viewModelOnCommitClickJavaLangObjectNull = (viewModelOnCommitClick) != (null);
          if (viewModelOnCommitClickJavaLangObjectNull) {


            kotlin.Unit viewModelOnCommitClickInvoke = viewModelOnCommitClick.invoke();
          }
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
