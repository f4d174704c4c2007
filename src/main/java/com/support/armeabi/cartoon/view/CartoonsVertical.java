/*
 * Fills the CartoonsSection template with a vertical linear layout manager and a
 * CartoonsVerticalAdapter, so the books stack in rows. The base constructor calls both factories,
 * and the base class handles the header, the data and the taps.
 */
package com.support.armeabi.cartoon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.cartoon.adapter.CartoonsVerticalAdapter;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.model.AppLinerLayoutManager;

/**
 * Home section listing its books as ranked rows.
 */
public class CartoonsVertical extends CartoonsSection {

    public CartoonsVertical(Context context) {
        super(context);
    }

    public CartoonsVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Vertical and not reversed, so the first item of the index list becomes the top row.
        return new AppLinerLayoutManager(context, AppLinerLayoutManager.VERTICAL, false);
    }

    @Override
    protected BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        return new CartoonsVerticalAdapter(null);
    }
}
