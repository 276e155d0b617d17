/*
 * Account kinds; the demo sends a lowercased name such as "registered".
 */
package com.welretia.tuttidata.constant;

/**
 * 帐号类型
 */
public enum AccountType {

    ANONYMOUS,
    REGISTERED,
    ACCOUNT,
    THIRD_PARTY,

    TYPE1,
    TYPE2,
    TYPE3,
    TYPE4,
    TYPE5,

}
