/*
 * Holds the server's switches for ads and comments in one static instance that load replaces only
 * on success, so callers should call getAppConfig each time rather than keep the object.
 */
package com.lanlatra.repository.bean;

import app.novel.basic.network.Api;

/**
 * The app config from the server: which ads and features are on.
 */
public class AppConfig {

    /**
     * Before any successful load, every flag is false except commentOpen, and both ad names are
     * null.
     */
    private static AppConfig current = new AppConfig();

    private boolean downloadAdEnabled;
    private boolean detailAdOpen;
    private boolean commentOpen = true;
    private String adPlatform;
    private String adProvider;

    public static AppConfig getAppConfig() {
        return current;
    }

    /**
     * Asks the server for the config; until it answers (or when it fails) the last one stays.
     */
    public static void load() {
        Api.INSTANCE.<AppConfig>get("api/config", AppConfig.class).subscribe(config -> current = config, error -> { });
    }

    public boolean isDownloadAdEnabled() {
        return downloadAdEnabled;
    }

    public boolean isDetailAdOpen() {
        return detailAdOpen;
    }

    public boolean isCommentOpen() {
        return commentOpen;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdProvider() {
        return adProvider;
    }
}
