/*
 * Location source attached to and detached from a Context, reporting through a LocationListener.
 */
package com.cyrodex.idaishu.interfac;

import android.content.Context;

public interface LocationProvider {
    public void onAttach(Context mContext);

    public void setLocationListener(LocationListener listener);

    public void onDetach(Context mContext);

}
