/*
 * Holds the custom permission name for the push SDK's broadcast receivers, scoped to the app's
 * package.
 */
package com.cyrodex.idaishu;

public final class Permissions {
    
    public static final class JPushPermission {
        
        /**
         * 极光推送的广播接收器权限
         */
        public static final String jpushMessage = "com.cyrodex.idaishu.permission.JPUSH_MESSAGE";
    }
}
