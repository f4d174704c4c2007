package com.support.armeabi.cartoon.activity;

import android.CartoonContract;
import android.CartoonPresenter;
import android.ChapterListDialog;
import android.ConfigManager;
import android.ImageLoader;
import android.ToastUtils;
import android.UnlockDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.cartoon.adapter.CartoonChaptersAdapter;
import com.support.armeabi.cartoon.adapter.CartoonChatsAdapter;
import com.support.armeabi.cartoon.bean.CartoonDetails;
import com.support.armeabi.cartoon.bean.ChapterInfo;
import com.support.armeabi.cartoon.bean.Chapter;
import com.support.armeabi.cartoon.view.CustomAttributeTextView;
import com.support.armeabi.cartoon.view.RatingStarBar;
import com.support.armeabi.model.AppLinerLayoutManager;
import com.support.armeabi.widgets.LoadingView;
import com.support.armeabi.widgets.ToolBar;

/**
 * A comic's details for the "id" extra: its chapters, comments, like and follow. A chapter, the
 * read button or the chapter dialog opens the reader.
 */
public class DetailsBaseActivity extends BaseActivity<CartoonPresenter> implements CartoonContract.View {

    public String bookId;
    public String cover;
    /**
     * Null until the first answer; the content, and with it every button that reads it, stays
     * hidden until then.
     */
    public CartoonDetails details;

    public LoadingView loadingView;
    public View contentView;
    public ImageView coverView;
    public TextView likeView;
    public TextView followView;
    public CartoonChaptersAdapter chaptersAdapter;
    public CartoonChatsAdapter chatsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
    }

    @Override
    public void onInitView() {
        bookId = getIntent().getStringExtra("id");
        cover = getIntent().getStringExtra("cover");
        ToolBar toolBar = findViewById(R.id.title_view);
        toolBar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                DetailsBaseActivity.this.onBackPressed();
            }
        });
        loadingView = findViewById(R.id.details_loading);
        loadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                DetailsBaseActivity.this.onRefresh();
            }
        });
        contentView = findViewById(R.id.details_content);
        // The cover passed in shows at once; the details' own cover replaces it later.
        coverView = findViewById(R.id.details_cover);
        ImageLoader.getInstance().displayImage(coverView, cover);

        likeView = findViewById(R.id.details_like);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestLike(bookId);
            }
        });
        followView = findViewById(R.id.details_follow);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.requestFollow(bookId);
            }
        });
        findViewById(R.id.details_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReader(details.getChapters().get(0).getId());
            }
        });
        findViewById(R.id.details_catalog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapterDialog();
            }
        });

        RecyclerView chaptersView = findViewById(R.id.details_chapters);
        chaptersView.setLayoutManager(new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false));
        chaptersView.setNestedScrollingEnabled(false);
        chaptersAdapter = new CartoonChaptersAdapter(null);
        chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter tags each row with its chapter.
                openReader(((Chapter) view.getTag()).getId());
            }
        });
        chaptersView.setAdapter(chaptersAdapter);

        RecyclerView chatsView = findViewById(R.id.details_chats);
        chatsView.setLayoutManager(new AppLinerLayoutManager(getContext(), AppLinerLayoutManager.VERTICAL, false));
        chatsView.setNestedScrollingEnabled(false);
        chatsAdapter = new CartoonChatsAdapter(null);
        chatsView.setAdapter(chatsAdapter);
    }

    @Override
    public void inInitData() {
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        presenter.requestDetails(bookId);
    }

    public void openReader(String chapterId) {
        Intent intent = new Intent(getContext(), PreviewBaseActivity.class);
        intent.putExtra("book_id", bookId);
        intent.putExtra("chapter_id", chapterId);
        startActivity(intent);
    }

    /**
     * The chapters with the last read one marked; "more" offers the book's unlock, after which the
     * details are asked again so the chapters show their new state.
     */
    public void showChapterDialog() {
        ChapterListDialog dialog = new ChapterListDialog(this);
        dialog.setChapters(details.getChapters(), details.getRecord_id());
        dialog.setCoverImage(details.getCover());
        dialog.setListener(new ChapterListDialog.ChapterActionListener() {
            @Override
            public void onMoreChapters() {
                UnlockDialog unlockDialog = new UnlockDialog(DetailsBaseActivity.this);
                unlockDialog.setBook(bookId, details.getTitle(), details.getCover());
                unlockDialog.setListener(new UnlockDialog.UnlockListener() {
                    @Override
                    public void onUnlocked() {
                        onRefresh();
                    }
                });
                unlockDialog.show();
            }

            @Override
            public void onChapterClick(Chapter chapter, int position) {
                openReader(chapter.getId());
            }
        });
        dialog.show();
    }

    @Override
    public void requst(String tag) {
        if ("1".equals(tag)) {
            loadingView.show();
        }
    }

    @Override
    public void showDetails(CartoonDetails details) {
        this.details = details;
        loadingView.hide();
        contentView.setVisibility(View.VISIBLE);
        ((ToolBar) findViewById(R.id.title_view)).setTitle(details.getTitle());
        ((TextView) findViewById(R.id.details_title)).setText(details.getTitle());
        ((CustomAttributeTextView) findViewById(R.id.details_intro)).setText(details.getIntro());
        ((TextView) findViewById(R.id.details_categories)).setText(ConfigManager.getInstance().formatCategories(details.getCategory()));
        // "4.5" lights four stars.
        ((RatingStarBar) findViewById(R.id.details_star)).setRating((int) ConfigManager.getInstance().parseDouble(details.getStar()));
        ImageLoader.getInstance().displayImage(coverView, details.getCover());
        showLikeAndFollow();
        chaptersAdapter.setSelectedId(details.getRecord_id());
        chaptersAdapter.setNewData(details.getChapters());
        chatsAdapter.setNewData(details.getComment());
    }

    public void showLikeAndFollow() {
        likeView.setText(("1".equals(details.getUser_up()) ? "已赞 " : "点赞 ") + details.getUp_num());
        followView.setText("1".equals(details.getFollow()) ? "已关注" : "关注");
    }

    @Override
    public void showChapters(ChapterInfo info, String chapterId, int index) {
    }

    /**
     * A like counts once per user, as on the server.
     */
    @Override
    public void likeSuccess() {
        if (!"1".equals(details.getUser_up())) {
            details.setUser_up("1");
            details.setUp_num(String.valueOf(ConfigManager.getInstance().toInt(details.getUp_num()) + 1));
        }
        showLikeAndFollow();
    }

    /**
     * The server toggles the follow, so the shown state flips.
     */
    @Override
    public void followSuccess() {
        details.setFollow("1".equals(details.getFollow()) ? "0" : "1");
        showLikeAndFollow();
    }

    /**
     * Like (tag "4") and follow ("3") failures leave the page as it is and show the message.
     */
    @Override
    public void showErrorView(int code, String msg, String tag) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showErrorView(int code, String msg, String bookId, String chapterId) {
    }

    /**
     * Details that failed to come; a tap on the message asks again.
     */
    @Override
    public void showError(int code, String msg) {
        loadingView.showError(msg);
    }
}
