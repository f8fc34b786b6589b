/*
 * Shows a full-screen splash, then starts the app. One second after onCreate, LauncherStartTask
 * calls onSplashFinished, which runs AppApplication.initOnce and starts the database file copy. If
 * the has_show_nav flag is set, it opens MainActivity and closes itself. Otherwise it fades the
 * splash out, and NavigationTransitionListener shows the navigation fragment. Leaving early
 * removes the pending start.
 */
package com.cyrodex.idaishu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

import cn.jpush.android.api.JPushInterface;

import com.cyrodex.idaishu.activity.fragment.common.FlagStore;
import com.cyrodex.idaishu.db.DbFileCopier;
import com.cyrodex.idaishu.receiver.PushManager;

public class LauncherActivity extends BaseActivity {
    
    /**
     * Kept as a field because NavigationTransitionListener empties it after the fade.
     */
    ViewGroup splashView;
    
    private Handler handler = new Handler();
    
    private Runnable startTask = new LauncherStartTask(this);
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        PushManager.applyPushState();
        splashView = (ViewGroup)View.inflate(this, R.layout.activity_launcher,
                null);
        setContentView(splashView);
        // 显示启动动画
        handler.postDelayed(startTask, 1000);
    }
    
    /**
     * Runs on the main thread through the handler post.
     */
    final void onSplashFinished() {
        initApplication();
        new DbFileCopier().startCopy(this, handler);
        // The flag defaults to false, so on a fresh install the navigation fragment is shown.
        if (FlagStore.getFlag("has_show_nav", false)) {
            openMain();
            finish();
        } else {
            // Fades the splash from opaque to transparent over 500 ms, and fillAfter holds it
            // hidden until the listener swaps in the fragment.
            AlphaAnimation anim = new AlphaAnimation(1, 0);
            anim.setDuration(500);
            anim.setFillAfter(true);
            anim.setAnimationListener(new NavigationTransitionListener(this));
            splashView.startAnimation(anim);
        }
    }
    
    private void initApplication() {
        ((AppApplication)getApplication()).initOnce();
    }
    
    /**
     * Passes on only the presence of the message extra, as an empty string, because
     * MainActivity.onResume checks hasExtra and never reads the value.
     */
    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().hasExtra("\tmessage")) {
            intent.putExtra("\tmessage", "");
        }
        startActivity(intent);
    }
    
    protected void onResume() {
        super.onResume();
        // Reports the screen's lifecycle to the push SDK.
        JPushInterface.onResume(this);
    }
    
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
    
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the splash (back) cancels its pending start.
        handler.removeCallbacks(startTask);
    }
    
}
