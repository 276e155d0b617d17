/*
 * Maps an operator code string to one of five carriers, each holding a Chinese display name in
 * str.
 */
package com.welretia.tuttidata.constant;

public enum SimOperator {
    MOBILE("中国移动"),
    UNICOM("中国联通"),
    TELECOM("中国电信"),
    TIETONG("中国铁通"),
    OTHER("其他");

    public String str;

    SimOperator(String str) {
        this.str = str;
    }

    public String getStr() {
        return str;
    }

    /**
     * Compares whole strings, so "46000" gives MOBILE and any unlisted code gives OTHER; a null
     * code throws NullPointerException.
     */
    public static SimOperator fromCode(String code) {
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return TELECOM;
            case "46020":
                return TIETONG;
            default:
                return OTHER;
        }
    }
}
