/*
 * Drives the home screen with three presenters attached to this one view. headerPresenter fills
 * the tabs, notice and titles through showHeader, presenter fills the feed through showIndex, and
 * followPresenter fills the follow grid through showCartoons. inInitData creates the presenters
 * and starts the first refresh, and the callbacks write into the adapters and views that
 * onInitView sets up. Pull-to-refresh, the loading view's retry and onRefresh rerun all three
 * requests, while onResume asks only for the follows. Loading and error states from any presenter
 * land in the one shared loadingView.
 */
package com.support.armeabi.index.view;

import android.AdLogger;
import android.BookListContract;
import android.BookListPresenter;
import android.ConfigManager;
import android.IndexHeaderContracts;
import android.IndexHeaderPresenter;
import android.RewardManager;
import android.UnlockCallback;
import android.UserManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.cartoon.activity.CategoryBaseActivity;
import com.support.armeabi.cartoon.view.CartoonsSection;
import com.support.armeabi.cartoon.adapter.CartoonAdapter;
import com.support.armeabi.cartoon.adapter.CartoonFollowAdapter;
import com.support.armeabi.cartoon.adapter.CartoonTabsAdapter;
import com.support.armeabi.cartoon.adapter.CartoonTitlesAdapter;
import com.support.armeabi.cartoon.bean.BannerInfo;
import com.support.armeabi.cartoon.bean.CartoonData;
import com.support.armeabi.cartoon.bean.CartoonIndex;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.cartoon.bean.ClassTab;
import com.support.armeabi.cartoon.bean.IndexHeader;
import com.support.armeabi.model.AppGridLayoutManager;
import com.support.armeabi.model.AppLinerLayoutManager;
import com.support.armeabi.widgets.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the header (class tabs, notice, header titles), the user's followed comics and
 * the feed of the home index (banner row first, then the sections). presenter loads the index and
 * followPresenter the follows, as each presenter drops calls that overlap its own.
 */
public class MainActivity extends BaseActivity<BookListPresenter> implements BookListContract.View, IndexHeaderContracts.IndexHeaderView {

    public IndexHeaderPresenter headerPresenter;
    /**
     * Both BookListPresenters call back into this activity, so the index and follow results are
     * told apart by method, not by sender.
     */
    public BookListPresenter followPresenter;

    public CartoonTabsAdapter tabsAdapter;
    public CartoonTitlesAdapter titlesAdapter;
    public CartoonFollowAdapter followAdapter;
    public CartoonAdapter adapter;
    public TextView noticeView;
    /**
     * Hidden as a whole by showCartoons when no follows come back.
     */
    public View followsGroup;
    public LoadingView loadingView;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onInitView() {
        refreshLayout = findViewById(R.id.main_swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the header, index and follow requests; the spinner stops only in
                // showIndex or showError.
                MainActivity.this.onRefresh();
            }
        });
        noticeView = findViewById(R.id.main_notice);
        followsGroup = findViewById(R.id.main_follows_group);

        // Shared by the title and follow lists. As in CartoonsSection, the item view's tag must be
        // a CartoonItem, or the tap is ignored.
        BaseQuickAdapter.OnItemClickListener openBook = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getTag() instanceof CartoonItem) {
                    CartoonsSection.openBook(getContext(), (CartoonItem) view.getTag());
                }
            }
        };
        tabsAdapter = new CartoonTabsAdapter(null);
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts without checking, so each tab item view must carry its ClassTab as tag.
                ClassTab tab = (ClassTab) view.getTag();
                Intent intent = new Intent(getContext(), CategoryBaseActivity.class);
                intent.putExtra("type", tab.getType());
                intent.putExtra("title", tab.getTitle());
                startActivity(intent);
            }
        });
        setUpList(R.id.main_tabs, new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.HORIZONTAL, false), tabsAdapter);
        titlesAdapter = new CartoonTitlesAdapter(null);
        titlesAdapter.setOnItemClickListener(openBook);
        setUpList(R.id.main_titles, new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false), titlesAdapter);
        followAdapter = new CartoonFollowAdapter(null);
        followAdapter.setOnItemClickListener(openBook);
        // Three spans: 7 follows fill rows of 3, 3 and 1.
        setUpList(R.id.main_follows, new AppGridLayoutManager(getContext(), 3), followAdapter);

        // The sections, banner and jump rows open what they show themselves.
        adapter = new CartoonAdapter(null);
        // One LoadingView serves as the feed's empty view and as the target of loading, empty and
        // error states from all three presenters.
        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the loading view reruns the full refresh, not only the request that
                // failed.
                MainActivity.this.onRefresh();
            }
        });
        // The loading view takes the place of the feed while it has no rows.
        adapter.setEmptyView(loadingView);
        setUpList(R.id.main_feed, new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false), adapter);
    }

    /**
     * Applies the same setup to each of the four home lists; nested scrolling is turned off so
     * that the enclosing parent handles the scroll.
     */
    private void setUpList(int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter listAdapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void inInitData() {
        // presenter is the base class field, and the index requests go through it.
        presenter = new BookListPresenter();
        presenter.attachView(this);
        followPresenter = new BookListPresenter();
        followPresenter.attachView(this);
        headerPresenter = new IndexHeaderPresenter();
        headerPresenter.attachView(this);
        // Must come after the attachView calls, since onRefresh uses headerPresenter, presenter
        // and followPresenter at once.
        onRefresh();
        // The splash screen signed the user in; the visit and the reward task need the user.
        if (UserManager.getInstance().getUserId() != null) {
            AdLogger.getInstance().reportUserVisit("index");
            // The reward task is requested with "1"; only a success loads the reward, and a
            // failure is ignored.
            UserManager.getInstance().loadRewardTask("1", new UnlockCallback() {
                @Override
                public void onSuccess(Object data) {
                    RewardManager.getInstance().loadReward(MainActivity.this);
                }

                @Override
                public void onFailure(int code, String message) {
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The base class runs first; then the three requests start, and the follows are requested
        // only for a signed-in user.
        super.onRefresh();
        headerPresenter.getHeader();
        presenter.requestIndex();
        requestFollows();
    }

    /**
     * Follows change on other screens, so they are asked again whenever the home shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestFollows();
    }

    private void requestFollows() {
        // Without a user id nothing is requested, and followsGroup keeps whatever visibility it
        // last had.
        if (UserManager.getInstance().getUserId() != null) {
            followPresenter.requestFollowList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The two presenters created here beside presenter are detached, so their callbacks stop
        // reaching this activity.
        headerPresenter.detachView();
        followPresenter.detachView();
    }

    @Override
    public void showHeader(IndexHeader header) {
        tabsAdapter.setNewData(header.getType());
        titlesAdapter.setNewData(header.getBanners());
        noticeView.setText(header.getMessage());
        // A null or empty message hides the notice bar rather than leaving a blank line.
        noticeView.setVisibility(TextUtils.isEmpty(header.getMessage()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The index's banners become the first row (item_category "7"), before the book sections.
     */
    @Override
    public void showIndex(CartoonData cartoonData) {
        // Stops the pull spinner first, whether or not any rows follow.
        refreshLayout.setRefreshing(false);
        List<CartoonIndex> rows = new ArrayList<>();
        BannerInfo banners = cartoonData.getBanners();
        // The banner row is added only for a non-empty list; a null BannerInfo, a null list or an
        // empty one all skip it.
        if (banners != null && banners.getBanners() != null && !banners.getBanners().isEmpty()) {
            CartoonIndex bannerRow = new CartoonIndex();
            bannerRow.setItem_category("7");
            bannerRow.setBanners(banners.getBanners());
            rows.add(bannerRow);
        }
        if (cartoonData.getBook_list() != null) {
            // Example: 3 banners and 4 sections give 5 rows with the banner row at index 0; with
            // no banners the sections start at index 0.
            rows.addAll(cartoonData.getBook_list());
        }
        if (rows.isEmpty()) {
            // With no rows the adapter shows its empty view, so the end message set here is what
            // the user sees.
            loadingView.showEnd(ConfigManager.getInstance().getTexts().getRequst_empty());
        }
        adapter.setNewData(rows);
    }

    /**
     * The followed comics; the group hides while there are none.
     */
    @Override
    public void showCartoons(List<CartoonItem> items) {
        followAdapter.setNewData(items);
        // items is read without a null check, so the presenter must pass a list, possibly an empty
        // one.
        followsGroup.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Left empty, since the home screen shows no count.
     */
    @Override
    public void showCount(String text) {
    }

    @Override
    public void showLoading() {
        // Only while the feed is empty, so a refresh does not cover what is shown.
        if (adapter.getData().isEmpty()) {
            loadingView.show();
        }
    }

    /**
     * Any of the three requests: the message shows in the feed's place while it has no rows.
     */
    @Override
    public void showError(int errorCode, String msg) {
        // Also stops the pull spinner, since a failed refresh never reaches showIndex.
        refreshLayout.setRefreshing(false);
        loadingView.showError(msg);
    }
}
