/*
 * Presenter for a price view with two independent jobs. calculatePrice resets the price text,
 * turns the given book info into a number on an io thread through ConfigManager.parsePrice, and
 * hands it to the view on the main thread. requestUnlock fetches the user profile, stores it on
 * success, and reports either success or an error code and message to the view. The loading flag
 * guards it so only one request runs at a time. Every subscription goes through addSubscription,
 * and the view is null-checked at each use because results arrive later.
 */
package android;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.support.armeabi.user.entity.UserInfo;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PricePresenter extends BasePresenter<PriceContract.PriceContractView> implements
                                                                                  PriceContract.PriceContractPresenter<PriceContract.PriceContractView> {
    @Override
    public void calculatePrice(String bookInfo) {
        if (view != null) {
            // Shown as a placeholder until the parsed price arrives.
            view.setPriceText("0");
        }

        addSubscription(Observable.just(bookInfo).map(new Func1<String, Double>() {
            @Override
            public Double call(String s) {
                return convertPrice(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Double>() {
            @Override
            public void call(Double price) {
                if (view != null) {
                    view.showPrice(price);
                }
            }

        }));
    }

    @Override
    public void requestUnlock(String bookId) {
        // Re-entry guard: the flag is set just below and cleared in onNext, onCompleted and
        // onError, so any terminal event releases it.
        if (isLoading()) {
            return;
        }

        loading = true;

        if (view != null) {
            view.setPriceText(bookId);
        }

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
                         loading = false;
                         if (view != null) {
                             if (response != null) {
                                 // Success needs both the success code and a user with a non-empty
                                 // id. A success code without such a user is reported as an error
                                 // with the server's code and message.
                                 if (ApiUrls.CODE_SUCCESS == response.getCode()) {
                                     if (response.getData() != null && !TextUtils.isEmpty(
                                             response.getData().getUserid())) {
                                         UserManager.getInstance().saveUser(response.getData());
                                         view.showUserSuccess(bookId, response.getData());
                                     } else {
                                         view.showError(bookId, response.getCode(), response.getMessage());
                                     }
                                 } else {
                                     view.showError(bookId, response.getCode(), response.getMessage());
                                 }
                             } else {
                                 // A null body is reported as a parse error, while a transport
                                 // failure in onError gets the request-failed message.
                                 view.showError(bookId, ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_JSON_ERROR);
                             }
                         }
                     }

                     @Override
                     public void onCompleted() {
                         loading = false;
                     }

                     @Override
                     public void onError(Throwable e) {
                         loading = false;
                         if (view != null) {
                             view.showError(bookId, ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                         }
                     }
                 }));
    }

    /**
     * Delegates with a fixed second argument of 3; the result is boxed to Double in the map step.
     */
    private double convertPrice(String bookInfo) {
        return ConfigManager.getInstance().parsePrice(bookInfo, 3);
    }
}
