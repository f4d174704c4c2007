/*
 * Each request method checks for an attached view and an idle flag, sets loading, posts through
 * ApiClient with the presenter's cache, refresh and retry settings, and delivers results on the
 * main thread. Every callback clears loading, then sorts the answer into a failure, a server error
 * code, an empty result or data for the view. The list and index requests also store the answer's
 * feed ad config in AdManager before the view is called.
 */
package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.net.api.bean.ResultList;
import com.support.armeabi.cartoon.bean.CartoonData;
import com.support.armeabi.cartoon.bean.CartoonInfo;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads the book lists: one page of a type's list, and the home index. Like the other presenters,
 * one loading flag drops overlapping calls.
 */
public class BookListPresenter extends BasePresenter<BookListContract.View> {

    /**
     * One page of the list of the given type; an empty page gives -2 with the configured empty tip.
     */
    public void requestBookList(String channel, String type, String sort, int page, int size, boolean showLoading) {
        // Without a view nothing is shown, and a request already in flight makes this call a no-op
        // rather than a queued one.
        if (view == null || isLoading()) return;
        loading = true;
        if (showLoading) {
            view.showLoading();
        }
        // The default params are extended with the list query; page and size go out as decimal
        // strings, e.g. page 3 and size 20 as "3" and "20".
        Map<String, String> params = getDefaultParams();
        params.put("channel", channel);
        params.put("type", type);
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds CartoonInfo
        // inside ResultInfo instead of plain maps.
        Type resultType = new TypeToken<ResultInfo<CartoonInfo>>() {
        }.getType();
        // Results are observed on the main thread because every callback touches the view; the
        // subscription is handed to addSubscription.
        addSubscription(ApiClient.getInstance().<ResultInfo<CartoonInfo>>request(ApiUrls.getApiUrls().getNewBookListUrl(),
                resultType, params, isCacheEnabled, isForceRefresh, isRetryEnabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure lands here and shows the generic
                        // request-failed message whatever the cause.
                        loading = false;
                        if (view != null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonInfo> resultInfo) {
                        // Cleared before the view is called, so the flag is already down while the
                        // view handles the result; the view may have gone meanwhile, hence the
                        // check.
                        loading = false;
                        if (view == null) return;
                        // Checks run in order: no body, then a code other than CODE_SUCCESS shown
                        // with the server's own code and message, then a missing or empty list.
                        if (resultInfo == null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        } else if (ApiUrls.CODE_SUCCESS != resultInfo.getCode()) {
                            view.showError(resultInfo.getCode(), resultInfo.getMessage());
                        } else if (resultInfo.getData() == null || resultInfo.getData().getList() == null
                                || resultInfo.getData().getList().isEmpty()) {
                            view.showError(ApiUrls.ERROR_CODE_EMPTY, ConfigManager.getInstance().getTexts().getRequst_empty());
                        } else {
                            // Set before the rows are shown, so views reading AdManager while
                            // binding see this page's feed ad config.
                            AdManager.getInstance().setPostConfig(resultInfo.getData().getAd_item_config());
                            view.showCount(resultInfo.getData().getCount());
                            view.showCartoons(resultInfo.getData().getList());
                        }
                    }
                }));
    }

    /**
     * The home index: banners and book sections, shown through showIndex.
     */
    public void requestIndex() {
        if (view == null || isLoading()) return;
        loading = true;
        // Unlike the list request, the index always shows loading.
        view.showLoading();
        Type resultType = new TypeToken<ResultInfo<CartoonData>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().<ResultInfo<CartoonData>>request(ApiUrls.getApiUrls().getIndexResourceUrl(),
                resultType, getDefaultParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonData>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonData> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        if (resultInfo == null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        } else if (ApiUrls.CODE_SUCCESS != resultInfo.getCode()) {
                            view.showError(resultInfo.getCode(), resultInfo.getMessage());
                        } else if (resultInfo.getData() == null) {
                            // Only a missing data object counts as empty here; an index with empty
                            // sections still reaches showIndex.
                            view.showError(ApiUrls.ERROR_CODE_EMPTY, ConfigManager.getInstance().getTexts().getRequst_empty());
                        } else {
                            // As with the list, the index's feed ad config replaces whatever the
                            // last list stored.
                            AdManager.getInstance().setPostConfig(resultInfo.getData().getAd_item_config());
                            view.showIndex(resultInfo.getData());
                        }
                    }
                }));
    }

    /**
     * The user's followed comics, shown through showCartoons; none gives an empty list, not an error.
     */
    public void requestFollowList() {
        if (view == null || isLoading()) return;
        // No loading view is shown for the follow list.
        loading = true;
        Type resultType = new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType();
        addSubscription(ApiClient.getInstance().<ResultInfo<ResultList<CartoonItem>>>request(ApiUrls.getApiUrls().getCartoonFollowListUrl(),
                resultType, getDefaultParams(), isCacheEnabled, isForceRefresh, isRetryEnabled)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> resultInfo) {
                        loading = false;
                        if (view == null) return;
                        if (resultInfo == null) {
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        } else if (ApiUrls.CODE_SUCCESS != resultInfo.getCode()) {
                            view.showError(resultInfo.getCode(), resultInfo.getMessage());
                        } else if (resultInfo.getData() == null || resultInfo.getData().getList() == null) {
                            // A missing list becomes an empty one, so the view can clear its rows
                            // instead of showing an error.
                            view.showCartoons(new ArrayList<CartoonItem>());
                        } else {
                            view.showCartoons(resultInfo.getData().getList());
                        }
                    }
                }));
    }
}
