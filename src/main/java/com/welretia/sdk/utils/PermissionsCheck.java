/*
 * Reads permission names from the permissonsConfig.properties asset and keeps the ones found in
 * nine built-in permission groups. It returns a map from each kept permission to the label of its
 * group.
 */
package com.welretia.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.welretia.sdk.SDKTools;

import java.util.HashMap;
import java.util.Map;

public class PermissionsCheck {

    private static Map<String, String> permissionsMap;   //需要检测的权限集
    /**
     * Row i of this table belongs to permission_group[i]. Both arrays have nine entries, and the
     * loops in getPermissions rely on that pairing.
     */
    public static String[][] dangerousPers = {         /*9组*/
            {"android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS", "android.permission.READ_CONTACTS"},               /*1.联系人*/
            {"android.permission.READ_CALL_LOG", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_CALL_LOG",
                    "android.permission.USE_SIP", "android.permission.PROCESS_OUTGOING_CALLS", "com.android.voicemail.permission.ADD_VOICEMAIL"},       /*2.电话*/
            {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},                                                  /*3.日历*/
            {"android.permission.CAMERA"},                                                              /*4.相机*/
            {"android.permission.BODY_SENSORS"},                                                                                       /*5.传感器*/
            {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},                                   /*6.位置*/
            {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},                                   /*7.存储*/
            {"android.permission.RECORD_AUDIO"},                                                                                        /*8.麦克风*/
            {"android.permission.READ_SMS", "android.permission.RECEIVE_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS", "android.permission.SEND_SMS"}       /*9.短信*/
    };

    public static String[] permission_group = new String[]{"联系人", "手机", "日历", "相机", "传感器", "位置", "存储", "麦克风", "短信"};

    public static Map<String, String> getPermissions(Context context) {

        // The static field is overwritten on each call.
        permissionsMap = SDKTools.getAssetPropConfig(context, "permissonsConfig.properties", true);
        Map<String, String> oMap = new HashMap<String, String>();
        // When no config is loaded the result is an empty map, never null.
        if (permissionsMap == null) {
            return oMap;
        }
        for (int i = 0; i < dangerousPers.length; i++) {
            for (int j = 0; j < dangerousPers[i].length; j++) {
                // Only the property values are compared; keys are ignored.
                for (String configured : permissionsMap.values()) {
                    if (configured.equals(dangerousPers[i][j])) {
                        Log.d("PermissionList", permission_group[i] + "," + dangerousPers[i][j]);
                        // The map is keyed by group label, so within a group the last matching
                        // permission in table order wins. A config with both WRITE_CONTACTS and
                        // READ_CONTACTS keeps only 联系人 mapped to READ_CONTACTS.
                        oMap.put(permission_group[i], dangerousPers[i][j]);
                    }
                }
            }
        }
        return getFormat(oMap);
    }

    /**
     * Swaps keys and values, turning label to permission into permission to label. No values
     * collide, because each permission in the table appears in one group only.
     */
    private static Map<String, String> getFormat(Map<String, String> map)  {
        Map<String, String> oMap = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            oMap.put(entry.getValue(), entry.getKey());
        }
        return oMap;
    }
}
