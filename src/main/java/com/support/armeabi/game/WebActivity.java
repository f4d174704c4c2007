package com.support.armeabi.game;

import android.support.v7.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {
}
