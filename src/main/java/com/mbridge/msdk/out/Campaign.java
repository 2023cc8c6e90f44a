package com.mbridge.msdk.out;

import java.io.Serializable;

/** The public face of an ad that the game receives; CampaignEx holds its fields. */
public class Campaign implements Serializable {
}
