package com.ss.android.newmedia;

public final class R {
}
