/*
 * Background job behind the brand suggestion list of RecommShopBrandLayout. work queries BrandDao
 * with the layout's current searchKeyword. onResult hands the result to showBrands, which replaces
 * the suggestion adapter's contents and shows the list only when it has entries.
 */
package com.cyrodex.idaishu.activity.shop.layout;

import android.view.View;

import com.cyrodex.idaishu.bean.Brand;
import com.cyrodex.idaishu.db.dao.BrandDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

/**
 * 品牌列表项回调
 */
class BrandDataCallback implements Work<ArrayList<Brand>> {
    final RecommShopBrandLayout layout;

    BrandDataCallback(RecommShopBrandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(ArrayList<Brand> items) {
        showBrands(items);
    }

    @Override
    public ArrayList<Brand> work() {
        // Reads searchKeyword when the job runs, so it uses whatever startSearch stored last.
        return queryBrands();
    }

    public void showBrands(ArrayList<Brand> items) {
        layout.searchBrandAdapter.clear();
        layout.searchBrandAdapter.addAll(items);

        // An empty result hides the suggestion list instead of leaving an empty box.
        if (layout.searchBrandAdapter.getCount() > 0) {
            layout.searchList.setVisibility(View.VISIBLE);
        } else {
            layout.searchList.setVisibility(View.GONE);
        }
    }

    public ArrayList<Brand> queryBrands() {
        return BrandDao.search(layout.getActivity(), layout
                .searchKeyword);
    }
}
