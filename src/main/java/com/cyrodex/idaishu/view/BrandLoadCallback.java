/*
 * Brand lookup for an InputProdouctLayout. work() queries BrandDao with the layout's current
 * searchText, and onResult() expects that list back. It refills the layout's brand adapter and
 * shows the search list only when the adapter ends up with entries.
 */
package com.cyrodex.idaishu.view;

import android.view.View;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class BrandLoadCallback implements Work {

    final InputProdouctLayout layout;

    BrandLoadCallback(InputProdouctLayout layout){
        this.layout = layout;
    }

    @Override
    public void onResult(Object data) {
        // The unchecked cast requires data to be an ArrayList of Brand, the type queryBrands
        // returns.
        onBrandsLoaded((ArrayList<Brand>) data);

    }

    @Override
    public Object work() {
        return queryBrands();
    }

    /**
     * 显示查询到的品牌，没有结果时隐藏列表
     * 
     * @param brands
     */
    public void onBrandsLoaded(ArrayList<Brand> brands) {
        // Clearing first makes each result replace the previous one instead of adding to it.
        layout.brandAdapter.clear();
        layout.brandAdapter.addAll(brands);
        // Visibility follows the count after the add, so an empty result hides the list.
        if (layout.brandAdapter.getCount() > 0) {
            layout.searchList.setVisibility(View.VISIBLE);
        } else {
            layout.searchList.setVisibility(View.GONE);
        }
    }

    public ArrayList<Brand> queryBrands() {
        return BrandDao.search(layout.getContext(), layout.searchText);
    }
}
