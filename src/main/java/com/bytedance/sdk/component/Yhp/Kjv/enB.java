/*
 * Index-based view of a response's Headers, built by hMq.fWG. Valid indexes run from 0 to Kjv() -
 * 1; an index outside that range throws from the list lookup.
 */
package com.bytedance.sdk.component.Yhp.Kjv;

import com.bytedance.sdk.component.http.client.Headers;

/** Response header fields: Kjv() count, Kjv(i) name, Yhp(i) value. */
public class enB {
    private final Headers headers;

    enB(Headers headers) {
        this.headers = headers;
    }

    public int Kjv() {
        return headers.size();
    }

    public String Kjv(int index) {
        return headers.name(index);
    }

    public String Yhp(int index) {
        return headers.value(index);
    }
}
