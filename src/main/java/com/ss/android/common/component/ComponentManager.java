package com.ss.android.common.component;

public class ComponentManager {
}
