/*
 * Persists the last geocoded address and country name as strings through SharPreUtils, obtained
 * from MainActivity.instance, so that instance must exist before any of these calls; LocationTask
 * writes both values after each successful parse.
 */
package com.cyrodex.idaishu.gps;

import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.utils.SharPreUtils;

/**
 * 
 * @ClassName: LoactionInfo
 * @Description: 地址，国家信息的存取
 * 
 * 
 */
public class LoactionInfo {

    /**
     * 保存国家信息
     * 
     * @param country
     */
    public static void saveCountryName(String country) {
        // Key spelled as it stands; renaming it would leave values saved under the old key unread.
        String key = "loaction_country_name";
        SharPreUtils.getInstance(MainActivity.instance).putString(key, country);
    }

    /**
     * 查询国家信息
     * 
     * @return
     */
    public static String getCountryName() {
        String key = "loaction_country_name";
        return SharPreUtils.getInstance(MainActivity.instance).getString(key);
    }

        /**
         * 保存地址信息
         * 
         * @param address
         */
        public static void saveAddress(String address) {
            // Same rule as the country key: save and read must use identical key text.
            String key = "loaction_address";
            SharPreUtils.getInstance(MainActivity.instance)
                    .putString(key, address);
        }
    
        /**
         * 查询地址信息
         * 
         * @return
         */
        public static String getAddress() {
            String key = "loaction_address";
            return SharPreUtils.getInstance(MainActivity.instance)
                    .getString(key);
            }
        }
