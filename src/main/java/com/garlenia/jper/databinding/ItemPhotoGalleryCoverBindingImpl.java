/*
 * Drives the PhotoCoverPlayer in a card from a PhotoGalleryCoverViewModel, feeding it the media
 * URL through setSrc, the cover URL through coverSrc and a boolean through playState. The item's
 * playState ObservableField is observed as local field 0, so its changes set bit 0x1 through
 * onFieldChange; setItem sets 0x2 and invalidateAll sets 0x4. executeBindings applies playState on
 * any bit but resets source and cover only when 0x2 or 0x4 is set, so a play-state change alone
 * never reloads the media.
 */
package com.garlenia.jper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlenia.jper.BR;

public class ItemPhotoGalleryCoverBindingImpl extends ItemPhotoGalleryCoverBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemPhotoGalleryCoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 is the root CardView and index 1 the player.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPhotoGalleryCoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the item's playState observable.
        super(bindingComponent, root, 1
            , (com.garlenia.jper.ui.photo.PhotoCoverPlayer) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops pending 0x1 or 0x2 bits, which loses nothing because 0x4 alone
                // passes both masks in executeBindings.
                mDirtyFlags = 0x4L;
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
        if (2 == variableId) {
            setItem((com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeItemPlayState((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemPlayState(androidx.databinding.ObservableField<java.lang.Boolean> ItemPlayState, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other fieldId
        // is reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        boolean itemPlayStateGet = false;
        java.lang.String itemMediaUrl = null;
        java.lang.String itemMediaCoverUrl = null;
        com.garlenia.jper.ui.photo.PhotoGalleryCoverViewModel item = mItem;
        androidx.databinding.ObservableField<java.lang.Boolean> itemPlayState = null;
        java.lang.Boolean itemPlayStateGet1 = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.playState
                    itemPlayState = item.getPlayState();
                }
                // Registration runs on every pass, so after a new item the old observable is
                // swapped for the new one, and a null item or null field drops it.
                updateRegistration(0, itemPlayState);


                // A null field or a null value inside it leaves itemPlayStateGet1 null, which
                // safeUnbox turns into false.
                if (itemPlayState != null) {
                    // read item.playState.get()
                    itemPlayStateGet1 = itemPlayState.get();
                }


                // read ItemPlayStateGet
                itemPlayStateGet = androidx.databinding.ViewDataBinding.safeUnbox(itemPlayStateGet1);
                // Trace: a play-state change alone leaves flags at 0x1, and 0x1 & 0x6 = 0, so the
                // URLs are neither read here nor pushed below.
                if((dirtyFlags & 0x6L) != 0) {
                    if(item != null) {
                        // read item.mediaUrl
                        itemMediaUrl = item.getMediaUrl();
                        // read item.mediaCoverUrl
                        itemMediaCoverUrl = item.getMediaCoverUrl();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            com.garlenia.base.ui.adapter.VideoViewBindingAdapterKt.setSrc(this.videoPlayer, itemMediaUrl);
            com.garlenia.jper.ui.photo.PhotoCoverPlayerKt.coverSrc(this.videoPlayer, itemMediaCoverUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied for any of the three bits, for example 0x1 from a play-state change or 0x2
            // from a new item.
            com.garlenia.base.ui.adapter.VideoViewBindingAdapterKt.playState(this.videoPlayer, itemPlayStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.playState
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
