/*
 * Wraps the item_profile_sound_empty layout and exposes its root container, one text view and one
 * image view. A ProfileInfo.SoundInfo can be stored through setSoundInfo or setVariable, but no
 * view reads it. executeBindings only takes and clears dirtyFlags. Every static inflate and bind
 * path ends in the constructor, and the bind paths check the layout tag before building.
 */
package com.vallenix.jiayuan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo;

public class ProfileSoundEmptyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView recordMyVoice;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView myVoice;

    @Nullable
    private ProfileInfo.SoundInfo soundInfo;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings pass.
     */
    private long dirtyFlags = -1L;

    public ProfileSoundEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots. Index 0 is the root container, found by tag, and 1 and 2 are the
        // text and image views, found through the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recordMyVoice = (ImageView) bindings[2];
        this.container = (ConstraintLayout) bindings[0];
        // The root is the only view located by tag, so it is the only one whose tag is cleared.
        this.container.setTag(null);
        this.myVoice = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings
            // clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. A value that is not a SoundInfo throws
        // ClassCastException, and other ids return false.
        if (1 == variableId) {
            setSoundInfo((ProfileInfo.SoundInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSoundInfo(@Nullable ProfileInfo.SoundInfo soundInfo) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field.
        this.soundInfo = soundInfo;
    }

    @Nullable
    public ProfileInfo.SoundInfo getSoundInfo() {
        return soundInfo;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire pass, and it is what makes hasPendingBindings return
        // false afterward.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns the text and image views to slots 1 and 2 of the mapBindings array.
        sViewsWithIds.put(R.id.tvMyVoice, 1);
        sViewsWithIds.put(R.id.ivRecordMyVoice, 2);
    }

    @NonNull
    public static ProfileSoundEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProfileSoundEmptyBinding)DataBindingUtil.inflate(inflater, R.layout.item_profile_sound_empty, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileSoundEmptyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and no attaching. bind then checks the root's tag before the constructor
        // runs.
        return bind(inflater.inflate(R.layout.item_profile_sound_empty, null, false), bindingComponent);
    }

    @NonNull
    public static ProfileSoundEmptyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundEmptyBinding bind(@NonNull final View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ending in "_0" and containing the name
        // of the layout.
        if (!"layout/item_profile_sound_empty_0".equals(view.getTag())) {
            // Reached when the view carries another layout's tag or none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileSoundEmptyBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
