package com.peltalia.padsmusic;

public final class BuildConfig {
    public static final String FLAVOR = "${flavor}";
}
