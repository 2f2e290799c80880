/*
 * Binds item_profile_basic to a BasicInfo. setItem stores it and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. On either bit, executeBindings loads the avatar through
 * ProfileBindingAdapter.setAvatar and sets the nickname text. A null item binds a null URL and
 * null text. The two sex TextViews are public fields found by id, and no binding here writes them.
 */
package com.vallenix.jiayuan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.data.remote.domain.BasicInfo;
import com.vallenix.jiayuan.ui.profile.ProfileBindingAdapter;

/**
 * Binds item_profile_basic to a BasicInfo "item": the avatar (slot 1) and the nickname (slot 2).
 * The sex labels are left to the caller.
 */
public class ItemProfileBasicBinding extends ViewDataBinding {

    @NonNull
    private final ImageView ivAvatar;
    @NonNull
    private final TextView tvName;
    @NonNull
    public final TextView tvSexMale;
    @NonNull
    public final TextView tvSexFemale;

    @Nullable
    private BasicInfo item;
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemProfileBasicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five views are mapped: root 0, avatar 1, name 2. The two sex labels get 3 and 4 from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvSexMale = (TextView) bindings[3];
        this.tvSexFemale = (TextView) bindings[4];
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 1 is the item variable's id; any other id changes nothing and returns false.
        if (1 == variableId) {
            setItem((BasicInfo) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable BasicInfo item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public BasicInfo getItem() {
        return item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Either bit rebinds both views, so invalidateAll shows the current item again.
        if ((dirtyFlags & 0x3L) != 0) {
            ProfileBindingAdapter.setAvatar(this.ivAvatar, item == null ? null : item.getHeadImgUrl());
            TextViewBindingAdapter.setText(this.tvName, item == null ? null : item.getNickName());
        }
    }

    /**
     * Static initialisation runs before any constructor, so this map is filled by the time
     * mapBindings reads it, though it is declared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSexMale, 3);
        sViewsWithIds.put(R.id.tvSexFemale, 4);
    }

    @NonNull
    public static ItemProfileBasicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag sits on the layout's root, so a view from another layout throws here, with the
        // tag it carries in the message.
        if (!"layout/item_profile_basic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileBasicBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
