/*
 * Parse step for a geocode reply, run through Tasks: work() turns the reply text into an
 * MLocation, and onResult passes it to the caller's callback. Along the way the address and
 * country are also saved through LoactionInfo.
 */
package com.cyrodex.idaishu.gps;

import com.cyrodex.idaishu.client.ResultCallback;
import com.cyrodex.idaishu.task.Work;

 class LocationTask implements Work {

    private final Object payload;
    private final ResultCallback callback;

    LocationTask(Object json, ResultCallback callback) {
        this.payload = json;
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        // The cast relies on work() returning an MLocation or null.
        onLocationResult((MLocation) result);
    }

    @Override
    public Object work() {
        return parseLocation();
    }

    /**
     * 解析地址
     * 
     * @return
     */
    public MLocation parseLocation() {
        MLocation mLocation = null;
        try {
            // The reply object's toString() text is what gets parsed.
            LocationBean data = ClientLocation.parseGeocodeResponse(payload
                    .toString());
            // An MLocation is built only when an entry was picked and it has components; otherwise
            // null comes back and the caller gets "error".
            if (data != null && data.getAddressComponents() != null) {
                mLocation = new MLocation();
                mLocation.setAddress(data.getFormattedAddress());
                // The address is saved even when formattedAddress is null.
                LoactionInfo.saveAddress(data.getFormattedAddress());
                for (int i = 0; i < data.getAddressComponents().size(); i++) {
                    // Every component is checked, so if several carry ["country","political"], the
                    // last one's long name is kept and saved.
                    if (data.getAddressComponents().get(i).getTypes()
                            .equals("[\"country\",\"political\"]")) {
                        mLocation.setCountry(data.getAddressComponents().get(i)
                                .getLongName());
                        LoactionInfo.saveCountryName(data.getAddressComponents().get(i)
                                .getLongName());
                    }
                }
            }
        } catch (Exception e) {
            // 解析出错时返回已得到的结果
        }
        return mLocation;
    }

    public void onLocationResult(MLocation result) {
        if (result == null) {
            callback.onResult("error");
        } else {
            callback.onResult(result);
        }
    }
}
