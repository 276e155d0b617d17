/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry
 * serves: called members only. It logs each call and keeps it in TalkingDataGA.calls.
 */
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    private final String id;

    private TDGAAccount(String id) {
        this.id = id;
    }

    public static TDGAAccount setAccount(String id) {
        TalkingDataGA.record("setAccount " + id);
        return new TDGAAccount(id);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.record("setAccountType " + id + " " + type);
    }
}
