/*
 * Hands out a shared TuttiDataAPI; getInstance creates a TuttiDataImpl only while the public
 * instance field is null.
 */
package com.welretia.tuttidata.api;

import com.welretia.tuttidata.obfuscated.TuttiDataImpl;

/**
 * 图图数据ApI对外接口
 */
public class TuttiData {

    public static TuttiDataAPI instance;

    /**
     * Get Tutti Data API instance.
     */
    public static TuttiDataAPI getInstance() {
        if (instance == null) {
            instance = new TuttiDataImpl();
        }
        return instance;
    }

}
