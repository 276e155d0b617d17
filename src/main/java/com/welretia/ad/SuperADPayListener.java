/*
 * Callbacks that tell the host app a rewarded video is ready or has completed.
 */
package com.welretia.ad;

public interface SuperADPayListener
{

    public abstract void VideoAdsLoadSuccess();

    public abstract void VideoAdsCallBack();


    public abstract void DisableADButton();

}
