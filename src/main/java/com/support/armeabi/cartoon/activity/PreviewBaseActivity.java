package com.support.armeabi.cartoon.activity;

import android.ApiUrls;
import android.CartoonContract;
import android.CartoonPresenter;
import android.ConfigManager;
import android.LoadingDialog;
import android.SuperUserDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.cartoon.adapter.CartoonImageAdapter;
import com.support.armeabi.cartoon.bean.CartoonDetails;
import com.support.armeabi.cartoon.bean.ChapterInfo;
import com.support.armeabi.model.AppLinerLayoutManager;
import com.support.armeabi.widgets.ToolBar;

/**
 * Reads the chapter "chapter_id" of the book "book_id"; the next button loads the following chapter
 * in place. A chapter that needs super-user status (code 3002) opens SuperUserDialog.
 */
public class PreviewBaseActivity extends BaseActivity<CartoonPresenter> implements CartoonContract.View {

    public String bookId;
    public String chapterId;
    /**
     * Empty on the last chapter, which hides the next button.
     */
    public String nextChapterId;

    public CartoonImageAdapter adapter;
    public RecyclerView pagesView;
    public TextView messageView;
    public TextView nextView;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
    }

    @Override
    public void onInitView() {
        bookId = getIntent().getStringExtra("book_id");
        chapterId = getIntent().getStringExtra("chapter_id");
        ToolBar toolBar = findViewById(R.id.title_view);
        toolBar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                PreviewBaseActivity.this.onBackPressed();
            }
        });
        messageView = findViewById(R.id.preview_message);
        nextView = findViewById(R.id.preview_next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChapter(nextChapterId);
            }
        });
        pagesView = findViewById(R.id.preview_pages);
        pagesView.setLayoutManager(new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false));
        adapter = new CartoonImageAdapter(null);
        pagesView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void inInitData() {
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        requestChapter(chapterId);
    }

    public void requestChapter(String chapterId) {
        presenter.requestChapter(bookId, chapterId, 0);
    }

    @Override
    protected void onDestroy() {
        // An answer can no longer come to dismiss it.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void requst(String tag) {
        loadingDialog.showWithMessage(ConfigManager.getInstance().getTexts().getLoading());
    }

    @Override
    public void showChapters(ChapterInfo info, String chapterId, int index) {
        loadingDialog.dismiss();
        nextChapterId = info.getNext_chapter_id();
        messageView.setVisibility(View.GONE);
        adapter.setNewData(info.getList());
        pagesView.scrollToPosition(0);
        nextView.setVisibility(TextUtils.isEmpty(nextChapterId) ? View.GONE : View.VISIBLE);
    }

    /**
     * -2 is a chapter without pages; any other failure but 3002 shows the server's message. The
     * pages shown before stay.
     */
    @Override
    public void showErrorView(int code, String msg, String bookId, String chapterId) {
        loadingDialog.dismiss();
        if (code == ApiUrls.CODE_3002) {
            new SuperUserDialog(this).show();
            return;
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(code == ApiUrls.ERROR_CODE_EMPTY ? ConfigManager.getInstance().getTexts().getRequst_empty() : msg);
    }

    @Override
    public void showErrorView(int code, String msg, String tag) {
    }

    @Override
    public void showDetails(CartoonDetails details) {
    }

    @Override
    public void likeSuccess() {
    }

    @Override
    public void followSuccess() {
    }

    @Override
    public void showError(int code, String msg) {
    }
}
