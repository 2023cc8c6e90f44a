/*
 * Chooses a template id for a campaign.
 */
package com.mbridge.msdk.foundation.same;

import com.mbridge.msdk.foundation.entity.CampaignEx;

public class TemplateUtil {
    /** The template a reward campaign is shown with, or -1 when it names none. */
    public static int getTemplateType(CampaignEx campaign, int templateId) {
        // Example: (campaign, 5) gives 5, while (campaign, 0) or (null, 5) gives -1.
        return campaign != null && templateId > 0 ? templateId : -1;
    }
}
