/*
 * Header fields held as two parallel lists, filled by Call.send: index i pairs name(i) with
 * value(i). The lists are stored as given, not copied.
 */
package com.bytedance.sdk.component.http.client;

import java.util.List;

/** Response header fields in order; a name may repeat. */
public class Headers {
    private final List<String> names;
    private final List<String> values;

    Headers(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    public int size() {
        return names.size();
    }

    public String name(int index) {
        return names.get(index);
    }

    public String value(int index) {
        return values.get(index);
    }
}
