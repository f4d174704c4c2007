/*
 * Presenter that issues the unlock-related API calls through ApiClient and reports each result to
 * an UnlockCallback on the main thread. Every request is registered with addSubscription and
 * counts as successful only when its code equals ApiUrls.CODE_SUCCESS; a null body or a thrown
 * error is mapped to ERROR_CODE_REQUEST_FAILED. Several calls also update shared singletons: user
 * data goes to UserManager, the first reward task to RewardManager, and app config to
 * AdConfigHelper and ConfigManager. A failed config load switches ServerConfig to a backup host.
 * submitAdRewardAndRefresh chains into loadUserInfo to refresh the stored user.
 */
package android;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.support.armeabi.BookApplication;
import com.support.armeabi.cartoon.bean.DeblockingStatus;
import com.support.armeabi.index.entity.AppConfig;
import com.support.armeabi.task.data.RewardTask;
import com.support.armeabi.user.entity.ApiResult;
import com.support.armeabi.user.entity.UserInfo;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnlockPresenter extends BasePresenter<UnlockContract.ContractView> implements
                                                                        UnlockContract.ContractPresenter<UnlockContract.ContractView> {
    @Override
    public void loadUserInfo(UnlockCallback callback) {
        // buildParams gets the same URL the request is sent to. The request also carries
        // getRequestParams and the presenter's cache, refresh and retry flags.
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getUserInfoUrl());

        TypeToken<ResultInfo<UserInfo>> typeToken = new TypeToken<ResultInfo<UserInfo>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<UserInfo>>requestWithParams(ApiUrls.getApiUrls().getUserInfoUrl(),
                typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<UserInfo>>() {
                     @Override
                     public void onNext(ResultInfo<UserInfo> response) {
                         // A null body is reported with MSG_JSON_ERROR, and a thrown error in
                         // onError with a fixed failure text.
                         if (response != null) {
                             if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                 // Success needs a user with a non-empty id. A success code with
                                 // no such user is passed on as a failure with the server's own
                                 // code and message.
                                 if (response.getData() != null && !TextUtils.isEmpty(
                                         response.getData().getUserid())) {
                                     // The user is saved outside the callback check, so
                                     // loadUserInfo(null), as used by submitAdRewardAndRefresh,
                                     // still refreshes the stored user.
                                     UserManager.getInstance().saveUser(response.getData());
                                     if (callback != null) {
                                         callback.onSuccess(response.getData());
                                     }
                                 } else {
                                     if (callback != null) {
                                         callback.onFailure(response.getCode(), response.getMessage());
                                     }
                                 }
                             } else {
                                 if (callback != null) {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             }
                         } else {
                             if (callback != null) {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_JSON_ERROR);
                             }
                         }
                     }

                     // Empty: every outcome is handled in onNext or onError, so completion adds
                     // nothing here or in the later requests.
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, "失败：请求失败");
                         }
                     }
                 }));
    }

    @Override
    public void loadRewardTask(String category, UnlockCallback callback) {
        // Unlike the other calls, this one starts from getDefaultParams and uses request without
        // getRequestParams; category is sent as num.
        Map<String, String> params = getDefaultParams();
        params.put("num", category);

        TypeToken<ResultInfo<ResultList<RewardTask>>> typeToken = new TypeToken<ResultInfo<ResultList<RewardTask>>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<ResultList<RewardTask>>>request(ApiUrls.getApiUrls().getRewardTaskUrl(),
                typeToken.getType(), params,
                isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<ResultList<RewardTask>>>() {
                     @Override
                     public void onNext(ResultInfo<ResultList<RewardTask>> response) {
                         // The reward task in RewardManager changes only on a success code;
                         // failures leave the previous task in place.
                         if (response != null) {
                             if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                 // Only the first task in the list is kept. A missing or empty
                                 // list stores null, so a task from an earlier load does not
                                 // linger.
                                 if (response.getData() != null && response.getData().getList() != null &&
                                         response.getData().getList().size() > 0) {
                                     RewardManager.getInstance().setRewardTask(response.getData().getList().get(0));
                                 } else {
                                     RewardManager.getInstance().setRewardTask(null);
                                 }

                                 if (callback != null) {
                                     // On any success code the callback still gets the whole list
                                     // wrapper, which may be null.
                                     callback.onSuccess(response.getData());
                                 }
                             } else {
                                 if (callback != null) {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             }
                         } else {
                             if (callback != null) {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_JSON_ERROR);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             // The throwable's message is passed as is and may be null.
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, e.getMessage());
                         }
                     }
                 }));
    }

    @Override
    public void fetchDeblockStatus(String id, UnlockCallback callback) {
        // Requests the status of one book on the chapter-more URL, with a fixed type of 3.
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getChapterMoreUrl());
        params.put("book_id", id);
        params.put("type", "3");

        TypeToken<ResultInfo<DeblockingStatus>> typeToken = new TypeToken<ResultInfo<DeblockingStatus>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<DeblockingStatus>>requestWithParams(ApiUrls.getApiUrls().getChapterMoreUrl
                (), typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<DeblockingStatus>>() {
                     @Override
                     public void onNext(ResultInfo<DeblockingStatus> response) {
                         // Nothing happens without a callback, since this call stores nothing
                         // itself.
                         if (callback != null) {
                             if (response != null) {
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     // Success forwards the data even when it is null, so callers
                                     // must check it; fetchDeblockStatusDirect instead fails on
                                     // null data.
                                     callback.onSuccess(response.getData());
                                 } else {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 // A null body here gets MSG_REQUEST_FAILED, the same message as a
                                 // transport error.
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }

    @Override
    public void refreshUserWithDevice(UnlockCallback callback) {
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getGuestLoginUrl());
        // Sends UserManager's equipment value to the guest-login URL.
        params.put("equipment", UserManager.getInstance().getEquipment());

        TypeToken<ResultInfo<UserInfo>> typeToken = new TypeToken<ResultInfo<UserInfo>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<UserInfo>>requestWithParams(ApiUrls.getApiUrls().getGuestLoginUrl(),
                typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<UserInfo>>() {
                     @Override
                     public void onNext(ResultInfo<UserInfo> response) {
                         // All response handling sits inside the callback check, so with a null
                         // callback the returned user is not saved, unlike in loadUserInfo.
                         if (callback != null) {
                             if (response != null) {
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     // Any non-null user is saved, without the non-empty id check
                                     // that loadUserInfo makes.
                                     if (response.getData() != null) {
                                         UserManager.getInstance().saveUser(response.getData());
                                         callback.onSuccess(response.getData());
                                     } else {
                                         callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_JSON_ERROR);
                                     }
                                 } else {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, "失败：请求失败");
                         }
                     }
                 }));
    }

    @Override
    public void fetchDeblockStatusDirect(String bookId, UnlockCallback callback) {
        // Same book_id and type parameters as fetchDeblockStatus, but sent to the add-video-num
        // URL.
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getAddVideoNumUrl());
        params.put("book_id", bookId);
        params.put("type", "3");

        TypeToken<ResultInfo<DeblockingStatus>> typeToken = new TypeToken<ResultInfo<DeblockingStatus>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<DeblockingStatus>>requestWithParams(ApiUrls.getApiUrls()
                .getAddVideoNumUrl(), typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<DeblockingStatus>>() {

                     @Override
                     public void onNext(ResultInfo<DeblockingStatus> response) {
                         if (callback != null) {
                             if (response != null) {
                                 // A success code with null data falls into the failure branch and
                                 // reports the server's code and message.
                                 if (ApiUrls.CODE_SUCCESS == response.getCode() && response.getData() != null) {
                                     callback.onSuccess(response.getData());
                                 } else {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }

    @Override
    public void loadAppConfig(UnlockCallback callback) {
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getConfigUrl());
        // Sends the site id from CommonParamsHelper as channel. This is the only call here that
        // also subscribes on the io scheduler.
        params.put("channel", CommonParamsHelper.getCommonParamsHelper().getSiteId());

        TypeToken<ResultInfo<AppConfig>> typeToken = new TypeToken<ResultInfo<AppConfig>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<AppConfig>>request(ApiUrls.getApiUrls().getConfigUrl(),
                typeToken.getType(), params,
                isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<AppConfig>>() {
                     @Override
                     public void onNext(ResultInfo<AppConfig> response) {
                         // In onNext the host switch sits inside the callback check, so a null
                         // callback skips it there, while onError switches the host either way.
                         if (callback != null) {
                             if (response != null) {
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     // The config is applied to the ad helper, then saved with the
                                     // application context, and only then reported; a null config
                                     // counts as failure.
                                     if (response.getData() != null) {
                                         // 广告设置
                                         AdConfigHelper.getAdConfigHelper().applyConfig(response.getData());
                                         ConfigManager.getInstance()
                                                        .saveAppConfig(BookApplication.getInstance().getContext(),
                                                                response.getData());
                                         callback.onSuccess(response.getData());
                                     } else {
                                         // Every failure path switches ServerConfig to
                                         // BACKUP_HOST2 before reporting, and nothing here
                                         // switches it back on a later success.
                                         ServerConfig.getServerConfig().setCustomHost(ApiUrls.BACKUP_HOST2);
                                         callback.onFailure(response.getCode(), response.getMessage());
                                     }
                                 } else {
                                     ServerConfig.getServerConfig().setCustomHost(ApiUrls.BACKUP_HOST2);
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 ServerConfig.getServerConfig().setCustomHost(ApiUrls.BACKUP_HOST2);
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         ServerConfig.getServerConfig().setCustomHost(ApiUrls.BACKUP_HOST2);
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }

    @Override
    public void submitAdReward(String id, String chapterId, String videoNum, String adCode, UnlockCallback callback) {
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getCartoonAdvUrl());

        // Empty or null ids are sent as "0", so a call without a chapter id posts chapter_id=0.
        final String finalBookId = TextUtils.isEmpty(id) ? "0" : id;
        final String finalChapterId = TextUtils.isEmpty(chapterId) ? "0" : chapterId;
        params.put("book_id", finalBookId);
        params.put("chapter_id", finalChapterId);
        // videoNum is sent as type and adCode as mark, while ad_code itself is always the fixed
        // "0".
        params.put("type", videoNum);
        params.put("ad_source", AdConstants.AD_SOURCE);
        params.put("ad_type", AdConstants.AD_TYPE);
        params.put("ad_code", "0");
        params.put("mark", adCode);

        TypeToken<ResultInfo<ApiResult>> typeToken = new TypeToken<ResultInfo<ApiResult>>() {
        };
        // The response data is never read; only the code decides success.
        addSubscription(ApiClient.getInstance().<ResultInfo<ApiResult>>requestWithParams(ApiUrls.getApiUrls().getCartoonAdvUrl(),
                typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<ApiResult>>() {
                     @Override
                     public void onNext(ResultInfo<ApiResult> response) {
                         if (callback != null) {
                             if (response != null) {
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     // Success hands back the caller's own videoNum rather than
                                     // the response data.
                                     callback.onSuccess(videoNum);
                                 } else {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }

    @Override
    public void submitAdRewardAndRefresh(String id, String chapterId, String videoNum, String adCode, UnlockCallback
            callback) {
        // Builds the same parameters as submitAdReward but posts them to the chapter-adv URL.
        Map<String, String> params = buildParams(ApiUrls.getApiUrls().getChapterAdvUrl());

        final String finalBookId = TextUtils.isEmpty(id) ? "0" : id;
        final String finalChapterId = TextUtils.isEmpty(chapterId) ? "0" : chapterId;
        params.put("book_id", finalBookId);
        params.put("chapter_id", finalChapterId);
        params.put("type", videoNum);
        params.put("ad_source", AdConstants.AD_SOURCE);
        params.put("ad_type", AdConstants.AD_TYPE);
        params.put("ad_code", "0");
        params.put("mark", adCode);

        TypeToken<ResultInfo<ApiResult>> typeToken = new TypeToken<ResultInfo<ApiResult>>() {
        };
        addSubscription(ApiClient.getInstance().<ResultInfo<ApiResult>>requestWithParams(ApiUrls.getApiUrls().getChapterAdvUrl(),
                typeToken.getType(), params,
                getRequestParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<ApiResult>>() {
                     @Override
                     public void onNext(ResultInfo<ApiResult> response) {
                         // As in most calls here, a null callback skips everything, including the
                         // user refresh.
                         if (callback != null) {
                             if (response != null) {
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     // Starts a user refresh with no callback, which still saves
                                     // the user, then reports success at once without waiting for
                                     // that refresh.
                                     loadUserInfo(null);
                                     callback.onSuccess(videoNum);
                                 } else {
                                     callback.onFailure(response.getCode(), response.getMessage());
                                 }
                             } else {
                                 callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {
                         if (callback != null) {
                             callback.onFailure(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }
}
