/*
 * Finishes a login. A UserInfo reply gets a fixed default display name if its name is empty, is
 * stored in UserSession, then goes to the callback; any other reply runs the fallback instead.
 */
package com.cyrodex.idaishu.client;

import com.cyrodex.idaishu.bean.UserInfo;
import com.cyrodex.idaishu.utils.UserSession;
import com.cyrodex.idaishu.utils.ValidateUtils;

class LoginCallback implements ResultCallback {
    private final ResultCallback callback;
    private final Runnable fallback;

    LoginCallback(ResultCallback callback, Runnable fallback) {
        this.callback = callback;
        this.fallback = fallback;
    }

    @Override
    public void onResult(Object response) {
        if (response instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) response;
            if (ValidateUtils.isEmpty(userInfo.getUserName())) {
                userInfo.setUserName("袋满满用户");
            }
            // Saved before the callback runs, so the callback can already read the stored user.
            UserSession.saveUser(userInfo);
            callback.onResult(response);
        } else {
            // Covers null and every non-UserInfo value alike; the callback is not called in this
            // branch.
            fallback.run();
        }
    }
}
