package com.support.armeabi.cartoon.activity;

import android.support.v7.app.AppCompatActivity;

public class PreviewBaseActivity extends AppCompatActivity {
}
