/*
 * Wraps the item_profile_sound_not_empty layout and exposes eight views: the root container, two
 * image views, four text views and a plain separator view. setSoundInfo and setVariable keep a
 * ProfileInfo.SoundInfo, but executeBindings never reads it. executeBindings only takes and clears
 * dirtyFlags, so hasPendingBindings turns false after one pass. Each static inflate and bind path
 * reaches the constructor, and the bind paths check the layout tag first.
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

public class ProfileSoundNotEmptyBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowRight;
    @NonNull
    public final ImageView recordMyVoice;
    @NonNull
    public final View separator;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView myVoice;
    @NonNull
    public final TextView recordNewSoundIcon;
    @NonNull
    public final TextView recordNewSoundTitle;
    @NonNull
    public final TextView recordNewSound;

    @Nullable
    private ProfileInfo.SoundInfo soundInfo;
    /**
     * All bits are set at the start, so a pass is pending from construction until executeBindings
     * runs.
     */
    private long dirtyFlags = -1L;

    public ProfileSoundNotEmptyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are eight slots. Slot 0 is the root container, found by tag, and slots 1 to 7 are
        // the children found through the ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.arrowRight = (ImageView) bindings[7];
        this.recordMyVoice = (ImageView) bindings[2];
        // Typed as a plain View because the code needs nothing beyond View from it.
        this.separator = (View) bindings[5];
        this.container = (ConstraintLayout) bindings[0];
        // The root is the only view found by tag, so only its tag is cleared; the seven id-mapped
        // views keep theirs.
        this.container.setTag(null);
        this.myVoice = (TextView) bindings[1];
        this.recordNewSoundIcon = (TextView) bindings[3];
        this.recordNewSoundTitle = (TextView) bindings[4];
        this.recordNewSound = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pass as pending, and executeBindings resets it to zero.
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
        // Only id 1 is accepted. A value that is not a SoundInfo throws ClassCastException, null
        // is stored as given, and every other id returns false.
        if (1 == variableId) {
            setSoundInfo((ProfileInfo.SoundInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSoundInfo(@Nullable ProfileInfo.SoundInfo soundInfo) {
        // Stores the value alone. It does not touch dirtyFlags or request a rebind, and no view
        // depends on it.
        this.soundInfo = soundInfo;
    }

    @Nullable
    public ProfileInfo.SoundInfo getSoundInfo() {
        return soundInfo;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock is the whole binding step, because no view
        // takes a value from soundInfo.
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
        // Maps seven view ids to slots 1 to 7. The slot numbers must match the casts in the
        // constructor, or the casts would fail at runtime.
        sViewsWithIds.put(R.id.tvMyVoice, 1);
        sViewsWithIds.put(R.id.ivRecordMyVoiceWhenNotEmpty, 2);
        sViewsWithIds.put(R.id.tvRecordNewSoundIcon, 3);
        sViewsWithIds.put(R.id.tvRecordNewSoundTitle, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.tvRecordNewSound, 6);
        sViewsWithIds.put(R.id.ivArrowRight, 7);
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProfileSoundNotEmptyBinding)DataBindingUtil.inflate(inflater, R.layout.item_profile_sound_not_empty, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding inflate(@NonNull final LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attaching, then passes through bind so a wrong
        // layout tag is caught.
        return bind(inflater.inflate(R.layout.item_profile_sound_not_empty, null, false), bindingComponent);
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileSoundNotEmptyBinding bind(@NonNull final View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ending in "_0" and containing the name
        // of the layout.
        if (!"layout/item_profile_sound_not_empty_0".equals(view.getTag())) {
            // Thrown when the view's tag is missing or names a different layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileSoundNotEmptyBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
