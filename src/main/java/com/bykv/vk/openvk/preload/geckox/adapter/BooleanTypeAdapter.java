package com.bykv.vk.openvk.preload.geckox.adapter;

import com.bykv.vk.openvk.preload.json.a_2;
import com.bykv.vk.openvk.preload.json.b_2;
import com.bykv.vk.openvk.preload.json.JsonWriter;
import com.bykv.vk.openvk.preload.a.m_2;
import com.bykv.vk.openvk.preload.a.r_2;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;

public final class BooleanTypeAdapter extends r_2 {
    @Override
    public final Object a(a_2 reader) throws IOException {
        b_2 token = reader.f();
        switch (token) {
            case i:
                reader.j();
                return null;
            case g:
                return reader.m() != 0;
            case h:
                return reader.i();
            default:
                String valueOf = String.valueOf(token);
                throw new m_2(new StringBuilder(UnityPlayerActivity.adjustValue("")).append(valueOf).toString());
        }
    }

    @Override
    public final void a(JsonWriter writer, Object obj) throws IOException {
        Boolean bool = (Boolean) obj;
        if (bool == null) {
            writer.nullValue();
        } else {
            writer.valueBoolean(bool);
        }
    }
}
