package com.bytedance.sdk.component.kU;

/** An image request as the key generator reads it: url, width, height, bitmap config, scale type. */
public interface Pdn {
    String Kjv();

    int Yhp();

    int GNk();

    Object mc();

    Object kU();
}
