/*
 * Work item for UnitSelectPopup. work() queries the exchange rates for a keyword through
 * ExchangeRateDao, using the popup's context. onResult feeds that list into the popup's shared
 * rates list and adapter, then opens the drop-down again if the popup still has an anchor.
 */
package com.cyrodex.idaishu.dialog;

import com.cyrodex.idaishu.bean.ExchangeRate;
import com.cyrodex.idaishu.db.dao.ExchangeRateDao;
import com.cyrodex.idaishu.task.Work;

import java.util.ArrayList;

class ExchangeRateLoader implements Work{
    private final String keyword;
    final UnitSelectPopup owner;

    ExchangeRateLoader(UnitSelectPopup context,String keyword) {
        this.owner = context;
        this.keyword = keyword;
    }

    @Override
    public void onResult(Object result) {
        applyRates((ArrayList<ExchangeRate>)result);
    }

    @Override
    public Object work() {
        return queryRates();
    }
    public ArrayList<ExchangeRate> queryRates(){
        return ExchangeRateDao
                .listByRegion(owner.context, keyword);
    }

    public void applyRates(ArrayList<ExchangeRate> rates){
        if (rates != null) {
            // Appends to the popup's list without clearing it, so rates from each load accumulate
            // there.
            owner.rates.addAll(rates);
            owner.adapter.replaceRates(owner.rates, owner.selectedRate);
            // 如果页面还可见，展示列表
            if (owner.anchorView != null) {
                owner.showDropDown(owner.anchorView);
            }
        }
    }
}
