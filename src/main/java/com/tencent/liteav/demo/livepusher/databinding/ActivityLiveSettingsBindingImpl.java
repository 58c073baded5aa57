/*
 * Keeps the live-settings screen in sync with a LiveSettingsViewModel. Two text views show the
 * selected camera and the screen orientation, and a RecyclerView lists watermark items. Setting
 * the view model, or a change in one of its three observables, ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock,
 * re-reads only the affected properties, moves its listeners to the current observables and pushes
 * the values to the views. Observable slot 0 is the orientation field, slot 1 the item list and
 * slot 2 the camera selection, matching bits 0x1, 0x2 and 0x4.
 */
package com.tencent.liteav.demo.livepusher.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.liteav.demo.livepusher.BR;
import com.tencent.liteav.demo.livepusher.R;
import com.tencent.liteav.demo.lvb.camerapush.LiveSettingsViewModel;

public class ActivityLiveSettingsBindingImpl extends ActivityLiveSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expressions. Each id maps to its slot (5 to 11) in the
        // bindings array, so mapBindings can place these views beside the tagged views in slots 0
        // to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.cameraSelectRL, 6);
        sViewsWithIds.put(R.id.more, 7);
        sViewsWithIds.put(R.id.resolutionRL, 8);
        sViewsWithIds.put(R.id.currentResolution, 9);
        sViewsWithIds.put(R.id.orientationRL, 10);
        sViewsWithIds.put(R.id.moreOrientation, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityLiveSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 is the number of slots, 0 to 11, that mapBindings fills from the inflated tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLiveSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding registers listeners for; the cast
        // views are stored by the superclass.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the binding tags that mapBindings matched. setRootTag marks the root so the
        // binding can be found again from that view.
        this.currentCamera.setTag(null);
        this.currentOrientation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.wartermarkList.setTag(null);
        setRootTag(root);
        // Runs after every view field is assigned, so the first executeBindings, with bit 0x10
        // set, fills all the views.
        invalidateAll();
    }

    /**
     * Bit 0x10 is part of every mask that executeBindings tests (0x19, 0x1a, 0x1c), so all three
     * properties are re-read. Assigning instead of ORing drops pending bits, which the full
     * refresh covers anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel variable belongs to this layout; any other id returns false and
        // changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LiveSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveSettingsViewModel ViewModel) {
        // Bit 0x8 is in all three property masks, so a new view model, or null, re-reads every
        // property and moves every listener to the new object's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true result tells the caller
        // that the binding is now dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentScreenOrient((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentSelect((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentScreenOrient(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentScreenOrient, int fieldId) {
        // Only a change reported for BR._all sets the orientation bit 0x1; any other field id
        // returns false and leaves the flags alone. The list and selection handlers below follow
        // the same rule with 0x2 and 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel> ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentSelect(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentSelect, int fieldId) {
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
        // Copy and clear under the lock, so a change that arrives while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentSelectGet = null;
        androidx.databinding.ObservableArrayList<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel> viewModelItems = null;
        com.tencent.liteav.demo.lvb.camerapush.LiveSettingsViewModel viewModel = mViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel> viewModelItemBindings = null;
        java.lang.String viewModelCurrentScreenOrientGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentScreenOrient = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentSelect = null;

        // Each inner block tests its property bit plus 0x8 and 0x10. Example: setting a new string
        // in currentScreenOrient sets only 0x1, so 0x19 matches but 0x1a and 0x1c don't, and only
        // the orientation text is rewritten.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelItemBindings = viewModel.getItemBindings();
                    viewModelItems = viewModel.getItems();
                }

                // Called even when the view model is null: registering null on slot 1 removes the
                // listener from the previous list.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCurrentScreenOrient = viewModel.getCurrentScreenOrient();
                }

                updateRegistration(0, viewModelCurrentScreenOrient);


                if (viewModelCurrentScreenOrient != null) {
                    // read viewModel.currentScreenOrient.get()
                    viewModelCurrentScreenOrientGet = viewModelCurrentScreenOrient.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;
                    // read viewModel
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCurrentSelect = viewModel.getCurrentSelect();
                }

                updateRegistration(2, viewModelCurrentSelect);


                if (viewModelCurrentSelect != null) {
                    // read viewModel.currentSelect.get()
                    viewModelCurrentSelectGet = viewModelCurrentSelect.get();
                }
            }
        }
        // currentCamera gets setText directly. The orientation below goes through
        // TextViewBindingAdapter, which skips the call when the text is unchanged.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.currentCamera.setText(viewModelCurrentSelectGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentOrientation, viewModelCurrentScreenOrientGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Null adapter, item ids, view-holder factory and differ config leave the library
            // defaults. Item bindings and items are both null when there is no view model.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.wartermarkList, viewModelItemBindings, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig<com.tencent.liteav.demo.lvb.camerapush.LiveSettingsWaterMarkItemViewModel>)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
