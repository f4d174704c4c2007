/*
 * Shows a paged list of cartoon items of one type, with pull-to-refresh, load-more and a
 * full-screen loading view. inInitData reads the type, attaches a BookListPresenter and calls
 * onRefresh, which asks for page 1. When the adapter reaches the end of the list it calls
 * requestPage, which asks for the next page. Results come back through showLoading, showCartoons
 * and showError. These share the page field, which decides whether results replace or extend the
 * list, and showError rolls it back after a failure. Tapping an item opens its jump URL if it has
 * one; otherwise it opens the details screen.
 */
package com.support.armeabi.cartoon.activity;

import android.ApiUrls;
import android.BookListContract;
import android.BookListPresenter;
import android.Navigator;
import android.TipToastManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.cartoon.adapter.CartoonMoreAdapter;
import com.support.armeabi.cartoon.bean.CartoonData;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.model.AppLinerLayoutManager;
import com.support.armeabi.widgets.LoadingView;
import com.support.armeabi.widgets.ToolBar;

import java.util.List;

public class RecommendsBaseActivity extends BaseActivity<BookListPresenter> implements BookListContract.View {

    /**
     * Category key read from the "type" extra and sent as the second argument of every request; it
     * is null when the extra is absent.
     */
    public String type;
    /**
     * Number of the last page asked for. onRefresh sets it to 1, requestPage raises it and
     * showError may lower it; showCartoons replaces the list only when it equals 1.
     */
    public int page = 0;

    public CartoonMoreAdapter adapter;
    public LoadingView loadingView;
    public SwipeRefreshLayout refreshLayout;

    /**
     * page is raised before the request so showCartoons sees a value above 1 and appends instead
     * of replacing; nothing is sent while presenter.isLoading() returns true.
     */
    private void requestPage() {
        if (null != presenter && !presenter.isLoading()) {
            page = page + 1;
            presenter.requestBookList("1", type, "1", page, 12, true);
        }
    }

    /**
     * Order matters: type must be read and the presenter attached before onRefresh, because
     * onRefresh does nothing while presenter is null.
     */
    @Override
    public void inInitData() {
        type = getIntent().getStringExtra("type");
        presenter = new BookListPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommends);
    }

    /**
     * Wires the toolbar, the refresh layout and the recycler view. On item click, it acts only
     * when the clicked view's tag holds a CartoonItem, and a non-empty jump URL takes priority
     * over opening DetailsBaseActivity with the item's id and cover.
     */
    @Override
    public void onInitView() {
        String title = getIntent().getStringExtra("title");
        ToolBar toolBar = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            toolBar.setTitle(title);
        }
        toolBar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                RecommendsBaseActivity.this.onBackPressed();
            }
        });

        refreshLayout = findViewById(R.id.cat_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner scales in and travels from an offset of 0 down to 150 pixels.
        refreshLayout.setProgressViewOffset(true, 0, +150);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RecommendsBaseActivity.this.onRefresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        AppLinerLayoutManager layoutManager = new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CartoonMoreAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object o = view.getTag();
                if (null != o && o instanceof CartoonItem) {
                    CartoonItem data = (CartoonItem) o;
                    if (!TextUtils.isEmpty(data.getJump_url())) {
                        Navigator.openUrl(data.getJump_url());
                        return;
                    }
                    Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("cover", data.getCover());
                    getContext().startActivity(intent);
                }
            }
        });

        // Becomes the adapter's empty view below, so it is visible only while the list has no
        // data; its retry action restarts from page 1.
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                RecommendsBaseActivity.this.onRefresh();
            }
        });

        // Load-more requests are routed to requestPage, which sends nothing while a request is
        // still running.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestPage();
            }
        }, recyclerView);
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        TipToastManager.getInstance().cancelHide();
    }

    /**
     * Resets to page 1 and asks for 12 items. While a request is running the call is ignored and
     * page keeps its value.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (null != presenter && !presenter.isLoading()) {
            page = 1;
            presenter.requestBookList("1", type, "1", 1, 12, true);
        }
    }

    @Override
    public void onResume() {
        // If no request is running, a refresh spinner that is still showing is stopped, so it does
        // not keep spinning after the screen comes back.
        super.onResume();
        TipToastManager.getInstance().showRewardTip(TipToastManager.getInstance().tipType);
        if (null != presenter && !presenter.isLoading()) {
            if (null != refreshLayout && refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showCount(String text) {
    }

    /**
     * Hides the loading view and stops the spinner, then replaces or appends the items based on
     * page. For example, after a refresh page is 1 and setNewData runs; the first load-more raises
     * page to 2 and addData runs. loadMoreComplete lets the adapter ask for more again.
     */
    @Override
    public void showCartoons(List<CartoonItem> items) {
        if (null != loadingView) {
            loadingView.hide();
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (null != adapter) {
            if (1 == page) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showIndex(CartoonData cartoonData) {

    }

    /**
     * The page rollback and load-more state change happen only when loadingView exists; the
     * refresh spinner is stopped in every case.
     */
    @Override
    public void showError(int code, String msg) {
        if (null != loadingView) {
            // An empty page means no more pages: page is kept and load-more stops. Any other code rolls
            // page back so the same page is asked again, e.g. page 3 fails, page becomes 2, the
            // next load-more asks for 3 again; a failed refresh leaves 0, so the next request is
            // page 1 and replaces the list.
            if (code == ApiUrls.ERROR_CODE_EMPTY) {
                loadingView.showEnd(msg);
                if (null != adapter) {
                    adapter.loadMoreEnd();
                }
            } else {
                page = page - 1;
                loadingView.showError(msg);
                if (null != adapter) {
                    adapter.loadMoreFail();
                }
            }
        }
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * The full-screen loading view is shown only for an empty list, so loading an extra page does
     * not cover rows already shown.
     */
    @Override
    public void showLoading() {
        if (null != loadingView && null != adapter && adapter.getData().size() == 0) {
            loadingView.show();
        }
    }
}
