package android;

import com.google.gson.reflect.TypeToken;
import com.net.api.bean.ResultInfo;
import com.support.armeabi.cartoon.bean.CartoonDetails;
import com.support.armeabi.cartoon.bean.CartoonResult;
import com.support.armeabi.cartoon.bean.ChapterInfo;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests comic details, chapters, likes and follows. All four share one loading flag, so any new
 * request is dropped while another is in flight.
 */
public class CartoonPresenter extends BasePresenter<CartoonContract.View>
        implements CartoonContract.Presenter<CartoonContract.View> {
    @Override
    public void requestLike(String bookId) {
        if (view == null) return;
        // A dropped request gives the view no callback at all.
        if (isLoading()) return;
        loading = true;
        // Tag "4" marks a like. The same tag comes back with its errors so the view can tell which
        // action failed: 1 details, 2 chapter, 3 follow, 4 like.
        view.requst("4");

        String url = ApiUrls.getApiUrls().getCartoonUpUrl();
        Map<String, String> params = buildParams(url);
        params.put("book_id", bookId);

        // The anonymous subclass keeps the full generic type at runtime so Gson can parse the
        // nested data.
        Type type = new TypeToken<ResultInfo<CartoonResult>>() {
        }.getType();
        Observable<ResultInfo<CartoonResult>> observable = ApiClient.getInstance().request(url, type, params,
                isCacheEnabled,
                isForceRefresh,
                isRetryEnabled);

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonResult>>() {
                    @Override
                    public void onCompleted() {
                        // Every terminal path clears loading. If one path misses it, all later
                        // requests on this presenter are dropped.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        // The view can be detached while the request runs, so it is checked again
                        // here.
                        if (view != null) {
                            view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, "4");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonResult> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                // Success needs code 1 and non-null data. Code 1 with null data
                                // goes to the error branch with the server's code and message.
                                if (ApiUrls.CODE_SUCCESS == resultInfo.getCode() && resultInfo.getData() != null) {
                                    view.likeSuccess();
                                } else {
                                    view.showErrorView(resultInfo.getCode(),
                                        resultInfo.getMessage(), "4");
                                }
                            } else {
                                // A null result is reported like a transport failure, with code
                                // -1.
                                view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, "4");
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestDetails(String bookId) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        view.requst("1");

        String url = ApiUrls.getApiUrls().getCartoonDetailUrl();
        Map<String, String> params = buildParams(url);
        params.put("book_id", bookId);

        Type type = new TypeToken<ResultInfo<CartoonDetails>>() {
        }.getType();
        Observable<ResultInfo<CartoonDetails>> observable = ApiClient.getInstance().request(url, type, params,
                isCacheEnabled,
                isForceRefresh,
                isRetryEnabled);

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonDetails>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            // Detail errors go through showError without a tag, unlike the other
                            // three requests.
                            view.showError(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonDetails> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                if (ApiUrls.CODE_SUCCESS == resultInfo.getCode() && resultInfo.getData() != null) {
                                    view.showDetails(resultInfo.getData());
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

    @Override
    public void requestFollow(String bookId) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        view.requst("3");

        String url = ApiUrls.getApiUrls().getCartoonFollowUrl();
        Map<String, String> params = buildParams(url);
        params.put("book_id", bookId);

        Type type = new TypeToken<ResultInfo<CartoonResult>>() {
        }.getType();
        Observable<ResultInfo<CartoonResult>> observable = ApiClient.getInstance().request(url, type, params,
                isCacheEnabled,
                isForceRefresh,
                isRetryEnabled);

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonResult>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, "3");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonResult> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                if (ApiUrls.CODE_SUCCESS == resultInfo.getCode() && resultInfo.getData() != null) {
                                    view.followSuccess();
                                } else {
                                    view.showErrorView(resultInfo.getCode(),
                                        resultInfo.getMessage(), "3");
                                }
                            } else {
                                view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, "3");
                            }
                        }
                    }
                }));
    }

    /**
     * index is not sent to the server. It is only passed through to showChapters.
     */
    @Override
    public void requestChapter(final String bookId, final String chapterId, final int index) {
        if (view == null) return;
        if (isLoading()) return;
        loading = true;
        view.requst("2");

        String url = ApiUrls.getApiUrls().getCartoonChapterUrl();
        Map<String, String> params = buildParams(url);
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);

        Type type = new TypeToken<ResultInfo<ChapterInfo>>() {
        }.getType();
        Observable<ResultInfo<ChapterInfo>> observable = ApiClient.getInstance().request(url, type, params
                , isCacheEnabled, isForceRefresh, isRetryEnabled);

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ChapterInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        if (view != null) {
                            // Chapter errors carry bookId and chapterId instead of a tag.
                            view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, bookId, chapterId);
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ChapterInfo> resultInfo) {
                        loading = false;
                        if (view != null) {
                            if (resultInfo != null) {
                                // Code 1 with missing or empty chapter data reports -2 with an
                                // empty message. This keeps it apart from the -1 transport
                                // failure.
                                if (ApiUrls.CODE_SUCCESS == resultInfo.getCode()) {
                                    if (resultInfo.getData() != null
                                            && resultInfo.getData().getList() != null
                                            && resultInfo.getData().getList().size() > 0) {
                                        view.showChapters(resultInfo.getData(),
                                            chapterId, index);
                                    } else {
                                        view.showErrorView(ApiUrls.ERROR_CODE_EMPTY, "", bookId, chapterId);
                                    }
                                } else {
                                    view.showErrorView(resultInfo.getCode(),
                                            resultInfo.getMessage(), bookId, chapterId);
                                }
                            } else {
                                view.showErrorView(ApiUrls.ERROR_CODE_REQUEST_FAILED, ApiUrls.MSG_REQUEST_FAILED, bookId, chapterId);
                            }
                        }
                    }
                }));
    }
}
