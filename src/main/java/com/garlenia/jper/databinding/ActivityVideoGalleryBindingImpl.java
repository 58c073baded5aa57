/*
 * Keeps the video gallery screen in step with a PhotoSelectViewModel. Each observable the layout
 * reads owns one bit of mDirtyFlags, which onFieldChange sets: hint, isPreview (twice), the
 * preview item's selected state, selectItems, limitMin, the preview image path and items.
 * setViewModel sets 0x100 and invalidateAll sets 0x200. executeBindings takes and clears the flags
 * under the lock, re-reads only the blocks whose masks match, moves its listeners with
 * updateRegistration, then writes the affected views. Clicks return through
 * _internalCallbackOnClick with the source id each listener was built with.
 */
package com.garlenia.jper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.R;

/**
 * Implementing the listener interface lets both click callbacks call back into this binding, which
 * reads mViewModel only at the moment of the click.
 */
public class ActivityVideoGalleryBindingImpl extends ActivityVideoGalleryBinding implements com.garlenia.jper.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only importContainer is listed because it has an id but no binding expression. This
        // entry makes mapBindings store it at index 6. The views with expressions are found by
        // their tags at indices 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.importContainer, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the preview image. Its visibility follows isPreview and its picture follows
     * currentPreviewImagePath.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback32;
    /**
     * mCallback31 carries source id 1 and is put on the title bar's right button. mCallback32
     * carries source id 2 and is put on the preview image. Both are built once and attached on a
     * full rebind.
     */
    private final android.view.View.OnClickListener mCallback31;

    /**
     * Seven views are mapped into the bindings array: six found by tag, plus importContainer from
     * sViewsWithIds.
     */
    public ActivityVideoGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityVideoGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots (ids 0 to 7 in onFieldChange), not the number of
        // views. The indices follow the layout: 1 is the title bar, 2 the list, 4 the import
        // button, 5 the hint and 6 the import container.
        super(bindingComponent, root, 8
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (com.garlenia.base.ui.widget.TitleBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the lookup tags now that the views are held in fields.
        this.importVideo.setTag(null);
        this.mActionBar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.selectHint.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback32 = new com.garlenia.jper.generated.callback.OnClickListener(this, 2);
        mCallback31 = new com.garlenia.jper.generated.callback.OnClickListener(this, 1);
        // Until this call mDirtyFlags holds all ones from its initializer. This call makes the
        // first pass set every view and attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x200 alone. Every block mask in executeBindings includes
                // 0x200, so a full invalidation re-reads every value and also reattaches the
                // listeners.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it here, so several changes before the
        // next frame share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 belongs to this layout. Any other id returns false, so the caller can
        // tell the variable was not taken.
        if (3 == variableId) {
            setViewModel((com.garlenia.jper.ui.photo.PhotoSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garlenia.jper.ui.photo.PhotoSelectViewModel ViewModel) {
        // The field is written before the flag so the next pass reads the new model. Bit 0x100 is
        // in every block mask, so every value is re-read and every registration moves to the new
        // model's observables.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Reports property id 3 to anyone observing this binding.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. Each case casts to the
        // type registered there and sets that slot's bit. Unknown slots return false, so no pass
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsPreview((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentPreviewItemSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSelectItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem>) object, fieldId);
            case 4 :
                return onChangeViewModelIsPreview1((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLimitMin((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelCurrentPreviewImagePath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHint(androidx.databinding.ObservableField<java.lang.String> ViewModelHint, int fieldId) {
        // fieldId 0 is the whole-object change these observables report. Other ids leave the flags
        // alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPreview(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPreviewItemSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCurrentPreviewItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem> ViewModelSelectItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slots 1 and 4 both listen to the object returned by isPreview(). Slot 1 drives the title
     * bar's right button and slot 4 drives the preview image's visibility.
     */
    private boolean onChangeViewModelIsPreview1(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPreview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLimitMin(androidx.databinding.ObservableField<java.lang.Integer> ViewModelLimitMin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPreviewImagePath(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentPreviewImagePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and schedules the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHintGet = null;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem> viewModelSelectItems = null;
        // Read once into a local, so every block uses the same view model even if setViewModel
        // runs meanwhile.
        com.garlenia.jper.ui.photo.PhotoSelectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPreview = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPreview1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelCurrentPreviewItemSelected = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelLimitMin = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHint = null;
        java.lang.String viewModelCurrentPreviewImagePathGet = null;
        int viewModelIsPreviewGetViewVISIBLEViewINVISIBLE = 0;
        java.lang.Integer viewModelLimitMinGet = null;
        java.lang.Boolean viewModelIsPreviewGet1 = null;
        androidx.databinding.ObservableArrayList<com.garlenia.jper.ui.photo.PictureItem> viewModelItems = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLimitMinGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentPreviewImagePath = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPreviewItemSelectedGet = false;
        java.lang.String javaLangStringFormatImportVideoResourcesGetStringRStringConfirmWithNumberJavaLangIntegerValueOf = null;
        java.lang.Boolean viewModelCurrentPreviewItemSelectedGet = null;
        int viewModelSelectItemsSize = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet = false;
        boolean viewModelSelectItemsSizeLessLimitMin = false;
        android.graphics.drawable.Drawable importVideoBackground = null;
        java.lang.Boolean viewModelIsPreviewGet11 = null;

        // 0x3ff covers all ten input bits. Each inner mask is 0x300 (new view model or full
        // invalidation) plus the bits of its own observables.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Example: a new hint text sets 0x1. Only this 0x301 block and the selectHint write
            // below match it, so nothing else is re-read.
            if ((dirtyFlags & 0x301L) != 0) {
                if (viewModel != null) {
                    // read viewModel.hint
                    viewModelHint = viewModel.getHint();
                }
                // Called even with null, so a hint observable registered earlier stops reporting
                // to slot 0.
                updateRegistration(0, viewModelHint);


                if (viewModelHint != null) {
                    // read viewModel.hint.get()
                    viewModelHintGet = viewModelHint.get();
                }
            }
            // safeUnbox turns a null Boolean, from a missing view model or an empty field, into
            // false before it reaches showRightButton.
            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPreview
                    viewModelIsPreview1 = viewModel.isPreview();
                }
                updateRegistration(1, viewModelIsPreview1);


                if (viewModelIsPreview1 != null) {
                    // read viewModel.isPreview.get()
                    viewModelIsPreviewGet1 = viewModelIsPreview1.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreview.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPreviewGet1);
            }
            // Same pattern for the preview item's selected state. It goes to selectPreviewItem as
            // a plain boolean, with null read as false.
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentPreviewItemSelected
                    viewModelCurrentPreviewItemSelected = viewModel.getCurrentPreviewItemSelected();
                }
                updateRegistration(2, viewModelCurrentPreviewItemSelected);


                if (viewModelCurrentPreviewItemSelected != null) {
                    // read viewModel.currentPreviewItemSelected.get()
                    viewModelCurrentPreviewItemSelectedGet = viewModelCurrentPreviewItemSelected.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.currentPreviewItemSelected.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPreviewItemSelectedGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCurrentPreviewItemSelectedGet);
            }
            // 0x328 joins selectItems (0x8) and limitMin (0x20) because both feed the button
            // background. The count text is rebuilt only under 0x308, so a change to limitMin
            // alone does not reformat it.
            if ((dirtyFlags & 0x328L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectItems
                    viewModelSelectItems = viewModel.getSelectItems();
                    // read viewModel.limitMin
                    viewModelLimitMin = viewModel.getLimitMin();
                }
                updateRegistration(3, viewModelSelectItems);
                updateRegistration(5, viewModelLimitMin);


                // With no list the count stays 0.
                if (viewModelSelectItems != null) {
                    // read viewModel.selectItems.size()
                    viewModelSelectItemsSize = viewModelSelectItems.size();
                }


                // A null limitMin field leaves this Integer null. safeUnbox below turns it into 0,
                // so with no minimum the count is never below it.
                viewModelLimitMinGet = (viewModelLimitMin != null) ? viewModelLimitMin.get() : null;
                if ((dirtyFlags & 0x308L) != 0) {
                    // read importVideo.getResources().getString(R.string.confirmWithNumber, viewModel.selectItems.size())
                    javaLangStringFormatImportVideoResourcesGetStringRStringConfirmWithNumberJavaLangIntegerValueOf = this.importVideo.getResources().getString(R.string.confirmWithNumber, java.lang.Integer.valueOf(viewModelSelectItemsSize));
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.limitMin.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLimitMinGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLimitMinGet);
                // fewer items selected than the required minimum
                viewModelSelectItemsSizeLessLimitMin = viewModelSelectItemsSize < androidxDatabindingViewDataBindingSafeUnboxViewModelLimitMinGet;
                if (viewModelSelectItemsSizeLessLimitMin) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }


                // Example: 2 selected with limitMin 3 gives 2 < 3, which picks
                // bg_button_fill_blue1_round_15. With 3 selected the bg_button_fill_blue_round_15
                // background is used instead.
                importVideoBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.importVideo.getContext(), (viewModelSelectItemsSizeLessLimitMin) ? (R.drawable.bg_button_fill_blue1_round_15) : (R.drawable.bg_button_fill_blue_round_15));
            }
            // This is the second read of isPreview, into slot 4. Null or false maps to INVISIBLE,
            // which keeps the image's space in the layout; true maps to VISIBLE.
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPreview
                    viewModelIsPreview = viewModel.isPreview();
                }
                updateRegistration(4, viewModelIsPreview);


                if (viewModelIsPreview != null) {
                    // read viewModel.isPreview.get()
                    viewModelIsPreviewGet11 = viewModelIsPreview.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreview.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPreviewGet11);
                if ((dirtyFlags & 0x310L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPreview.get()) ? View.VISIBLE : View.INVISIBLE
                viewModelIsPreviewGetViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The path is passed to loadImage exactly as read, null included.
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    // read viewModel.currentPreviewImagePath
                    viewModelCurrentPreviewImagePath = viewModel.getCurrentPreviewImagePath();
                }
                updateRegistration(6, viewModelCurrentPreviewImagePath);


                if (viewModelCurrentPreviewImagePath != null) {
                    // read viewModel.currentPreviewImagePath.get()
                    viewModelCurrentPreviewImagePathGet = viewModelCurrentPreviewImagePath.get();
                }
            }
            // Only items is registered. itemBinding is read without a listener, so a replaced
            // itemBinding shows up only after a new view model or a full invalidation.
            if ((dirtyFlags & 0x380L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                updateRegistration(7, viewModelItems);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x328L) != 0) {
            // Background and text are written only when their masks match, so a pass started by
            // another observable leaves the button untouched.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.importVideo, importVideoBackground);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.importVideo, javaLangStringFormatImportVideoResourcesGetStringRStringConfirmWithNumberJavaLangIntegerValueOf);
        }
        // Listeners are attached only on a full invalidation. They read mViewModel when clicked,
        // so a new view model needs no reattachment.
        if ((dirtyFlags & 0x200L) != 0) {
            com.garlenia.base.ui.widget.TitleBarKt.onRightButtonClick(this.mActionBar, mCallback31);
            this.mboundView3.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            com.garlenia.base.ui.widget.TitleBarKt.showRightButton(this.mActionBar, androidxDatabindingViewDataBindingSafeUnboxViewModelIsPreviewGet1);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            com.garlenia.jper.ui.photo.PhotoSelectActivityKt.selectPreviewItem(this.mActionBar, androidxDatabindingViewDataBindingSafeUnboxViewModelCurrentPreviewItemSelectedGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.mboundView3.setVisibility(viewModelIsPreviewGetViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            com.garlenia.base.utils.CustomBindingAdapterKt.loadImage(this.mboundView3, viewModelCurrentPreviewImagePathGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // Gives the item binding and the list to the adapter binding, with no custom adapter,
            // item ids, holder factory or differ config.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectHint, viewModelHintGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.garlenia.jper.ui.photo.PhotoSelectViewModel viewModel = mViewModel;



        // sourceId is the id each callback was built with: 1 for the title bar's right button, 2
        // for the preview image.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model the click is dropped. Otherwise the current preview item,
                // read at click time, is passed to onSelect.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSelect(viewModel.getCurrentPreviewItem());
                }
                break;
            }
            case 2: {
                // the preview image click has no action
                // viewModel
                viewModel = mViewModel;
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
