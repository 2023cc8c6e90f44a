/*
 * Picks a template handler for a reward ad and routes touches on its views. init builds the
 * template once: the primary host is tried only in single-process mode with template type 4,
 * otherwise, or if that yields null, the fallback host is used. Once a template exists,
 * dispatchTouch turns touches on the title, icon, button or description into onAction calls and
 * drops all others. Without one, which includes any call before init, each touch goes to onTouch.
 */
package com.bytedance.sdk.openadsdk.component.reward.rewardstate;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.interaction.click.ClickPoint;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessFlags;
import com.bytedance.sdk.openadsdk.template.view.handler.TemplateHandler;
import com.bytedance.sdk.openadsdk.template.view.handler.TemplateHandlerFactory;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class RewardTouchHandler {
    private final AdInfo model;
    private final String slotId;
    private final RewardContext rewardContext;
    // 缓存模板视图，避免重复创建
    TemplateHandler templateView;

    /**
     * Guards init so the template is created at most once per handler.
     */
    private boolean initialized;

    public RewardTouchHandler(RewardContext rewardContext) {
        this.rewardContext = rewardContext;
        this.model = rewardContext.adInfo;
        this.slotId = rewardContext.slotId;
    }

    private void createTemplate() {
        // 尝试创建模板视图
        if (!MultiProcessFlags.isMultiProcess() && model.getTemplateType() == 4) {
            templateView = TemplateHandlerFactory.create(rewardContext.primaryHost, model, slotId);
        }

        // 如果模板创建失败, 使用default
        if (templateView == null) {
            // The factory may return null here too, which leaves dispatchTouch forwarding raw
            // touches.
            templateView = TemplateHandlerFactory.create(rewardContext.fallbackHost, model, slotId);
        }
    }

    public TemplateHandler getTemplateView() {
        return templateView;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        createTemplate();
    }

    public void dispatchTouch(View view, float x, float y, float rawX, float rawY,
                              SparseArray<ClickPoint> clickPoints,
                              int key, int clickTimeDiff, int directLandingType,
                              TouchListener listener) {
        // With a template, touches on views other than the four checked below produce no callback.
        if (templateView != null) {
            int id = view.getId();
            if (id == ViewIds.titleId) {
                listener.onAction(UnityPlayerActivity.adjustValue(""), null);
                return;
            }

            if (id == ViewIds.iconId) {
                listener.onAction(UnityPlayerActivity.adjustValue(""), null);
                return;
            }

            if (id == ViewIds.buttonId) {
                listener.onAction(UnityPlayerActivity.adjustValue(""), null);
                return;
            }

            if (id == ViewIds.descriptionId) {
                listener.onAction(UnityPlayerActivity.adjustValue(""), null);
                return;
            }

            return;
        }

        listener.onTouch(view, x, y, rawX, rawY, clickPoints, key, clickTimeDiff, directLandingType);
    }

    public void destroy() {
        // The field and initialized are not reset, so init after destroy will not rebuild the
        // template.
        if (templateView != null) {
            templateView.release();
        }
    }

    public interface TouchListener {
        void onTouch(View view, float x, float y, float rawX, float rawY,
                 SparseArray<ClickPoint> clickPoints,
                 int key, int clickTimeDiff, int directLandingType);

        void onAction(String action, JSONObject extraInfo);
    }
}
