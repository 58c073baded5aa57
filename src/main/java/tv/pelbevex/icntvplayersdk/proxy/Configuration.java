package tv.pelbevex.icntvplayersdk.proxy;

/**
 * Settings of the player SDK read by CDNScheduler: the dispatch service address, the app key and
 * the channel id. Empty until the host sets them; an empty dispatch address makes CDNScheduler use
 * its default.
 */
public class Configuration {
    private static final Configuration INSTANCE = new Configuration();
    private String cdnDispatchUrl = "";
    private String appKey = "";
    private String channelId = "";

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public String getCdnDispatchUrl() {
        return cdnDispatchUrl;
    }

    public void setCdnDispatchUrl(String cdnDispatchUrl) {
        this.cdnDispatchUrl = cdnDispatchUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
