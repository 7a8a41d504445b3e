/*
 * Declares no members, so every behavior of this service comes from VideoDLProxyService.
 */
package com.ixrovo.video.launcher.service;

import com.ixrovo.video.launcher.dynamicload.proxy.service.VideoDLProxyService;

public class RoomChatProxyService extends VideoDLProxyService {
}
