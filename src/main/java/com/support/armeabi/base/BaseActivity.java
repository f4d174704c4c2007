package com.support.armeabi.base;

import android.BasePresenter;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Screens set their layout in onCreate; the views are then set up (onInitView) and the data
 * loaded (inInitData). The presenter is detached when the screen goes.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public P presenter;

    public Context getContext() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onInitView();
        inInitData();
    }

    public void onInitView() {
    }

    public void inInitData() {
    }

    public void onRefresh() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
