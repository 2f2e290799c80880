package com.vallenix.jiayuan.im.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the groups this user knows; a group without one goes by its id.
 */
public class GroupInfo {
    private static final GroupInfo instance = new GroupInfo();

    private final Map<String, String> names = new HashMap<>();

    public static GroupInfo getInstance() {
        return instance;
    }

    public String getGroupName(String identify) {
        String name = names.get(identify);
        return name == null ? identify : name;
    }
}
