// Stand-in for the Tencent IM SDK's friendship manager: profiles and the blacklist, in memory.
// Profiles come from the IM service's account table, which the app's backend fills
// (setProfileSource, the service's side).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private Function<String, TIMUserProfile> source = id -> null;
    private final Map<String, TIMUserProfile> cache = new HashMap<>();
    private final Set<String> blackList = new LinkedHashSet<>();

    public static TIMFriendshipManager getInstance() { return instance; }

    /** The service's side: where the profiles of the accounts come from. */
    public void setProfileSource(Function<String, TIMUserProfile> source) {
        this.source = source;
    }

    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            cb.onError(6014, "not logged in");
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String id : identifiers) profiles.add(profileOf(id));
        cb.onSuccess(profiles);
    }

    /** The profile fetched before, or null. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return cache.get(identifier);
    }

    public void addBlackList(List<String> identifiers, TIMCallBack cb) {
        blackList.addAll(identifiers);
        cb.onSuccess();
    }

    public void deleteBlackList(List<String> identifiers, TIMCallBack cb) {
        blackList.removeAll(identifiers);
        cb.onSuccess();
    }

    TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = source.apply(identifier);
        if (profile == null) profile = new TIMUserProfile(identifier, "", "");
        cache.put(identifier, profile);
        return profile;
    }

    boolean isBlocked(String identifier) { return blackList.contains(identifier); }

    void clear() {
        cache.clear();
        blackList.clear();
    }
}
