package com.support.armeabi.cartoon.adapter;

import android.gi;
import android.os.Build;
import android.support.annotation.Nullable;
import android.vi;
import android.wi;
import android.widget.ImageView;
import android.yi;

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
            // Name and content are passed through vi.D().g and vi.D().i before display, not set
            // raw.
            holder.setText(R.id.item_chat_nickname, vi.D().g(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, vi.D().i(item.getContent()));

            ImageView avatar = holder.getView(R.id.item_chat_avatar);
            // setOutlineProvider exists only from API 21, so older devices get no rounded outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                avatar.setOutlineProvider(new gi(yi.b().a(4.0F)));
            }
            wi.a().r(avatar, item.getAvatar());
        }
    }
}
