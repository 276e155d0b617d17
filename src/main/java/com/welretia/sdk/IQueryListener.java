package com.welretia.sdk;

import com.welretia.sdk.server.Inventory;

/**
 * Result of IDeliver.queryInventory: an Inventory on success, error text on failure.
 */
public interface IQueryListener {

    /**
     * 查询成功
     * @param inventory 查询结果
     */
    void onSuccess(Inventory inventory);

    /**
     * 查询失败
     * @param error 错误信息
     */
    void onFailure(String error);
}
