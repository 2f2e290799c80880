/*
 * Holds a lookup table, filled once when the class loads, that turns each SHARE_MEDIA constant
 * into a small case number for switches over the five platforms listed below.
 */
package com.vallenix.jiayuan.ui.common.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Maps SHARE_MEDIA constants to the case indexes used by switch statements over them.
public final class ShareMediaSwitchMap {
    /**
     * Indexed by ordinal() and sized to every constant; any constant not set below keeps the
     * default 0, outside the 1 to 5 range used here.
     */
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

    static {
        // For example, the slot at SINA's ordinal holds 1, so a lookup for SINA gives case 1.
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.SINA.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QZONE.ordinal()] = 2;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 3;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()] = 4;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 5;
    }
}
