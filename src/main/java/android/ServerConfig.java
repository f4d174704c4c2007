package android;

import android.text.TextUtils;

public class ServerConfig {

    public static volatile ServerConfig instance;

    public String customHost;
    public String defaultHost;

    public ServerConfig() {
        defaultHost = "api.host.example";
    }

    public static ServerConfig getServerConfig() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }


    public String getHost() {
        if (!TextUtils.isEmpty(getCustomHost())) {
            return getCustomHost();
        }
        return defaultHost;
    }

    public String getBaseUrl() {

        if (!TextUtils.isEmpty(getCustomHost())) {
            return "http://" + getCustomHost() + "/api/";
        }
        return "http://" + defaultHost + "/api/";
    }

    public String getCustomHost() {
        return customHost;
    }

    /**
     * Setting null or "" makes getHost and getBaseUrl use the default host again on their next
     * call.
     */
    public void setCustomHost(String customHost) {
        this.customHost = customHost;
    }
}
