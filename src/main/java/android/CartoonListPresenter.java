package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the comic category list. The shared loading flag drops overlapping calls with no callback.
 */
public class CartoonListPresenter extends BasePresenter<ListContract.View>
        implements ListContract.Presenter<ListContract.View> {
    @Override
    public void requestCartoonList() {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;

        view.showLoading();

        String url = ApiUrls.getApiUrls().getCartoonCateUrl();
        Map<String, String> params = buildParams(url);

        Type type = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        Observable<ResultInfo<ResultList<CartoonItem>>> observable = ApiClient.getInstance().request(url, type, params,
                isCacheEnabled,
                isForceRefresh,
                isRetryEnabled);
        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        // Every terminal path clears loading, or later list requests would be
                        // dropped.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                       // The view may be detached while the request runs, so it is checked again.
                       if (view != null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                // Code 1 with null data or an empty list shows -2 with the
                                // configured empty tip. Other codes pass the server's code and
                                // message. A null result or error gives -1.
                                if (ApiUrls.CODE_SUCCESS == resultInfo.getCode()) {
                                    if (resultInfo.getData() != null) {
                                        List<CartoonItem> list = resultInfo.getData().getList();
                                        if (list != null
                                                && list.size() > 0) {
                                            view.showCartoonList(resultInfo.getData().getList());
                                        } else {
                                            String errorInfo = ConfigManager.getInstance().getTexts()
                                                    .getRequst_empty();
                                            view.showError(ApiUrls.ERROR_CODE_EMPTY, errorInfo);

                                        }
                                    } else {
                                        String errorInfo = ConfigManager.getInstance().getTexts().getRequst_empty();
                                        view.showError(ApiUrls.ERROR_CODE_EMPTY, errorInfo);
                                    }
                                } else {
                                    view.showError(resultInfo.getCode(),
                                            resultInfo.getMessage());
                                }
                            } else {
                                view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                            }
                        }
                    }
                }));
    }
}
