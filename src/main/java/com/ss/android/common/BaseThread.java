package com.ss.android.common;

public class BaseThread extends Thread {
}
