package com.bytedance.sdk.component.kU;

/** Cache keys of an image request: Kjv for the decoded image (size and format), Yhp for the downloaded bytes. */
public interface SI {
    String Kjv(Pdn request);

    String Yhp(Pdn request);
}
