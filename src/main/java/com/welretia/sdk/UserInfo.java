/*
 * Holds one user's id, name and extension text. They are set only by the constructor and read
 * through the getters. toString prints all three, and a null field prints as "null" through string
 * concatenation.
 */
package com.welretia.sdk;

/**
 * The logged-in user that IInitListener.onInitialized receives.
 */
public class UserInfo {

    private String userId;
    private String userName;
    private String extension;

    public UserInfo(String userId, String userName, String extension) {
        this.userId = userId;
        this.userName = userName;
        this.extension = extension;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "UserInfo(" +
            "userId=" + this.getUserId() +
            ", userName=" + this.getUserName() +
            ", extension=" + this.getExtension() +
            ")";
    }
}
