/*
 * Wraps another ResultCallback: the reply is parsed as a CodeResult, its result field is
 * Base64-decoded into a plain string, and the bean is forwarded; a null reply or any failure
 * forwards "error" instead.
 */
package com.cyrodex.idaishu.client;

import android.util.Base64;

import com.cyrodex.idaishu.bean.CodeResult;

class CodeResultCallback implements ResultCallback {
    private final ResultCallback callback;

    CodeResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            Object outcome;
            try {
                CodeResult codeResult = JsonUtil.parseBean(result.toString(), CodeResult.class);
                // Flag 0 is Base64.DEFAULT, and the decoded bytes become a String in the platform
                // charset.
                codeResult.setResult(new String(Base64.decode(codeResult.getResult(), 0)));
                outcome = codeResult;
            } catch (Exception e) {
                outcome = "error";
            }
            callback.onResult(outcome);
        } else {
            callback.onResult("error");
        }
    }
}
