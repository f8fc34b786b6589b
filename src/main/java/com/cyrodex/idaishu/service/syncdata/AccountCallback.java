/*
 * Adapts a raw response for the Account type by passing it, together with Account.class and the
 * wrapped callback, to JsonParsUtil.JsonPars, which parses it and reports the outcome.
 */
package com.cyrodex.idaishu.service.syncdata;

import com.cyrodex.idaishu.bean.Account;
import com.cyrodex.idaishu.client.JsonParsUtil;
import com.cyrodex.idaishu.client.ResultCallback;

class AccountCallback implements ResultCallback {
    private final ResultCallback callback;

    AccountCallback(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result)
    {
        JsonParsUtil.JsonPars(result, Account.class, callback);
    }
}
