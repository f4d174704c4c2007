package com.support.armeabi.index.view;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
