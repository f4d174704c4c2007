/*
 * Builds a vertical block in code: a title header above a RecyclerView whose layout manager and
 * adapter come from two factory methods that the constructor calls. setBooks stores the
 * CartoonIndex, fills the title, shows "更多" only when is_more is "1", and gives the index's list
 * to the adapter. A tap on "更多" opens the recommends screen for the stored index's type and title.
 * A tap on a book goes through openBook, which MainActivity also uses.
 */
package com.support.armeabi.cartoon.view;

import android.DensityUtils;
import android.Navigator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.cartoon.activity.DetailsBaseActivity;
import com.support.armeabi.cartoon.activity.RecommendsBaseActivity;
import com.support.armeabi.cartoon.bean.CartoonIndex;
import com.support.armeabi.cartoon.bean.CartoonItem;

/**
 * One section of the home feed: a header with the title and an optional "更多", above a list of
 * books. Subclasses only choose the list's layout manager and adapter.
 */
public abstract class CartoonsSection extends LinearLayout {

    public TextView titleView;
    public TextView moreView;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<CartoonItem, BaseViewHolder> adapter;
    /**
     * Set by setBooks and read by the "更多" listener at tap time, so the link opens whatever index
     * was bound last.
     */
    public CartoonIndex index;

    public CartoonsSection(Context context) {
        this(context, null);
    }

    public CartoonsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = DensityUtils.getInstance().dp2px(12);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // Half padding at the bottom keeps the header close to its list.
        header.setPadding(padding, padding, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        moreView = new TextView(context);
        moreView.setText("更多");
        moreView.setTextColor(Color.parseColor("#999999"));
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), RecommendsBaseActivity.class);
                intent.putExtra("type", index.getType());
                intent.putExtra("title", index.getTitle());
                startActivity(getContext(), intent);
            }
        });
        header.addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        // Turned off so that an enclosing scrolling parent, not this list, handles the scroll.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPadding(padding / 2, 0, padding / 2, 0);
        // With clipToPadding off, items scroll through the side padding instead of being cut at
        // its edge.
        recyclerView.setClipToPadding(false);
        // Calls the subclass override while the base constructor is still running, so subclass
        // fields are not yet set; the shown overrides use only their argument.
        recyclerView.setLayoutManager(createLayoutManager(context));
        adapter = createAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's item views must carry their CartoonItem as tag; any other tag, or
                // none, makes the tap do nothing.
                Object o = view.getTag();
                if (o instanceof CartoonItem) {
                    openBook(getContext(), (CartoonItem) o);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    protected abstract BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter();

    public void setBooks(CartoonIndex index) {
        this.index = index;
        titleView.setText(index.getTitle());
        // Only the exact text "1" shows the link; null or any other value hides it.
        moreView.setVisibility("1".equals(index.getIs_more()) ? VISIBLE : GONE);
        adapter.setNewData(index.getList());
    }

    /** A non-empty jump url wins; otherwise the detail screen opens. */
    public static void openBook(Context context, CartoonItem item) {
        // A url wins even when the item has an id; an empty or null url falls through to
        // DetailsBaseActivity with the id and cover extras.
        if (!TextUtils.isEmpty(item.getJump_url())) {
            Navigator.openUrl(item.getJump_url());
            return;
        }
        Intent intent = new Intent(context, DetailsBaseActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("cover", item.getCover());
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context;
        // an Activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
