/*
 * Bottom-anchored dialog that lists chapters in a vertical RecyclerView and ends the list with a
 * footer offering more chapters. The constructor sets the layout and gravity; initDialogViews
 * builds the adapter, footer and click handlers, and setChapters and setCoverImage fill them in
 * afterwards. Both kinds of tap dismiss the dialog first and then report to the
 * ChapterActionListener set through setListener, if there is one.
 */
package android;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.adapter.CartoonChaptersDialogAdapter;
import com.support.armeabi.cartoon.bean.Chapter;
import com.support.armeabi.model.AppLinerLayoutManager;

import java.util.List;

public class ChapterListDialog extends VideoDialog {
    public interface ChapterActionListener {
        void onMoreChapters();

        void onChapterClick(Chapter chapter, int position);
    }

    /**
     * Assigned in initDialogViews; setChapters does nothing while it is null.
     */
    public CartoonChaptersDialogAdapter adapter;
    public ChapterActionListener listener;
    public View footerView;

    public ChapterListDialog(@NonNull Context context) {
        super(context, R.style.ButtomAnimationStyle);
        setContentView(R.layout.dialog_chapters);

        applyLayout(Gravity.BOTTOM, 0);
    }

    @Override
    public void initDialogViews() {
        View rootLayout = findViewById(R.id.root_layout);
        int screenHeight = DensityUtils.getInstance().getScreenHeight();
        // Three quarters of the screen height. Dividing first drops the remainder, so 1922 px
        // gives 1922 / 4 = 480, then 480 * 3 = 1440.
        int dialogHeight = screenHeight / 4 * 3;
        rootLayout.getLayoutParams().height = dialogHeight;

        RecyclerView rvChapters = (RecyclerView) findViewById(R.id.dialog_chapters);
        rvChapters.setLayoutManager(new AppLinerLayoutManager(getContext(), OrientationHelper
                .VERTICAL, false));
        adapter = new CartoonChaptersDialogAdapter(null, null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismisses before notifying. It notifies only when the tapped row carries a
                // Chapter as its tag, so a row without one just closes the dialog.
                dismiss();

                if (listener != null && view.getTag() != null && view.getTag() instanceof Chapter) {
                    Chapter chapter = (Chapter) view.getTag();
                    listener.onChapterClick(chapter, position);
                }
            }
        });

        // The footer is added before the adapter is attached. The same handler is later bound to
        // the footer, its inner root and its text, so a tap on any of the three dismisses the
        // dialog and asks for more chapters.
        footerView = View.inflate(rvChapters.getContext(), R.layout.view_footer_more_chapter, null);
        adapter.addFooterView(footerView);
        rvChapters.setAdapter(adapter);

        TextView tvMoreChapters = (TextView) footerView.findViewById(R.id.btn_more_chapters);
        tvMoreChapters.setText(ConfigManager.getInstance().getTexts().getUnlocker_more_chapter());
        View.OnClickListener clickMoreListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onMoreChapters();
                }
            }
        };
        View rootMore = footerView.findViewById(R.id.root_more);
        rootMore.setOnClickListener(clickMoreListener);
        tvMoreChapters.setOnClickListener(clickMoreListener);

        footerView.setOnClickListener(clickMoreListener);
    }

    public void setChapters(List<Chapter> chapters, String currentSelectId) {
        if (adapter != null) {
            // The selection id is set before the new list, so the refresh that setNewData triggers
            // binds rows against the current selection.
            adapter.setSelectedId(currentSelectId);
            adapter.setNewData(chapters);
        }
    }

    public void setCoverImage(String imageUrl) {
        if (footerView != null) {
            ImageView ivCover = (ImageView) footerView.findViewById(R.id.dialog_cover);
            // Outline providers exist from API 21, so older devices show the cover without the 3
            // dp outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivCover.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(3.0F)));
            }

            ImageLoader.getInstance().displayImage(ivCover, imageUrl);
        }
    }

    public void setListener(ChapterActionListener listener) {
        this.listener = listener;
    }
}
