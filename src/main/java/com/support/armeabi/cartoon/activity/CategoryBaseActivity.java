package com.support.armeabi.cartoon.activity;

import android.ApiUrls;
import android.CartoonListPresenter;
import android.ListContract;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.cartoon.adapter.CartoonClassAdapter;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.model.AppGridLayoutManager;
import com.support.armeabi.widgets.LoadingView;
import com.support.armeabi.widgets.ToolBar;

import java.util.List;

/**
 * The category list as a grid of covers, 3 to a row (ad rows take the whole row), under a ToolBar
 * titled by the "title" extra. A cell opens the book's details.
 */
public class CategoryBaseActivity extends BaseActivity<CartoonListPresenter> implements ListContract.View {

    public CartoonClassAdapter adapter;
    public LoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
    }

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
                CategoryBaseActivity.this.onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.category_recycler_view);
        // Set before the adapter, which gives the grid its span sizes when it is attached.
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3));
        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only cover cells carry their item as the tag; ad rows do nothing.
                Object o = view.getTag();
                if (o instanceof CartoonItem) {
                    CartoonItem data = (CartoonItem) o;
                    Intent intent = new Intent(getContext(), DetailsBaseActivity.class);
                    intent.putExtra("id", data.getId());
                    intent.putExtra("cover", data.getCover());
                    startActivity(intent);
                }
            }
        });

        loadingView = new LoadingView(getContext());
        loadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                CategoryBaseActivity.this.onRefresh();
            }
        });
        // The loading view takes the place of the list while the adapter holds no data.
        adapter.setEmptyView(loadingView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void inInitData() {
        presenter = new CartoonListPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The presenter itself drops a request while one is running.
        presenter.requestCartoonList();
    }

    @Override
    public void showLoading() {
        loadingView.show();
    }

    @Override
    public void showCartoonList(List<CartoonItem> list) {
        loadingView.hide();
        adapter.setNewData(list);
    }

    @Override
    public void showError(int code, String msg) {
        // An empty list keeps its text; any other error offers a retry on tap.
        if (code == ApiUrls.ERROR_CODE_EMPTY) {
            loadingView.showEnd(msg);
        } else {
            loadingView.showError(msg);
        }
    }
}
