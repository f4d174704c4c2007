package com.support.armeabi.cartoon.activity;

import android.ConfigManager;
import android.PriceContract;
import android.PricePresenter;
import android.ToastUtils;
import android.UserManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.support.armeabi.R;
import com.support.armeabi.base.BaseActivity;
import com.support.armeabi.user.entity.UserInfo;
import com.support.armeabi.widgets.ToolBar;

import java.text.DecimalFormat;

/**
 * The VIP screen (route "102"): shows the price of the "price" extra, or the config's VIP price
 * when the link carries none. Paying re-reads the user; the screen closes once the user is VIP.
 */
public class ChargeActivity extends BaseActivity<PricePresenter> implements PriceContract.PriceContractView {

    public TextView priceView;
    public TextView statusView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
    }

    @Override
    public void onInitView() {
        ToolBar toolBar = findViewById(R.id.title_view);
        toolBar.setTitle("开通会员");
        toolBar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ChargeActivity.this.onBackPressed();
            }
        });
        priceView = findViewById(R.id.charge_price);
        statusView = findViewById(R.id.charge_status);
        findViewById(R.id.charge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown price goes along so that the view keeps it while the user is read.
                presenter.requestUnlock(priceView.getText().toString());
            }
        });
    }

    @Override
    public void inInitData() {
        presenter = new PricePresenter();
        presenter.attachView(this);
        String price = getIntent().getStringExtra("price");
        presenter.calculatePrice(TextUtils.isEmpty(price) ? ConfigManager.getInstance().getAppConfig().getVip_price() : price);
    }

    @Override
    public void setPriceText(String text) {
        priceView.setText(text);
    }

    @Override
    public void showPrice(double price) {
        priceView.setText(new DecimalFormat("0.###").format(price));
    }

    /**
     * Billing has no answer of its own here: only the user read back tells whether VIP was bought.
     */
    @Override
    public void showUserSuccess(String bookId, UserInfo user) {
        if (UserManager.getInstance().isVip()) {
            ToastUtils.showShortToast("已开通会员");
            finish();
        } else {
            statusView.setText("尚未支付成功");
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String bookId, int code, String msg) {
        showError(code, msg);
    }

    @Override
    public void showError(int errorCode, String msg) {
        statusView.setText(msg);
        statusView.setVisibility(View.VISIBLE);
    }
}
