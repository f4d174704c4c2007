/*
 * Holds the current user in memory, loading it from prefs on first read and writing both on save,
 * and derives ids, flags and counts from it with defaults when there is no user. The device id is
 * created once and reused by every id getter. The request methods pass straight to one shared
 * UnlockPresenter, so callers get results only through their UnlockCallback.
 */
package android;

import com.google.gson.Gson;
import com.support.armeabi.user.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The signed-in (guest) user, kept in prefs between starts, and the user's requests, which all go
 * through UnlockPresenter.
 */
public class UserManager {

    public static volatile UserManager instance;
    public UserInfo user;
    /**
     * One presenter instance serves every request made through this manager.
     */
    public UnlockPresenter presenter = new UnlockPresenter();

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void saveUser(UserInfo user) {
        // Memory and prefs are both updated, so later getUser calls and later starts see the same
        // user.
        this.user = user;
        PrefsHelper.getInstance().putString("user", new Gson().toJson(user));
    }

    public UserInfo getUser() {
        if (user == null) {
            // Gson returns null for a null string, so with nothing saved this stays null and prefs
            // are read again on the next call.
            user = new Gson().fromJson(PrefsHelper.getInstance().getString("user", null), UserInfo.class);
        }
        return user;
    }

    public String getUserId() {
        return getUser() == null ? null : getUser().getUserid();
    }

    public String getAvatar() {
        return getUser() == null ? null : getUser().getAvatar();
    }

    public boolean isVip() {
        // Only the exact string "1" counts; "true", "01" or null give false.
        return getUser() != null && "1".equals(getUser().getIs_vip());
    }

    public boolean isSuperUser() {
        return getUser() != null && "1".equals(getUser().getIs_super());
    }

    public String getUnlockCount() {
        // A missing user or count reads as "0", so callers always get a number string.
        return getUser() == null || getUser().getUnlock_num() == null ? "0" : getUser().getUnlock_num();
    }

    public String getUnlockTarget() {
        return getUser() == null || getUser().getUnlock_target() == null ? "0" : getUser().getUnlock_target();
    }

    /**
     * A random id made on the first start and kept; it stands for the device in every request.
     */
    public String getDeviceId() {
        String deviceId = PrefsHelper.getInstance().getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            PrefsHelper.getInstance().putString("device_id", deviceId);
        }
        return deviceId;
    }

    public String getImei() {
        return getDeviceId();
    }

    public String getEquipment() {
        return getDeviceId();
    }

    /**
     * No advertising id provider is built in.
     */
    public String getOaid() {
        return "";
    }

    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // userid is added only when known; otherwise the map is empty and never holds a null
        // value.
        if (getUserId() != null) {
            params.put("userid", getUserId());
        }
        return params;
    }

    public void login(UnlockCallback callback) {
        // No credentials are taken; it calls the presenter's refreshUserWithDevice.
        presenter.refreshUserWithDevice(callback);
    }

    public void refreshUnlockState(UnlockCallback callback) {
        presenter.loadUserInfo(callback);
    }

    public void loadAppConfig(UnlockCallback callback) {
        presenter.loadAppConfig(callback);
    }

    public void loadRewardTask(String category, UnlockCallback callback) {
        presenter.loadRewardTask(category, callback);
    }

    public void fetchDeblockStatus(String bookId, UnlockCallback callback) {
        presenter.fetchDeblockStatus(bookId, callback);
    }

    /**
     * Counts one watched video for the book; the answer is the book's new unlock status.
     */
    public void submitUnlock(String bookId, UnlockCallback callback) {
        presenter.fetchDeblockStatusDirect(bookId, callback);
    }

    public void reportAdUnlock(String bookId, String chapterId, String position, String adCode, UnlockCallback callback) {
        // The position argument is passed as the presenter's videoNum parameter.
        presenter.submitAdReward(bookId, chapterId, position, adCode, callback);
    }

    public void reportChapterAdUnlock(String bookId, String chapterId, String position, String adCode, UnlockCallback callback) {
        // Same arguments as reportAdUnlock, but through the presenter's submitAdRewardAndRefresh.
        presenter.submitAdRewardAndRefresh(bookId, chapterId, position, adCode, callback);
    }
}
