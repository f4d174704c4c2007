package com.support.armeabi.mob;

import android.support.v7.app.AppCompatActivity;

public class RewardActivity extends AppCompatActivity {
}
