package com.ss.android.common;

public class JsonUtils extends Thread {
}
