/*
 * Speaks a shop's name or address with the platform TextToSpeech engine and sends the user to
 * install voice data when it is missing. initAndSpeak builds an engine only when needed and asks
 * it to speak at once. The engine starts asynchronously, so onInit speaks the stored address again
 * once it is ready. release shuts the engine down so the next initAndSpeak builds a fresh one.
 */
package com.cyrodex.idaishu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.bean.ShopAddress;

public class TtsHelper implements TextToSpeech.OnInitListener {

    /**
     * 请求码 -- 检测tts引擎是否可用
     */
    private static final int REQUEST_CHECK_TTS = 1010;

    private String language;

    private TextToSpeech tts;

    public void checkTtsData(Context ctx) {

        // ctx must be an Activity. The result returns to that Activity's onActivityResult, which
        // must pass the request and result codes to onActivityResult here.
        Intent ttsIntent = new Intent();
        ttsIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);

        ((Activity) ctx).startActivityForResult(ttsIntent, REQUEST_CHECK_TTS);
    }

    public void onActivityResult(Context ctx, int requestCode, int resultCode) {
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == REQUEST_CHECK_TTS) {
            // 系统检查到tts数据不可用，引导安装
            if (resultCode != TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                installTtsData(ctx);
            }

        }
    }

    public void installTtsData(Context ctx) {
        ToastUtils.showShortToastRes(R.string.toast_no_speek_);
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        ((Activity) ctx).startActivity(intent);
    }

    private Context context;

    /**
     * Set by speakAddress and cleared by release. A language failure in onInit opens the installer
     * only while this is set.
     */
    private boolean pendingSpeak;

    private ShopAddress address;

    /**
     * Result of the last setLanguage call. The missing-data and not-supported codes are negative,
     * and initEngine uses that to rebuild the engine.
     */
    private int languageStatus;

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            languageStatus = tts.setLanguage(LocaleUtils.toLocale(language));
            if (languageStatus == TextToSpeech.LANG_MISSING_DATA
                    || languageStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (pendingSpeak) {
                    installTtsData(context);
                }
            } else {
                // Speaks the address stored by the earlier speakAddress call, which ran before the
                // engine was ready.
                speakAddress(address);
            }
        }
    }

    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            pendingSpeak = false;
            // Clearing language makes initEngine build a new engine on its next call.
            language = null;
        }
    }

    public void initAndSpeak(Context ctx, String language, ShopAddress address) {
        initEngine(ctx, language);
        speakAddress(address);
    }

    public void speakAddress(ShopAddress address) {
        this.address = address;
        this.pendingSpeak = true;

        String content = "";
        // Takes the first non-empty value among shop name, English name, address and English
        // address. If all are null or empty, an empty string is spoken.
        if (address.getShopName() != null && !address.getShopName().equals("")) {
            content = address.getShopName();
        } else if (address.getShopNameEn() != null && !address.getShopNameEn().equals("")) {
            content = address.getShopNameEn();
        } else if (address.getShopAddr() != null && !address.getShopAddr().equals("")) {
            content = address.getShopAddr();
        } else if (address.getShopAddrEn() != null && !address.getShopAddrEn().equals("")) {
            content = address.getShopAddrEn();
        }

        // QUEUE_FLUSH drops anything still queued or being spoken.
        tts.speak(content, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void initEngine(Context ctx, String language) {
        // Example: a repeat call with the same language after setLanguage returned 0 or more keeps
        // the existing engine and the old context.
        if (this.language == null || !this.language.equals(language) || this.languageStatus < 0) {
            this.context = ctx;
            if (this.tts != null) {
                this.tts.stop();
                this.tts.shutdown();
            }
            this.tts = null;
            this.language = null;
            this.language = language;
            // Initialization is asynchronous; the engine calls onInit on this object when it
            // finishes.
            this.tts = new TextToSpeech(ctx, this);
        }
    }

}
