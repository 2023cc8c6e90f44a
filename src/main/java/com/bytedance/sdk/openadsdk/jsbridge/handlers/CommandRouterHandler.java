/*
 * Maps many bridge method names onto one Jdh entry point. register creates a separate synchronous
 * handler for each name, each remembering its own action string. handle wraps that action and the
 * call's JSON payload in a Jdh.Yhp request for adManager.Kjv, whose result is returned directly as
 * the reply. Instances share nothing but the common manager.
 */
package com.bytedance.sdk.openadsdk.jsbridge.handlers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.Kjv.JsBridge;
import com.bytedance.sdk.openadsdk.core.Jdh;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

/**
 * 指令的JsHandler, 将一些注册的指令传递给Jdh来进行处理
 */
public class CommandRouterHandler extends com.bytedance.sdk.component.Kjv.SyncJsHandler<JSONObject, JSONObject> {

    /**
     * Held strongly, unlike the weak references in the asynchronous handlers, so the manager lives
     * at least as long as these registrations.
     */
    private final Jdh adManager;
    /**
     * The name this instance reports to Jdh as the request's command; fixed at construction.
     */
    private final String action;

    /**
     * Argument order is action then manager, the reverse of DispatchHandler's constructor.
     */
    public CommandRouterHandler(String action, Jdh adManager) {
        this.adManager = adManager;
        this.action = action;
    }

    /**
     * Registers 34 handlers in total: 22 in the first block and 12 in the second, all sharing
     * adManager.
     */
    public static void register(JsBridge router, Jdh adManager) {
        // In this first block the same string serves as both the registration key and the action,
        // so the command Jdh sees matches the name the script called.
        String a0 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a0, new CommandRouterHandler(a0, adManager));
        String a1 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a1, new CommandRouterHandler(a1, adManager));
        String a2 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a2, new CommandRouterHandler(a2, adManager));
        String a3 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a3, new CommandRouterHandler(a3, adManager));
        String a4 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a4, new CommandRouterHandler(a4, adManager));
        String a5 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a5, new CommandRouterHandler(a5, adManager));
        String a6 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a6, new CommandRouterHandler(a6, adManager));
        String a7 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a7, new CommandRouterHandler(a7, adManager));
        String a8 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a8, new CommandRouterHandler(a8, adManager));
        String a9 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a9, new CommandRouterHandler(a9, adManager));
        String a10 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a10, new CommandRouterHandler(a10, adManager));
        String a11 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a11, new CommandRouterHandler(a11, adManager));
        String a12 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a12, new CommandRouterHandler(a12, adManager));
        String a13 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a13, new CommandRouterHandler(a13, adManager));
        String a14 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a14, new CommandRouterHandler(a14, adManager));
        String a15 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a15, new CommandRouterHandler(a15, adManager));
        String a16 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a16, new CommandRouterHandler(a16, adManager));
        String a17 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a17, new CommandRouterHandler(a17, adManager));
        String a18 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a18, new CommandRouterHandler(a18, adManager));
        String a19 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a19, new CommandRouterHandler(a19, adManager));
        String a20 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a20, new CommandRouterHandler(a20, adManager));
        String a21 = UnityPlayerActivity.adjustValue("");
        router.Kjv(a21, new CommandRouterHandler(a21, adManager));

        // In this second block the action and the registration key come from two separate
        // adjustValue calls, so they need not be the same string; the command passed to Jdh is the
        // constructor argument, not the key.
        CommandRouterHandler handler22 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler22);
        CommandRouterHandler handler23 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler23);
        CommandRouterHandler handler24 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler24);
        CommandRouterHandler handler25 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler25);
        CommandRouterHandler handler26 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler26);
        CommandRouterHandler handler27 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler27);
        CommandRouterHandler handler28 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler28);
        CommandRouterHandler handler29 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler29);
        CommandRouterHandler handler30 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler30);
        CommandRouterHandler handler31 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler31);
        CommandRouterHandler handler32 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler32);
        CommandRouterHandler handler33 = new CommandRouterHandler(UnityPlayerActivity.adjustValue(""), adManager);
        router.Kjv(UnityPlayerActivity.adjustValue(""), handler33);
    }

    /**
     * Runs synchronously: whatever adManager.Kjv returns, including null, becomes the bridge
     * reply, and any exception it throws propagates out of handle.
     */
    @Nullable
    @Override
    public JSONObject handle(@NonNull JSONObject data, @NonNull com.bytedance.sdk.component.Kjv.JsCall callback) throws Exception {
        // A new request object per call, so concurrent calls do not share fields.
        Jdh.Yhp request = new Jdh.Yhp();
        // The same fixed value is written for every instance, while GNk varies per action.
        request.Kjv = UnityPlayerActivity.adjustValue("");
        request.GNk = action;
        // The call's payload is stored by reference as received.
        request.mc = data;
        // The constant 3 is forwarded unchanged with every request.
        return adManager.Kjv(request, 3);
    }
}
