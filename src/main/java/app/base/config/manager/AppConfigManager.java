/*
 * Process-wide holder of the loaded AppConfigBean; getAppConfig returns null until setAppConfig
 * runs.
 */
package app.base.config.manager;

import com.aligames.splash.bean.AppConfigBean;

/**
 * Holds the app config once it is loaded.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    /**
     * Volatile so that a config set on one thread is seen by readers on other threads.
     */
    private volatile AppConfigBean appConfig;

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfigBean getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigBean appConfig) {
        this.appConfig = appConfig;
    }
}
