package com.bytedance.sdk.component.kU.GNk.Kjv.Kjv;

import android.util.Log;

import com.bytedance.sdk.component.kU.GNk_2;
import com.bytedance.sdk.component.utils.RDh;
import com.unity3d.player.UnityPlayerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class Yhp implements GNk_2 {
    private long Kjv_4;
    private Kjv Yhp;

    public Yhp(final File directory, final long maxSize, ExecutorService executor) {
        this.Kjv_4 = maxSize;

        try {
            this.Yhp = Kjv.Kjv(directory, 20210302, 1, maxSize, executor);
        } catch (IOException e) {
            Log.w(UnityPlayerActivity.adjustValue(""), e.toString());
        }
    }

    public boolean GNk(String key) {
        // The cache stays null when opening it failed in the constructor.
        if (this.Yhp == null) {
            return false;
        }

        Kjv.GNk snapshot = null;

        boolean found;
        try {
            snapshot = this.Yhp.Kjv(key);
            found = snapshot != null;
        } catch (IOException e) {
            Log.w(UnityPlayerActivity.adjustValue(""), e.getMessage());
            return false;
        } finally {
            RDh.Kjv(snapshot);
        }

        return found;
    }

    @Override
    public InputStream Kjv(String key) {
        if (this.Yhp == null) {
            return null;
        } else {
            try {
                Kjv.GNk snapshot = this.Yhp.Kjv(key);
                if (snapshot != null) {
                    return snapshot.Kjv(0);
                }
            } catch (IOException e) {
                Log.w(UnityPlayerActivity.adjustValue(""), e.getMessage());
            }

            return null;
        }
    }

    @Override
    public Object Kjv(Object key) {
        return this.Yhp((String) key);
    }

    @Override
    public boolean Kjv(String key, byte[] data) {
        String tag = UnityPlayerActivity.adjustValue("");
        if (this.Yhp != null && data != null && key != null) {
            Kjv.Kjv_2 editor = null;
            OutputStream out = null;

            try {
                editor = this.Yhp.Yhp(key);
                String message = UnityPlayerActivity.adjustValue("");
                if (editor == null) {
                    Log.w(tag, message + key + UnityPlayerActivity.adjustValue(""));
                    return false;
                }

                out = editor.Kjv(0);
                // The editor hands out this shared stream when the entry cannot be written.
                if (out == Kjv.GNk) {
                    Log.w(tag, message + key + UnityPlayerActivity.adjustValue(""));
                    editor.Yhp();
                    return false;
                }

                out.write(data);
                editor.Kjv();
                this.Yhp.Kjv();
                return true;
            } catch (IOException e) {
                Log.w(tag, e.toString());
                if (editor != null) {
                    try {
                        editor.Yhp();
                    } catch (IOException ignored) {
                    }
                }
                return false;
            } finally {
                RDh.Kjv(out);
            }
        }

        return false;
    }

    @Override
    public boolean Yhp(Object key) {
        return this.GNk((String) key);
    }

    public byte[] Yhp(String key) {
        if (this.Yhp != null && key != null) {
            InputStream in = null;
            ByteArrayOutputStream out = null;

            try {
                Kjv.GNk snapshot = this.Yhp.Kjv(key);
                if (snapshot == null) {
                    return null;
                }

                in = snapshot.Kjv(0);
                if (in != null) {
                    out = new ByteArrayOutputStream();

                    int read;
                    for (byte[] buffer = new byte[1024]; (read = in.read(buffer)) != -1; out.write(buffer, 0, read)) {
                    }
                }

                return out.toByteArray();
            } catch (IOException e) {
                Log.w(UnityPlayerActivity.adjustValue(""), e.toString());
                return null;
            } finally {
                RDh.Kjv(in);
                RDh.Kjv(out);
            }
        } else {
            return null;
        }
    }
}
