/*
 * Binds the item_profile_tag layout to a list of ProfileInfo.TagInfo. The list goes to a TagGroup
 * through ProfileBindingAdapter.setTags, and a hint text view is shown only when the list is null
 * or empty. setTagList and invalidateAll set dirtyFlags bits and request a rebind. executeBindings
 * takes those bits under a lock and, when bit 0x1 or 0x2 is set, pushes both the tags and the hint
 * visibility. Static inflate and bind paths reach the constructor, and the bind paths check the
 * layout tag first.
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
import android.widget.TextView;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo;
import com.vallenix.jiayuan.ui.profile.ProfileBindingAdapter;
import com.vallenix.jiayuan.view.TagGroup;

import java.util.List;

public class ProfileTagBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TagGroup tagGroup;
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final TextView myTag;

    @Nullable
    private java.util.List<com.vallenix.jiayuan.data.remote.domain.ProfileInfo.TagInfo> tagList;
    /**
     * Bit 0x1 means a new tagList and 0x2 a full invalidation. The initial -1L sets every bit, so
     * the first pass always binds.
     */
    private long dirtyFlags = -1L;

    public ProfileTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots. Container, tag group and hint occupy slots 0 to 2 and are found by
        // tag, while slot 3 comes from the single id in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (ConstraintLayout) bindings[0];
        // The three views located by tag have their tags cleared here; myTag, found by id, keeps
        // its tag.
        this.container.setTag(null);
        this.tagGroup = (TagGroup) bindings[1];
        this.tagGroup.setTag(null);
        this.emptyHint = (TextView) bindings[2];
        this.emptyHint.setTag(null);
        this.myTag = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with 0x2, which still falls inside the 0x3 mask checked in
            // executeBindings.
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
        // The cast only checks that the object is a List, because element types are erased. A
        // non-List throws ClassCastException, but wrong elements pass through. Any id other than 1
        // returns false.
        if (1 == variableId) {
            setTagList((java.util.List<com.vallenix.jiayuan.data.remote.domain.ProfileInfo.TagInfo>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the list, marks bit 0x1, notifies listeners of property 1 and schedules a rebind, in
     * that order.
     */
    public void setTagList(@Nullable List<ProfileInfo.TagInfo> tagList) {
        this.tagList = tagList;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public List<ProfileInfo.TagInfo> getTagList() {
        return tagList;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once, so both views in this pass see the same list even if a setter runs
        // during the pass.
        java.util.List<com.vallenix.jiayuan.data.remote.domain.ProfileInfo.TagInfo> tagList = this.tagList;
        int tagListSize = 0;
        int emptyHintVisibility = 0;
        boolean tagListEmpty = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null list is treated as size 0, so null and empty lists give the same result.
                if (tagList != null) {
                    // read tag_list.size()
                    tagListSize = tagList.size();
                }
            // For example, a list of 3 tags gives size 3, so tagListEmpty is false and the hint
            // becomes GONE; null or an empty list gives VISIBLE.
            tagListEmpty = (tagListSize) == (0);
            if ((dirtyFlags & 0x3L) != 0) {
                if (tagListEmpty) {
                    // Sets 0x8 for empty or 0x4 for not empty on the local copy only. The field
                    // itself was already zeroed above.
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


                // read tag_list.empty ? View.VISIBLE : View.GONE
                emptyHintVisibility = ((tagListEmpty) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // tagList is passed on as it stands, including null; the hint visibility is set right
            // after from the same size test.
            ProfileBindingAdapter.setTags(this.tagGroup, tagList);
            this.emptyHint.setVisibility(emptyHintVisibility);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title text is found by id, in slot 3.
        sViewsWithIds.put(R.id.tvMyTag, 3);
    }

    @NonNull
    public static ProfileTagBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileTagBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProfileTagBinding)DataBindingUtil.inflate(inflater, R.layout.item_profile_tag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileTagBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileTagBinding inflate(@NonNull final LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.item_profile_tag, null, false), bindingComponent);
    }

    @NonNull
    public static ProfileTagBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileTagBinding bind(@NonNull final View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ending in "_0" and containing the name
        // of the layout.
        if (!"layout/item_profile_tag_0".equals(view.getTag())) {
            // Reached when the root's tag is absent or belongs to another layout.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileTagBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
