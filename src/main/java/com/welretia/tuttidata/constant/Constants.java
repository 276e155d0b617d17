/*
 * Shared values: an unknown marker, gender codes, SDK version strings, a default game version and
 * platform names.
 */
package com.welretia.tuttidata.constant;

/**
 * 常量类
 */
public class Constants {

    public static final String UNKNOWN = "Unknown";

    /**
     * Gender codes do not follow declaration order: female is 0, male 1, other 2, unknown 3.
     */
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 0;
    public static final int GENDER_OTHER = 2;
    public static final int GENDER_UNKNOWN = 3;

    /**
     * 发布版本号
     */
    public final static String BUILD_VERSION_CODE = "b202008071205";

    /**
     * 版本号
     */
    public final static String VERSION_CODE = "v1.1.2";

    /**
     * 游戏默认版本号
     */
    public static final String DEFAULT_GAME_VERSION = "0.0.0";
    public static final String PLATFORM_IOS = "iOS";
    public static final String PLATFORM_ANDROID = "Android";
    public static final String PLATFORM_WINDOWS = "Windows";
}
