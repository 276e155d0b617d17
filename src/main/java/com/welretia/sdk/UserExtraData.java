package com.welretia.sdk;

/**
 * 上报给渠道的扩展用户数据 (IUser.submitExtraData). No channel here reads any field of it yet.
 */
public class UserExtraData {
}
