// Stand-in for the old Weibo SDK's request parameters: ordered key/value pairs.
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
    final List<String> keys = new ArrayList<String>();
    final List<String> values = new ArrayList<String>();

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public int size() {
        return keys.size();
    }

    public String getKey(int location) {
        return keys.get(location);
    }

    public String getValue(int location) {
        return values.get(location);
    }
}
