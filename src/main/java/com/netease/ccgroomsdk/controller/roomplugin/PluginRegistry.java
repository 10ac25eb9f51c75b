/*
 * Fills a PluginManager with the standard set of room plugins in one fixed chain. Most plugins are
 * always added. Others are added only when a ChannelInfo2 flag or FeatureConfig allows them. Each
 * call to registerPlugin loads its plugin immediately, so loadPlugin runs in the order written
 * here, even though later events reach plugins in HashMap order.
 */
package com.netease.ccgroomsdk.controller.roomplugin;

import androidx.annotation.NonNull;

import com.netease.ccgroomsdk.activity.room.ActivityWebPlugin;
import com.netease.ccgroomsdk.activity.room.AnchorGiftPlugin;
import com.netease.ccgroomsdk.activity.room.AnchorInfo;
import com.netease.ccgroomsdk.activity.room.AnywhereBrowserPlugin;
import com.netease.ccgroomsdk.activity.room.AuditoriumPlugin;
import com.netease.ccgroomsdk.activity.room.ChatInputPlugin;
import com.netease.ccgroomsdk.activity.room.CommonLoadWebPagePlugin;
import com.netease.ccgroomsdk.activity.room.ComboBallistPlugin;
import com.netease.ccgroomsdk.activity.room.DanmakuPlugin;
import com.netease.ccgroomsdk.activity.room.GameBannerEffectPlugin;
import com.netease.ccgroomsdk.activity.room.GameCareController;
import com.netease.ccgroomsdk.activity.room.GiftSvgaEffectPlugin;
import com.netease.ccgroomsdk.activity.room.LandscapePlugin;
import com.netease.ccgroomsdk.activity.room.MatchPlugin;
import com.netease.ccgroomsdk.activity.room.MicStatePlugin;
import com.netease.ccgroomsdk.activity.room.OverlayPlugin;
import com.netease.ccgroomsdk.activity.room.RoomGiftPlugin;
import com.netease.ccgroomsdk.activity.room.RoomLiveTitlePlugin;
import com.netease.ccgroomsdk.activity.room.RoomTopPlugin;
import com.netease.ccgroomsdk.activity.room.RoomVideoPlugin;
import com.netease.ccgroomsdk.activity.room.RoomVideoTouchPlugin;
import com.netease.ccgroomsdk.activity.room.SmallGiftPlugin;
import com.netease.ccgroomsdk.activity.room.SystemUiPlugin;
import com.netease.ccgroomsdk.activity.room.UserAvatarPlugin;
import com.netease.ccgroomsdk.activity.room.VideoNoWifiPlugin;
import com.netease.ccgroomsdk.activity.room.VideoQualityPlugin;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.FeatureConfig;

/**
 * 统一管理所有的plugin
 */
class PluginRegistry {

	/**
	 * Adds plugins to the given manager and returns that same manager, so registerDefaultPlugins
	 * can keep chaining.
	 */
	static PluginManager registerPlugins(@NonNull PluginManager pluginManager) {
		// The chain registers 26 plugins: 17 always and 9 behind a condition. The string keys are
		// lookup names only and are not the classes' own names. For example, LandscapePlugin is
		// stored under "...RoomDirectionPlugin" and OverlayPlugin under
		// "...RoomAuxiliaryInfoPlugin", so getPlugin callers must use these exact strings. Each
		// conditional plugin is constructed before registerPluginIf checks its flag, so its
		// constructor runs even when the plugin is dropped. ChannelInfo2.allowGiftEffects alone
		// gates the SVGA gift effect, SVGA banner effect and combo plugins. The flags are read
		// once, when this method runs, so changing them later does not add or remove plugins.
		pluginManager.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin", new RoomVideoPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoNoWifiPlugin", new VideoNoWifiPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.VideoQualityPlugin", new VideoQualityPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomDirectionPlugin", new LandscapePlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomMsgPlugin", new ChatInputPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomMicPlugin", new MicStatePlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomLiveInfoPlugin", new RoomLiveTitlePlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomAnchorInfoPlugin", new AnchorInfo())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomGesturePlugin", new RoomVideoTouchPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomDanmakuPlugin", new DanmakuPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomSmallGiftMsgPlugin", new SmallGiftPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomAuxiliaryInfoPlugin", new OverlayPlugin())
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.AnchorCarePlugin", new GameCareController(), ChannelInfo2.anchorCareEnabled)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.UInfoPlugin", new UserAvatarPlugin(), ChannelInfo2.userInfoEnabled)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.RoomAuditoriumPlugin", new AuditoriumPlugin(), ChannelInfo2.auditoriumEnabled)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.RoomGiftPlugin", new RoomGiftPlugin(), ChannelInfo2.showGift)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.SVGAGiftEffectPlugin", new GiftSvgaEffectPlugin(), ChannelInfo2.allowGiftEffects)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.SVGABannerEffectPlugin", new GameBannerEffectPlugin(), ChannelInfo2.allowGiftEffects)
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.ComboEffectPlugin", new ComboBallistPlugin(), ChannelInfo2.allowGiftEffects)
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomNotchCompatPlugin", new RoomTopPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomSystemUiPlugin", new SystemUiPlugin())
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.ActivityPlugin",new ActivityWebPlugin(), FeatureConfig.isWebPluginEnabled())
				.registerPluginIf("com.netease.ccgroomsdk.activity.plugin.AnchorGiftPlugin", new AnchorGiftPlugin(), ChannelInfo2.anchorGiftEnabled)
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.CommonLoadWebPagePlugin", new CommonLoadWebPagePlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.AnywhereBrowserPlugin", new AnywhereBrowserPlugin())
				.registerPlugin("com.netease.ccgroomsdk.activity.plugin.MatchPlugin", new MatchPlugin());

		// Returns the same manager it was given, with the registered plugins already loaded.
		return pluginManager;
	}
}
