/*
 * Job run by ScopeService's JobTask. When a current location exists, it clears the service's
 * shopAddresses and refills the list with the shops stored for the service's country and city that
 * GeoMath places within the service radius of that location. onDone posts the notification again.
 */
package com.cyrodex.idaishu.service;

import com.cyrodex.idaishu.activity.executplan.helper.GeoMath;
import com.cyrodex.idaishu.bean.ShopAddress;
import com.cyrodex.idaishu.common.UniqueIds;
import com.cyrodex.idaishu.db.dao.ShopAddressDao;
import com.cyrodex.idaishu.task.Job;

import java.util.ArrayList;

class ScopeServiceListener implements Job {

    final ScopeService service;

    ScopeServiceListener(ScopeService service){
        this.service=service;
    }

    @Override
    public void run() {

        // With no location yet, the list keeps its previous contents.
        if (UniqueIds.location != null) {
            service.shopAddresses.clear();

            ArrayList<ShopAddress> shopAddresses= ShopAddressDao.queryShopsByCountryAndCity(service, service.countryName, service.cityName);
            for(int i=0;i< shopAddresses.size();i++){
                if (GeoMath.isWithinRange(shopAddresses.get(i), UniqueIds.location, service.radius)) {
                    service.shopAddresses.add(shopAddresses.get(i));
                   
                }
            }
        }
    }

    @Override
    public void onDone() {
        service.showNotification();
    }
}
