/*
 * Looks up resource ids by name at runtime with getIdentifier, always in the app's own package,
 * with one method per resource type. The guarded methods return -1 for a null context, an empty
 * name or null resources, and 0 when no resource has that name. getDrawable tries drawable and
 * then mipmap, with no guard.
 */
package com.welretia.game.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResUtil {
    public static int getStringId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "string",context.getPackageName());
            }
        }
        // Callers can tell the two failures apart: -1 means the input was rejected, and 0 from
        // getIdentifier means no resource has that name.
        return -1;
    }
    public static int getId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "id",context.getPackageName());
            }
        }
        return -1;
    }

    public static int getStyleId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "style",context.getPackageName());
            }
        }
        return -1;
    }

    public static int getColorId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "color",context.getPackageName());
            }
        }
        return -1;
    }

    public static int getLayoutId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "layout",context.getPackageName());
            }
        }
        return -1;
    }

    public static int getDrawableId(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "drawable",context.getPackageName());
            }
        }
        return -1;
    }
    /**
     * Unlike the other methods, this has no null or empty check, so a null context throws. A
     * positive drawable id is looked up a second time and returned unchanged. Otherwise the mipmap
     * id is returned, or 0 if neither type has the name.
     */
    public static int getDrawable(Context context, String name){
        int d;
        d=context.getResources().getIdentifier(name,"drawable",context.getPackageName());
        if(d<=0){
            d=context.getResources().getIdentifier(name,"mipmap",context.getPackageName());
        }else{
            d=context.getResources().getIdentifier(name,"drawable",context.getPackageName());
        }
        return d;
    }

    /**
     * Finds a file under res/raw by its name without the extension, with the same -1 and 0 results
     * as the other guarded lookups.
     */
    public static int getRaw(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources r = context.getResources();
            if (r != null) {
                return r.getIdentifier(name, "raw",context.getPackageName());
            }
        }
        return -1;
    }
}
