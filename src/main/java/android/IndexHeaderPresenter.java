/*
 * Loads the index header data for an attached view. getHeader does nothing without a view or while
 * a request is running. Otherwise it sets loading, shows the loading state, requests the
 * index-cover URL on the io scheduler and delivers the result on the main thread. The subscription
 * is registered so that detachView can cancel it. Success with data goes to showHeader; success
 * without data gives -2 with the configured empty text; any other code is shown with the server's
 * message; a null result or an error gives -1 with the request-failed message.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.support.armeabi.cartoon.bean.IndexHeader;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexHeaderPresenter
        extends BasePresenter<IndexHeaderContracts.IndexHeaderView>
        implements IndexHeaderContracts.Presenter<IndexHeaderContracts.IndexHeaderView> {

    @Override
    public void getHeader() {
        if (view == null) {
            return;
        }

        // Prevents a second request while one is running. The flag is cleared in onNext, onError
        // and onCompleted, and also by detachView.
        if (isLoading()) {
            return;
        }

        loading = true;
        view.showLoading();

        // Sends only userid (when known) and imeil, not CommonParamsHelper's parameters.
        Map<String, String> params = getDefaultParams();

        // The anonymous TypeToken subclass captures the generic type, so Gson parses the body as
        // ResultInfo<IndexHeader>.
        Type type = new TypeToken<ResultInfo<IndexHeader>>() {
        }.getType();
        addSubscription(ApiClient.getInstance()
                .request(ApiUrls.getApiUrls().getIndexCoverUrl(), type, params,
                        isCacheEnabled, isForceRefresh, isRetryEnabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<IndexHeader>>() {
                    @Override
                    public void onCompleted() {
                        // Also covers a stream that completes without ever emitting.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;
                        // The view may have been detached while the request was in flight.
                        if (view != null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<IndexHeader> resultInfo) {
                        // Cleared before the view check, so a later call can start a new request
                        // even if this result is dropped.
                        loading = false;
                        if (view == null) {
                            return;
                        }
                        if (resultInfo != null) {
                            // Only code 1 counts as success; a code such as 1117 is passed to
                            // showError with the server's message.
                            if (ApiUrls.CODE_SUCCESS == resultInfo.getCode()) {
                                if (resultInfo.getData() != null) {
                                    view.showHeader(resultInfo.getData());
                                } else {
                                    view.showError(ApiUrls.ERROR_CODE_EMPTY,
                                            ConfigManager.getInstance().getTexts().getRequst_empty());
                                }
                            } else {
                                view.showError(resultInfo.getCode(), resultInfo.getMessage());
                            }
                        } else {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }
                }));
    }
}
