/*
 * Binds chat rows: nickname and content pass through ConfigManager.convertText, the time is shown
 * as given, and the avatar is loaded by ImageLoader with 4 dp rounded corners on API 21 and later.
 */
package com.support.armeabi.cartoon.adapter;

import android.ConfigManager;
import android.DensityUtils;
import android.ImageLoader;
import android.RoundedOutlineProvider;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.Chat;

import java.util.List;

public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> {
    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Chat item) {
        if (null != item) {
            // Name and content are passed through ConfigManager.convertText before display, not set
            // raw.
            holder.setText(R.id.item_chat_nickname, ConfigManager.getInstance().convertText(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, ConfigManager.getInstance().convertText(item.getContent()));

            // The outline is set on each bind because holders are recycled; below API 21 the
            // avatar keeps its plain shape.
            ImageView avatar = holder.getView(R.id.item_chat_avatar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatar.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(4.0F)));
            }
            ImageLoader.getInstance().displayImage(avatar, item.getAvatar());
        }
    }
}
