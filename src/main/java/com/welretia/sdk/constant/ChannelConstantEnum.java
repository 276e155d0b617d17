/*
 * Fixed table of distribution channels, each constant wrapping a ChannelConstantData with its
 * numeric id and analytics key. EMPTY, with id 0, is marked as the default entry. Ids run 0 to 28
 * in declaration order and then jump to 233 and 999, so an id is not the ordinal: Game233 has
 * ordinal 29 but id 233.
 */
package com.welretia.sdk.constant;

public enum  ChannelConstantEnum {

    //默认APPTUTTi
    EMPTY(ChannelConstantData.of(0, "WelreTia")),

    //4399
    M4399(ChannelConstantData.of(1, "m4399 Game")),

    //Vivo
    VIVO(ChannelConstantData.of(2, "Vivo")),

    //OPPO
    OPPO(ChannelConstantData.of(3, "Oppo")),

    //小米
    XIAOMI(ChannelConstantData.of(4, "XiaoMi")),

    //应用宝
    TENCENT(ChannelConstantData.of(5, "Tencent MyApp")),

    //MeiZu
    MEIZU(ChannelConstantData.of(6, "Meizu")),

    //奇虎360
    QIHOO360(ChannelConstantData.of(7, "Qihoo 360")),

    //UCGame
    UC(ChannelConstantData.of(8, "UC")),

    //TapTap
    TAPTAP(ChannelConstantData.of(9, "TapTap")),

    //HYKB3839
    HYKB3839(ChannelConstantData.of(10, "m4399")),

    //百度手机助手
    BAIDU_MOBILE(ChannelConstantData.of(11, "Baidu Mobile Assistant")),

    //华为
    HUAWEI(ChannelConstantData.of(12, "Huawei")),

    //小米NT
    XIAOMI_NT(ChannelConstantData.of(13, "XiaoMi NT")),

    //百度多酷
    BAIDU_DUOKU(ChannelConstantData.of(14, "Baidu Duoku")),

    //移动咪咕
    MIGU(ChannelConstantData.of(15, "China Mobile - Migu")),

    //联想
    LENOVO(ChannelConstantData.of(16, "Lenovo")),

    //APPSTORE
    APPSTORE(ChannelConstantData.of(17, "App Store")),

    //Huluxia
    HULUXIA(ChannelConstantData.of(18, "Huluxia")),

    //豌豆荚
    WANDOUJIA(ChannelConstantData.of(19, "Wandoujia")),

    //DouYin
    DOUYIN(ChannelConstantData.of(20, "TikTok")),

    //RSPP
    RSPP(ChannelConstantData.of(21, "RSPP")),

    //JINLI
    JINLI(ChannelConstantData.of(22, "JinLi")),

    //BiBi
    BIBI(ChannelConstantData.of(23, "Bibi")),

    //Liqu
    LIQU(ChannelConstantData.of(24, "Liqu")),

    //TUTTi Club
    TUTTICLUB(ChannelConstantData.of(25, "TUTTi Club")),

    //CaiJi
    CaiJiGame(ChannelConstantData.of(26, "CaiJi Game")),

    //Ohayoo
    Ohayoo(ChannelConstantData.of(27, "Ohayoo")),

    //Dongyou
    Dongyou(ChannelConstantData.of(28, "Dongyou")),

    //Game233
    Game233(ChannelConstantData.of(233, "233 Game")),

    //Top on
    TopOn(ChannelConstantData.of(999, "TopOn")),
    ;
    /**
     * Set once per constant by the constructor; there is no setter, and the ChannelConstantData it
     * points to exposes only getters.
     */
    private ChannelConstantData data;

    /**
     * Returns the held instance itself, so callers read values through its getters, e.g.
     * Game233.getData().getChannelId() is 233.
     */
    public ChannelConstantData getData() {
        return data;
    }

    /**
     * Enum constructors are implicitly private; each constant calls this once when the enum class
     * is initialized.
     */
    ChannelConstantEnum(ChannelConstantData data) {
        this.data = data;
    }
}
