/*
 * Holds tab titles. The first comes from a string resource read through the application instance
 * at construction, and it is reused as the first array entry.
 */
package com.cyrodex.idaishu.activity.fragment.common;

import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.R;

public class RaidersTabs {
    public final String title = AppApplication.instance.getResources().getString(R.string.hot_buy_raiders);
    public final String[] tabTitles = new String[]{title, "潮品大搜集", "有大用的信息"};

}
