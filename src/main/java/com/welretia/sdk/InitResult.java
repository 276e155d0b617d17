/*
 * Mutable holder for an initialization outcome: a boolean read through isSDKExit and a free-form
 * extension string, both settable after construction.
 */
package com.welretia.sdk;

public class InitResult {

    private boolean isSDKExit;
    private String extension;

    public void setExtension(String mExtension) {
        extension = mExtension;
    }

    public void setSDKExit(boolean isExit) {
        isSDKExit = isExit;
    }

    /**
     * Leaves the flag false and the extension null until the setters are called.
     */
    public InitResult() {}

    /**
     * The extension stays null with this constructor.
     */
    public InitResult(boolean isSDKExist) {
        this.isSDKExit = isSDKExist;
    }

    public InitResult(boolean isSDKExist, String ext) {
        this.isSDKExit = isSDKExist;
        this.extension = ext;
    }

    public boolean isSDKExit() {
        return  isSDKExit;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "InitResult(" +
            "isSDKExit=" + this.isSDKExit() +
            ", extension=" + this.getExtension() +
            ")";
    }
}
