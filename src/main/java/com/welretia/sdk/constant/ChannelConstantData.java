/*
 * Pairs a channel's numeric id with its analytics key; instances come only from of(), and Lombok
 * generates the getters and toString.
 */
package com.welretia.sdk.constant;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ChannelConstantData {
    private int channelId;
    private String analyticKey;

    private ChannelConstantData(int channelId,String analyticKey){
        this.channelId = channelId;
        this.analyticKey = analyticKey;
    }

    public static ChannelConstantData of(int channelId,String analyticKey){
        return new ChannelConstantData(channelId,analyticKey);
    }
}
