/*
 * Connects a data-bound layout to its binding class. getLayoutId reads a root tag of the form
 * "layout/<name>_<n>" and looks up the layout id by reflection. getDataBinder switches on such an
 * id and calls the matching bind with the view and the component. Input that matches nothing gives
 * null or 0.
 */
package android.databinding;

import android.view.View;

import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.databinding.ItemProfileAlbumBinding;
import com.vallenix.jiayuan.databinding.ItemProfileBasicBinding;
import com.vallenix.jiayuan.databinding.ItemProfileFocusBinding;
import com.vallenix.jiayuan.databinding.ProfileRealNameBinding;
import com.vallenix.jiayuan.databinding.ProfileSoundEmptyBinding;
import com.vallenix.jiayuan.databinding.ProfileSoundNotEmptyBinding;
import com.vallenix.jiayuan.databinding.ProfileTagBinding;

/**
 * What Android's build generates per app: which binding class each data-bound layout has. The
 * layouts' roots carry the tag "layout/<name>_0".
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    /**
     * Seven layouts have a binding; any other id falls out of the switch and gets null, so a
     * caller cannot tell an unknown layout from a view that failed to bind.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_profile_basic:
                return ItemProfileBasicBinding.bind(view, component);
            case R.layout.item_profile_album:
                return ItemProfileAlbumBinding.bind(view, component);
            case R.layout.item_profile_tag:
                return ProfileTagBinding.bind(view, component);
            case R.layout.item_profile_sound_empty:
                return ProfileSoundEmptyBinding.bind(view, component);
            case R.layout.item_profile_sound_not_empty:
                return ProfileSoundNotEmptyBinding.bind(view, component);
            case R.layout.item_profile_realname:
                return ProfileRealNameBinding.bind(view, component);
            case R.layout.item_profile_focus:
                return ItemProfileFocusBinding.bind(view, component);
        }
        return null;
    }

    /**
     * Binds nothing: a multi-root view array gets null for every layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // A null tag, or one without the "layout/" prefix, is answered with 0 before any
        // reflection is tried.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        try {
            // The field name is the text between the prefix and the last underscore, so
            // "layout/item_profile_basic_0" yields item_profile_basic even though the name itself
            // holds underscores; getInt(null) reads that field as a static value.
            return R.layout.class.getField(tag.substring("layout/".length(), tag.lastIndexOf('_'))).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    String convertBrIdToString(int id) {
        // Id 0 maps to "_all", 1 to "item", and any other id to null.
        return id == 0 ? "_all" : id == 1 ? "item" : null;
    }
}
