package com.bykv.vk.openvk.Kjv.Kjv.Kjv.Yhp;

/** Key of one video load session (a player's load); compared by identity. */
public class VideoLoadKey {
}
