/*
 * Keeps the photo gallery views in step with a PhotoGalleryTemplateViewModel through a bit set of
 * dirty flags. setViewModel, invalidateAll and the observable callbacks routed through
 * onFieldChange only set bits and request a rebind. executeBindings later takes and clears the
 * bits under the instance lock and updates only the views whose inputs changed. Four observables
 * are watched in numbered slots: the page number, description and title fields, and the covers
 * list, and each is re-registered whenever it is reread. A click on the create button comes back
 * through _internalCallbackOnClick, which forwards it to the view model's onCreateClick function.
 */
package com.garlenia.jper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlenia.tweek.R;

public class FragmentPhotoGalleryBindingImpl extends FragmentPhotoGalleryBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The back icon has an id but no expression, so it is located by id and lands in slot 6 of
        // the bindings array.
        sViewsWithIds.put(R.id.ivBack, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final View.OnClickListener mCallback12;

    /**
     * Bit meanings: 0x1 page number text, 0x2 description text, 0x4 title text, 0x8 covers list,
     * 0x10 view model replaced, 0x20 full invalidation. It starts as all ones, and the
     * constructor's call to invalidateAll then sets it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentPhotoGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven views are collected into the array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPhotoGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots handled in onFieldChange. Array indices 1 to 6
        // hold the title, description, pager, page number, create button and back icon.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags that only served to locate views during mapping are cleared once each view is
        // stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.pageNo.setTag(null);
        this.templateDesc.setTag(null);
        this.templateTitle.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Makes the first pass apply every binding, including the listener and pager settings that
        // are applied only on full invalidation.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here: 0x20 is part of every mask tested in
                // executeBindings, so each block runs on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a pass is still owed. The read holds the same lock as every
            // writer of the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 belongs to this layout. Any other id returns false and leaves the
        // binding unchanged.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls within every data mask, so the next pass rereads all model properties and
            // re-registers each observable slot against the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration in executeBindings. An
        // unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTemplatePageNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTemplateDesc((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelTemplateTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCovers((androidx.databinding.ObservableList<com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTemplatePageNo(androidx.databinding.ObservableField<java.lang.String> ViewModelTemplatePageNo, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets the page-number bit. Returning true
        // lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTemplateDesc(androidx.databinding.ObservableField<java.lang.String> ViewModelTemplateDesc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTemplateTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTemplateTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCovers(androidx.databinding.ObservableList<com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel> ViewModelCovers, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Any covers change sets 0x8, and only the adapter block tests that bit, so
                    // the text views are not touched.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTemplatePageNoGet = null;
        java.lang.String viewModelTemplateDescGet = null;
        androidx.databinding.ObservableList<com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel> viewModelCovers = null;
        java.lang.String viewModelTemplateTitleGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel> viewModelItemBinding = null;
        com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelTemplatePageNo = null;
        androidx.viewpager.widget.ViewPager.PageTransformer viewModelPageTransformer = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnSelect = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTemplateDesc = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTemplateTitle = null;
        kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit> viewModelOnUnSelect = null;

        // Example: if only the title field fires, the flags are 0x4. Among the data blocks only
        // the title test against 0x34 passes, so this page-number block is skipped.
        if ((dirtyFlags & 0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.templatePageNo
                    viewModelTemplatePageNo = viewModel.getTemplatePageNo();
                }
                // Replaces whatever observable slot 0 held before. If the model or its field is
                // null, the slot is cleared and the page number text is set to null.
                updateRegistration(0, viewModelTemplatePageNo);


                if (viewModelTemplatePageNo != null) {
                    // read viewModel.templatePageNo.get()
                    viewModelTemplatePageNoGet = viewModelTemplatePageNo.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (viewModel != null) {
                    // read viewModel.templateDesc
                    viewModelTemplateDesc = viewModel.getTemplateDesc();
                }
                updateRegistration(1, viewModelTemplateDesc);


                if (viewModelTemplateDesc != null) {
                    // read viewModel.templateDesc.get()
                    viewModelTemplateDescGet = viewModelTemplateDesc.get();
                }
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (viewModel != null) {
                    // read viewModel.covers
                    viewModelCovers = viewModel.getCovers();
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                }
                // itemBinding is not observed. It is reread only when the covers list changes, the
                // model is replaced or everything is invalidated.
                updateRegistration(3, viewModelCovers);
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (viewModel != null) {
                    // read viewModel.templateTitle
                    viewModelTemplateTitle = viewModel.getTemplateTitle();
                }
                updateRegistration(2, viewModelTemplateTitle);


                if (viewModelTemplateTitle != null) {
                    // read viewModel.templateTitle.get()
                    viewModelTemplateTitleGet = viewModelTemplateTitle.get();
                }
        }
        // The page transformer and the select callbacks are not observed, so they are reread only
        // when the model is replaced or on full invalidation. With a null model all three stay
        // null.
        if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.pageTransformer
                    viewModelPageTransformer = viewModel.getPageTransformer();
                    // read viewModel.onUnSelect
                    viewModelOnUnSelect = viewModel.getOnUnSelect();
                    // read viewModel.onSelect
                    viewModelOnSelect = viewModel.getOnSelect();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // These settings do not depend on the model, so they are applied only on full
            // invalidation: the create button's click listener, a page offset of 3 and a page
            // margin of 0.
            this.mboundView5.setOnClickListener(mCallback12);
            com.garlenia.base.ui.adapter.ViewPagerBindingAdapterKt.pageOffset(this.viewPager, (int) 3);
            com.garlenia.base.ui.adapter.ViewPagerBindingAdapterKt.pageMargin(this.viewPager, (float) 0f);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageNo, viewModelTemplatePageNoGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateDesc, viewModelTemplateDescGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateTitle, viewModelTemplateTitleGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.garlenia.base.ui.adapter.ViewPagerBindingAdapterKt.pageTransformer(this.viewPager, (androidx.viewpager.widget.ViewPager.PageTransformer) viewModelPageTransformer);
            // The select and unselect callbacks are passed together in one call. A change to
            // either one resets both.
            com.garlenia.base.ui.adapter.ViewPagerBindingAdapterKt.setOnSelectListener(this.viewPager, (kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit>) viewModelOnSelect, (kotlin.jvm.functions.Function1<java.lang.Integer, kotlin.Unit>) viewModelOnUnSelect);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The covers list and its item binding go to the pager adapter helper, with null
            // passed for the custom adapter and the page titles.
            com.garlenia.base.ui.adapter.ViewPagerBindingAdapterKt.setAdapter1(this.viewPager, (me.tatarka.bindingcollectionadapter2.ItemBinding) viewModelItemBinding
                , (androidx.databinding.ObservableList) viewModelCovers
                , (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter) null
                , (me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles) null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The model is read once into a local, so the null check and the call use the same object.
        // A null model or a null onCreateClick function makes the click do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // read viewModel.onCreateClick
            kotlin.jvm.functions.Function1<com.garlenia.jper.ui.photo.PhotoGalleryTemplateViewModel, kotlin.Unit> viewModelOnCreateClick = viewModel.getOnCreateClick();

            if (viewModelOnCreateClick != null) {
                // The function receives the view model itself, not the clicked view.
                viewModelOnCreateClick.invoke(viewModel);
            }
        }
    }

}
