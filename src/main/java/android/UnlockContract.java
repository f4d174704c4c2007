/*
 * Contract of the unlock requests: the Presenter methods load the user, app config, reward tasks
 * and unlock status, and submit ad rewards, each taking an UnlockCallback for its answer; the View
 * adds nothing beyond the shared error callbacks.
 */
package android;

public interface UnlockContract {

    interface ContractView extends MvpContracts.ErrorView {
    }

    interface ContractPresenter<V> extends MvpContracts.MvpPresenter<V> {
        void loadUserInfo(UnlockCallback callback);

        void loadRewardTask(String category, UnlockCallback callback);

        void fetchDeblockStatus(String id, UnlockCallback callback);

        void refreshUserWithDevice(UnlockCallback callback);

        void fetchDeblockStatusDirect(String bookId, UnlockCallback callback);

        void loadAppConfig(UnlockCallback callback);

        void submitAdReward(String id, String chapterId, String videoNum, String adCode, UnlockCallback callback);

        void submitAdRewardAndRefresh(String id, String chapterId, String videoNum, String adCode, UnlockCallback callback);
    }
}
