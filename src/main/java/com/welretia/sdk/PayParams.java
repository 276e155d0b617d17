/*
 * Carries one purchase request's product, price, server, role, order and extension details as a
 * mutable bean with a getter and a setter for each of its sixteen fields. The short constructor
 * takes only product, price, role id, order id and extension and fills the rest with defaults. The
 * long constructor stores every field exactly as given. toString prints all sixteen fields through
 * the getters.
 */
package com.welretia.sdk;

public class PayParams {
    private String productId;//物品ID
    private String productName;//物品名字
    private String productDesc;//物品说明
    /**
     * Held as a String; neither constructor parses or checks it, so whatever format the caller
     * passes is carried through unchanged.
     */
    private String price;//物品价格
    /**
     * The short constructor sets this to 1; the long one accepts any int, including zero or
     * negative values.
     */
    private int ratio;//游戏比例
    private int buyNum;//购买数量
    private int coinNum;//钻石数量
    private String serverId;//服务器id
    private String serverName;//服务器名字
    private String roleId;//角色ID
    private String roleName;//角色名字
    private int roleLevel;//角色等级
    private String payNotifyUrl;//回调地址
    private String vip;//vip等级
    private String cpOrderId;//订单号
    /**
     * Opaque caller data; nothing in this class reads or alters it.
     */
    private String extension;


    /**
     * Matches the placeholder text the short constructor stores in the string fields it receives
     * no value for.
     */
    private static final String UNDEFINED = "Undefined";
    private static final String UNDEFINED_PRICE = "0";

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Fields are read through the getters, so any null field prints as the word null.
     */
    @Override
    public String toString() {
        return "PayParams(" +
            "productId=" + this.getProductId() +
            ", productName=" + this.getProductName() +
            ", productDesc=" + this.getProductDesc() +
            ", price=" + this.getPrice() +
            ", ratio=" + this.getRatio() +
            ", buyNum=" + this.getBuyNum() +
            ", coinNum=" + this.getCoinNum() +
            ", serverId=" + this.getServerId() +
            ", serverName=" + this.getServerName() +
            ", roleId=" + this.getRoleId() +
            ", roleName=" + this.getRoleName() +
            ", roleLevel=" + this.getRoleLevel() +

            ", payNotifyUrl=" + this.getPayNotifyUrl() +
            ", vip=" + this.getVip() +
            ", cpOrderId=" + this.getCpOrderId() +
            ", extension=" + this.getExtension() +
            ")";
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPrice() {
        return price;
    }

    public int getRatio() {
        return ratio;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getVip() {
        return vip;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Worked example: new PayParams("p1", "Gem", "100 gems", "6", "r9", "o1", null) gives ratio 1,
     * buyNum 1, coinNum 0, roleLevel 0, and serverId, serverName, roleName, payNotifyUrl and vip
     * all "Undefined", while extension stays null.
     */
    public PayParams(String productId, String productName, String productDesc, String price, String roleId, String cpOrderId, String extension) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        // These defaults describe a single unit at a one-to-one ratio with no coins attached.
        this.ratio =1;
        this.buyNum =1;
        this.coinNum =0;
        this.serverId ="Undefined";
        this.serverName ="Undefined";
        this.roleId = roleId;
        this.roleName ="Undefined";
        this.roleLevel = 0;
        this.payNotifyUrl ="Undefined";
        this.vip = "Undefined";
        this.cpOrderId = cpOrderId;
        this.extension = extension;

    }

    /**
     * Copies each argument into its field with no defaults or checks, so nulls and zero or
     * negative counts are stored as given. Arguments follow the field declaration order, and
     * several String parameters sit next to each other, so a swapped pair still compiles.
     */
    public PayParams(String productId, String productName, String productDesc, String price,
                     int ratio, int buyNum, int coinNum, String serverId, String serverName,
                     String roleId, String roleName, int roleLevel, String payNotifyUrl,
                     String vip, String cpOrderId, String extension) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.ratio = ratio;
        this.buyNum = buyNum;
        this.coinNum = coinNum;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.payNotifyUrl = payNotifyUrl;
        this.vip = vip;
        this.cpOrderId = cpOrderId;
        this.extension = extension;
    }


}
