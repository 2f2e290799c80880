/*
 * Binds the item_profile_album layout to a list of photos. setItem stores the list, sets dirty bit
 * 0x1 and asks for a rebind. invalidateAll sets bit 0x2 instead. executeBindings reads and clears
 * the bits under the lock, then hands the list to ProfileBindingAdapter.setImages for the
 * LinearLayout. bind throws unless the view carries this layout's root tag.
 */
package com.vallenix.jiayuan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.jiayuan.data.remote.domain.Img;
import com.vallenix.jiayuan.ui.profile.ProfileBindingAdapter;

import java.util.List;

/**
 * Binds item_profile_album to the album's photos ("item"), shown in the strip of slot 1.
 */
public class ItemProfileAlbumBinding extends ViewDataBinding {

    @NonNull
    private final LinearLayout llAlbum;

    @Nullable
    private List<Img> item;
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemProfileAlbumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two views are mapped: the root at index 0 and the LinearLayout at 1. The nulls mean no
        // included layouts and no views looked up by id.
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.llAlbum = (LinearLayout) bindings[1];
        this.llAlbum.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the item variable's id; any other id changes nothing and returns false.
        if (1 == variableId) {
            setItem((List<Img>) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable List<Img> item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public List<Img> getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0x3 tests both bits, so a full invalidation also binds the current item, even a null
        // one.
        if ((dirtyFlags & 0x3L) != 0) {
            ProfileBindingAdapter.setImages(this.llAlbum, item);
        }
    }

    @NonNull
    public static ItemProfileAlbumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_profile_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileAlbumBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
