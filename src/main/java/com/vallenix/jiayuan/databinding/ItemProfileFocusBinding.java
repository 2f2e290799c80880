/*
 * Binds the item_profile_focus row layout, which has no variables and no observed fields, so every
 * binding hook either answers false or does nothing. The constructor maps the tagged views, tags
 * the root and asks for a first rebind. bind() checks that a view carries this layout's tag before
 * wrapping it.
 */
package com.vallenix.jiayuan.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds item_profile_focus, a static row: it has no variables.
 */
public class ItemProfileFocusBinding extends ViewDataBinding {

    public ItemProfileFocusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed local fields, so onFieldChange has none to handle. The
        // next line maps one view, whose element 0 is the root, and then clears that view's layout
        // tag.
        super(bindingComponent, root, 0);
        ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static ItemProfileFocusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag has to be this layout's own tag. A view inflated from another layout fails here
        // instead of being bound to the wrong views.
        if (!"layout/item_profile_focus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemProfileFocusBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
