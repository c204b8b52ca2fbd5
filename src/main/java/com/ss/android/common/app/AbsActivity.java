package com.ss.android.common.app;

import android.support.v7.app.AppCompatActivity;

public abstract class AbsActivity extends AppCompatActivity {
    public boolean isActive() { return false; }
}
