package com.netease.ps.gamecenter;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The game center's data: the home page (games, tools, banners), apps with their screenshots and
 * videos, and the index the server answers (ServerApi.parseIndex).
 */
public class DataStructure {

    public static class AppInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String name;
        public String packageName;
        public String iconUrl;
        public String localIcon;
        public boolean isLandscape;
        public String intro;
        public String latestActivity;
        public String desc;
        public String downloadTips;
        public String downloadUrl;
        public String visitUrl;
        public String extraInfo;
        public ArrayList<ScreenshotInfo> screenshots = new ArrayList<>();
        public ArrayList<VideoInfo> videos = new ArrayList<>();
        public VideoConfig videoConfig = new VideoConfig();

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof AppInfo)) {
                return false;
            }
            AppInfo other = (AppInfo) o;
            return TextUtils.equals(packageName, other.packageName) && TextUtils.equals(name, other.name)
                    && TextUtils.equals(iconUrl, other.iconUrl) && TextUtils.equals(latestActivity, other.latestActivity);
        }

        @Override
        public int hashCode() {
            return packageName == null ? 0 : packageName.hashCode();
        }
    }

    public static class ScreenshotInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String previewUrl;
        public boolean isLandscape;

        public ScreenshotInfo(String previewUrl, boolean isLandscape) {
            this.previewUrl = previewUrl;
            this.isLandscape = isLandscape;
        }
    }

    public static class VideoInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String coverUrl;
        public String videoUrl;
        /** The lower quality stream (null when there is none). */
        public String videoLoUrl;
        /** The picture shown after the last video. */
        public String finaleUrl;
        /** Mode 1 of the server: the video starts playing by itself. */
        public boolean autoStart;
        public boolean landscape;

        public VideoInfo(String coverUrl, String videoUrl, String videoLoUrl, String finaleUrl, boolean autoStart, boolean landscape) {
            this.coverUrl = coverUrl;
            this.videoUrl = videoUrl;
            this.videoLoUrl = videoLoUrl == null ? videoUrl : videoLoUrl;
            this.finaleUrl = finaleUrl;
            this.autoStart = autoStart;
            this.landscape = landscape;
        }
    }

    public static class VideoConfig implements Serializable {
        private static final long serialVersionUID = 1L;
        public int width = 16;
        public int height = 9;
    }

    /** A recommendation of the index: action "reference" names an app (target), else it opens url. */
    public static class RecommendInfo {
        public String action;
        public String imageUrl;
        public String target;
        public String url;
    }

    public static class IndexData {
        public String version;
        public ArrayList<AppInfo> applications;
        public ArrayList<AppInfo> gameTools;
        public ArrayList<RecommendInfo> recommendations;
    }

    /** A home banner: type "reference" opens the app named appName (else url), other types open url. */
    public static class BannerInfo {
        public String type;
        public String appName;
        public String url;
        public String imageUrl;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof BannerInfo)) {
                return false;
            }
            BannerInfo other = (BannerInfo) o;
            return TextUtils.equals(type, other.type) && TextUtils.equals(appName, other.appName)
                    && TextUtils.equals(url, other.url) && TextUtils.equals(imageUrl, other.imageUrl);
        }

        @Override
        public int hashCode() {
            return imageUrl == null ? 0 : imageUrl.hashCode();
        }
    }

    public static class HomeData {
        public String version;
        public String serverUrl;
        public ArrayList<AppInfo> games = new ArrayList<>();
        public ArrayList<AppInfo> tools = new ArrayList<>();
        public ArrayList<BannerInfo> banners = new ArrayList<>();

        /** The game or tool of that package, or null. */
        public AppInfo findApp(String packageName) {
            for (AppInfo app : games) {
                if (TextUtils.equals(app.packageName, packageName)) {
                    return app;
                }
            }
            for (AppInfo app : tools) {
                if (TextUtils.equals(app.packageName, packageName)) {
                    return app;
                }
            }
            return null;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof HomeData)) {
                return false;
            }
            HomeData other = (HomeData) o;
            return TextUtils.equals(version, other.version) && TextUtils.equals(serverUrl, other.serverUrl)
                    && games.equals(other.games) && tools.equals(other.tools) && banners.equals(other.banners);
        }

        @Override
        public int hashCode() {
            return version == null ? 0 : version.hashCode();
        }

        /** The home page of a server index: its apps are the games, its game tools the tools, its recommendations the banners. */
        public static HomeData fromIndex(IndexData index, String serverUrl) {
            HomeData data = new HomeData();
            data.version = index.version;
            data.serverUrl = serverUrl;
            data.games.addAll(index.applications);
            data.tools.addAll(index.gameTools);
            for (RecommendInfo rec : index.recommendations) {
                BannerInfo banner = new BannerInfo();
                banner.type = rec.action;
                banner.appName = rec.target;
                banner.url = rec.url;
                banner.imageUrl = rec.imageUrl;
                data.banners.add(banner);
            }
            return data;
        }
    }
}
