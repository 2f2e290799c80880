package com.vallenix.jiayuan.ui.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.vallenix.jiayuan.ImTest;
import com.vallenix.jiayuan.R;
import com.vallenix.jiayuan.backend.StandInServer;
import com.vallenix.jiayuan.view.TagGroup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

// native graphics measure the chips' text, so the eight tags take two lines
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseTagsTest extends ImTest {

    @Test
    public void bothLinesShowAndMyTagsAreSelectedAndTheNewChoiceIsSaved() {
        StandInServer.User me = signIn("13800000001");
        // Stored before the screen opens so it is loaded as the preselected choice; the asserts
        // below show that id 2 belongs to the chip 音乐.
        me.getProfile().put("tagIds", "2");
        ChooseTagsActivity choose = Robolectric.buildActivity(ChooseTagsActivity.class).setup().get();
        TagGroup tags = choose.findViewById(R.id.tagGroup);
        waitUntil(() -> tags.getChildCount() == 8);
        // the second line of chips lies whole inside the group
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tags.getChildAt(7).getTop() > 0);
        assertTrue(tags.getChildAt(7).getBottom() <= tags.getHeight());
        assertTrue(byText(tags, "音乐").isSelected());
        assertFalse(byText(tags, "旅行").isSelected());

        byText(tags, "旅行").performClick();
        byText(tags, "音乐").performClick();
        byText(tags, "读书").performClick();
        choose.findViewById(R.id.tvSave).performClick();
        waitUntil(choose::isFinishing);
        // Each click toggles a chip: 旅行 is added, 音乐 is removed and 读书 is added, so the saved ids
        // are those of 旅行 and 读书.
        assertEquals("1,6", me.getProfile().get("tagIds"));
    }

    @Test
    public void aPaddedGroupKeepsItsPaddingBelowTheLastLine() {
        signIn("13800000001");
        ChooseTagsActivity choose = Robolectric.buildActivity(ChooseTagsActivity.class).setup().get();
        TagGroup tags = choose.findViewById(R.id.tagGroup);
        waitUntil(() -> tags.getChildCount() == 8);
        tags.setPadding(30, 30, 30, 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tags.getChildAt(7).getBottom() <= tags.getHeight() - 30);
    }
}
