package com.dalrevik;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
