package android;

/**
 * VIP is offered when the app config says so; it is bought on the charge screen (route 102).
 */
public class VipManager {

    public static volatile VipManager instance;

    public static VipManager getInstance() {
        if (instance == null) {
            synchronized (VipManager.class) {
                if (instance == null) {
                    instance = new VipManager();
                }
            }
        }
        return instance;
    }

    public boolean isVipEnabled() {
        return "1".equals(ConfigManager.getInstance().getAppConfig().getVip_offon());
    }

    public void showVip() {
        Navigator.openUrl(ConfigManager.getInstance().getAppConfig().getScheme() + "://jump?type=102");
    }
}
