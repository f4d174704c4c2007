package com.support.armeabi.cartoon.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.support.armeabi.R;
import com.support.armeabi.widgets.ToolBar;

/**
 * The screen of route "50": a title bar whose back area closes it.
 */
public class ChargeListBaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        ToolBar toolBar = findViewById(R.id.title_view);
        toolBar.setListener(new ToolBar.OnToolBarListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ChargeListBaseActivity.this.onBackPressed();
            }
        });
    }
}
