/*
 * Binds one profile row built from the item_profile_realname layout, and copies the auth content
 * of a ProfileInfo.RealNameInfo into a single text view. setRealNameInfo and invalidateAll set
 * bits in dirtyFlags and ask for a rebind. executeBindings then takes those bits and clears them
 * under a lock, and writes the text when bit 0x1 or 0x2 was set. Every static inflate and bind
 * path ends in the constructor, and the paths through bind first require the root to carry this
 * layout's tag.
 */
package com.vallenix.jiayuan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.data.remote.domain.ProfileInfo;

public class ProfileRealNameBinding extends ViewDataBinding {

    @NonNull
    public final ImageView arrowRight;
    @NonNull
    private final TextView authContent;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView myRealName;

    @Nullable
    private ProfileInfo.RealNameInfo realNameInfo;
    /**
     * Bit 0x1 marks a new realNameInfo and bit 0x2 a full invalidation. Starting at -1L sets every
     * bit, so the first pass writes the view even before invalidateAll has run.
     */
    private long dirtyFlags = -1L;

    public ProfileRealNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are four slots. Index 0 is the root container and 1 is the auth text. Both are
        // found by tag because sViewsWithIds does not list them, while slots 2 and 3 come from the
        // ids in that map.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.arrowRight = (ImageView) bindings[3];
        this.authContent = (TextView) bindings[1];
        // Drops the tag that mapBindings used to find this view; views found by id keep their
        // tags.
        this.authContent.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.myRealName = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Any value inside mask 0x3 is enough to make the next
        // executeBindings write the text.
        synchronized (this) {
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
        if (1 == variableId) {
            setRealNameInfo((ProfileInfo.RealNameInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRealNameInfo(@Nullable ProfileInfo.RealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners for id 1, then schedules the pass that will read the new
        // value.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public ProfileInfo.RealNameInfo getRealNameInfo() {
        return realNameInfo;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step. A setter that runs while this pass is
        // binding sets fresh bits and gets its own pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String realNameInfoAuthContent = null;
        ProfileInfo.RealNameInfo realNameInfo = this.realNameInfo;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null info gives null text, so the view is emptied rather than left showing an
            // earlier value.
            realNameInfoAuthContent = realNameInfo == null ? null : realNameInfo.getAuthContent();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.authContent, realNameInfoAuthContent);
        }
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Gives the two views found by id slots 2 and 3 of the mapBindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMyRealName, 2);
        sViewsWithIds.put(R.id.ivArrowRight, 3);
    }

    @NonNull
    public static ProfileRealNameBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileRealNameBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProfileRealNameBinding)DataBindingUtil.inflate(inflater, R.layout.item_profile_realname, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProfileRealNameBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileRealNameBinding inflate(@NonNull final LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_profile_realname, null, false), bindingComponent);
    }

    @NonNull
    public static ProfileRealNameBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProfileRealNameBinding bind(@NonNull final View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a string ending in "_0" and containing the name
        // of the layout.
        if (!"layout/item_profile_realname_0".equals(view.getTag())) {
            // Reached by a view from another layout or one with no tag at all.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileRealNameBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
