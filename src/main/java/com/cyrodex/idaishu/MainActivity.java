/*
 * Main tabbed screen with five bottom checkboxes. Buttons 1, 2 and 4 show fragments 0, 1 and 2,
 * which are created lazily and kept added, so switching tabs only hides and shows them. Buttons 3
 * and 5 open an activity or a dialog instead and are never left checked. Location updates from
 * PlanLocationManager are stored and passed to cached shop fragments. A static instance lives from
 * onCreate until finish. Plan sync starts after the first layout pass and again when the screen is
 * destroyed. A screen that the system recreates relaunches itself.
 */
package com.cyrodex.idaishu;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrodex.idaishu.activity.executplan.manager.PlanLocationManager;
import com.cyrodex.idaishu.activity.fragment.find.FindHomePageFragment;
import com.cyrodex.idaishu.activity.fragment.homepage.HomePageFinalFragment;
import com.cyrodex.idaishu.activity.fragment.message.MessageFragment;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelFragment;
import com.cyrodex.idaishu.activity.fragment.travel.SelectPlanFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.activity.shop.RecommShopFragment;
import com.cyrodex.idaishu.activity.shop.ShopAddrFragment;
import com.cyrodex.idaishu.common.SessionManager;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.gps.MLocation;
import com.cyrodex.idaishu.interfac.LocationListener;
import com.cyrodex.idaishu.interfac.LocationProvider;
import com.cyrodex.idaishu.service.ProPlanSyncService;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.DialogUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.UserSession;

public class MainActivity extends BaseActivity implements View.OnClickListener,
        LocationListener {
        /**
         * Set in onCreate and nulled in finish, so others see null once the screen closes.
         */
        public static MainActivity instance;
        /**
         * Only slots 0 to 2 are ever filled by createFragment; other positions give null, so
         * selectTab expects 0 to 2.
         */
        private Fragment[] fragments = new Fragment[4];
        /**
         * Indices 0 to 4 match bottomBtn1 to bottomBtn5; checkTab uses these indices, not fragment
         * indices.
         */
        private CheckBox[] mCheckBoxes = new CheckBox[5];
        /**
         * Starts at 0, so the first selectTab(0) has toShow and toHide as the same fragment: it is
         * added, hidden and shown in one transaction and ends up visible.
         */
        private int currentTab = 0;
        public MLocation location;
        private LocationProvider planManager;
        private ImageView centerIcon;
        /**
         * True from onResume until onStop, so it stays true while the screen is paused but still
         * visible.
         */
        private boolean resumed = false;
        
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                ((AppApplication) getApplication()).initOnce();
                instance = this;
                SessionManager.onAppStart();
                planManager = PlanLocationManager.getInstance();
                setContentView(R.layout.activity_main);
                initTabs();
                selectTab(0);
                checkTab(0);
                planManager.setLocationListener(this);
                // View.post defers the sync until onCreate has returned and the view is attached.
                mCheckBoxes[0].post(new MainSyncTask(this));
        }
        
        private void initTabs() {
                mCheckBoxes[0] = (CheckBox) findViewById(R.id.bottomBtn1);
                mCheckBoxes[1] = (CheckBox) findViewById(R.id.bottomBtn2);
                mCheckBoxes[2] = (CheckBox) findViewById(R.id.bottomBtn3);
                mCheckBoxes[3] = (CheckBox) findViewById(R.id.bottomBtn4);
                mCheckBoxes[4] = (CheckBox) findViewById(R.id.bottomBtn5);
                for (CheckBox cb : mCheckBoxes) {
                        cb.setOnClickListener(MainActivity.this);
                }
                centerIcon = (ImageView) findViewById(android.R.id.icon);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) centerIcon
                                .getLayoutParams();
                // Each tab is a fifth of the screen; on a 1080 px screen w is 216, and an icon 48
                // px wide gets 216/4 - 24 = 30 px of right margin.
                int w = ScreenUtils.getScreenWidth(this) / 5;
                lp.topMargin = ScreenUtils.dpToPx(6, this);
                lp.rightMargin = w / 4 - lp.width / 2;
                centerIcon.setLayoutParams(lp);
        }
        
        public void setCenterIconVisible(boolean visible) {
                centerIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        
        /**
         * Hides the old fragment and shows the new one in one transaction, so each tab's fragment
         * keeps its state between switches.
         */
        public void selectTab(int position) {
                Fragment toShow = createFragment(position);
                Fragment toHide = createFragment(currentTab);
                if (toShow.isAdded()) {
                        // 隐藏toHide, 显示toShow
                        getSupportFragmentManager().beginTransaction().hide(toHide)
                                        .show(toShow).commit();
                } else {
                        // 隐藏toHide, 添加并显示toShow
                        getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, toShow).hide(toHide).show(toShow)
                                        .commit();
                }
                currentTab = position;
        }
        
        private Fragment createFragment(int position) {
                Fragment fragment = fragments[position];
                if (fragment == null) {
                        if (position == 0) {
                                fragment = fragments[position] = new HomePageFinalFragment();
                        } else if (position == 1) {
                                fragment = fragments[position] = new FindHomePageFragment();
                        } else if (position == 2) {
                                fragment = fragments[position] = new UserCenterFragment();
                        }
                }
                return fragment;
        }
        
        /**
         * A click has already toggled the box, so buttons that open something else (publish,
         * travel, and "mine" while logged out) are unchecked again right away; any other click
         * checks only the clicked box.
         */
        private void updateTabState(View view) {
                if (view.getId() == R.id.bottomBtn3
                                || (view.getId() == R.id.bottomBtn4 && !UserSession
                                                .isLoggedIn())
                                || (view.getId() == R.id.bottomBtn5)) {
                        ((CheckBox) view).setChecked(false);
                } else {
                        for (int i = 0; i < mCheckBoxes.length; i++) {
                                if (mCheckBoxes[i].getId() != view.getId()) {
                                        mCheckBoxes[i].setChecked(false);
                                } else {
                                        mCheckBoxes[i].setChecked(true);
                                }
                        }
                }
        }
        
        /**
         * Positions 2 and 4 (publish, travel) are never checked; for example, checkTab(1) checks
         * only the discovery box.
         */
        public void checkTab(int position) {
                for (int i = 0; i < mCheckBoxes.length; i++) {
                        if (position == i && position != 2 && position != 4) {
                                mCheckBoxes[i].setChecked(true);
                        } else {
                                mCheckBoxes[i].setChecked(false);
                        }
                }
        }
        
        @Override
        public void onClick(View view) {
                updateTabState(view);
                switch (view.getId()) {
                case R.id.bottomBtn1: // 首页
                        selectTab(0);
                        break;
                case R.id.bottomBtn2: // 发现
                        selectTab(1);
                        break;
                case R.id.bottomBtn4: // 我的爱袋鼠
                        // When the login check fails, the tab stays put; updateTabState has
                        // already unchecked this box for a logged-out user.
                        if (UserSession.checkLogin(this, true)) {
                                selectTab(2);
                        }
                        break;
                case R.id.bottomBtn5: // 旅行
                        if (UserSession.checkLogin(this, true)) {
                                // With no current plan the user picks one; otherwise the in-travel
                                // dialog opens.
                                if (PlanDao.countCurrent(this) == 0) {
                                        CommonUtils.showDialogFragment(new SelectPlanFragment(), this);
                                } else {
                                        CommonUtils.showDialogFragment(new InTravelFragment(), this);
                                }
                        }
                        break;
                case R.id.bottomBtn3: // 发布
                        if (UserSession.checkLogin(this, true)) {
                                startActivity(new Intent(this, AddProdouctActivity.class));
                                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                        }
                        break;
                }
        }
        
        @Override
        protected void onResume() {
                super.onResume();
                resumed = true;
                planManager.onAttach(this);
                // The extra is removed first, so the messages dialog opens only once per launch
                // intent.
                if (getIntent().hasExtra("\tmessage")) {
                        getIntent().removeExtra("\tmessage");
                        showMessages();
                }
        }
        
        @Override
        protected void onStop() {
                super.onStop();
                resumed=false;
        }
        
        /**
         * Tasks.runWork calls OwnProductCallback.work for the count, then hands it to onResult,
         * which picks the screen to open.
         */
        public void openOwnProducts() {
                Tasks.runWork(new OwnProductCallback(this));
        }
        
        protected void onDestroy() {
                planManager.onDetach(this);
                // Uses the application context so the sync request does not hold on to this
                // activity.
                ProPlanSyncService.startBackgroundSync(getApplicationContext());
                super.onDestroy();
        }
        
        protected void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                // Stores the identity of this object; onRestoreInstanceState compares it with the
                // new object's.
                outState.putInt("hashCode", hashCode());
        }
        
        /**
         * A recreated activity is a new object whose hashCode nearly always differs, so restoring
         * normally ends in a fresh relaunch instead of reusing the restored state.
         */
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
                super.onRestoreInstanceState(savedInstanceState);
                if (savedInstanceState != null) {
                        int hashCode = savedInstanceState.getInt("hashCode");
                        if (hashCode() != hashCode) {
                                // 重新启动MainActivity
                                finish();
                                startActivity(new Intent(this, MainActivity.class));
                        }
                }
        }
        
        /**
         * Every close path, including FinishTask and the relaunch, runs through here, which clears
         * the session memory cache and the static instance.
         */
        public void finish() {
                super.finish();
                SessionManager.clearMemoryCache();
                instance = null;
        }
        
        /**
         * Raw platform locations are ignored; only onMLocationChanged carries updates.
         */
        @Override
        public void onLocationChanged(Location location) {
        }
        
        /**
         * super is not called, so Back exits only when the dialog is confirmed.
         */
        @Override
        public void onBackPressed() {
                DialogUtils.showConfirmDialog("提示", "确定要退出袋满满吗？",new FinishTask(this),this);
        }
        
        /**
         * Stores the location and passes it to whichever shop fragments are currently cached; a
         * fragment that is not cached is skipped.
         */
        @Override
        public void onMLocationChanged(MLocation location) {
                this.location = location;
                RecommShopFragment recommShopFragment = (RecommShopFragment) CommonUtils
                                .getCachedFragment(RecommShopFragment.class
                                                .getSimpleName());
                ShopAddrFragment shopAddrFragment = (ShopAddrFragment) CommonUtils
                                .getCachedFragment(ShopAddrFragment.class
                                                .getSimpleName());
                if (recommShopFragment != null) {
                        recommShopFragment.applyLocation(location);
                }
                if (shopAddrFragment != null) {
                        shopAddrFragment.setLocation(location);
                }
        }
        
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        	super.onActivityResult(requestCode, resultCode, data);
        	// Request code 5 is the one OwnProductCallback uses for PlanEnterActivity; a
        	// successful result switches to the discovery tab and its box.
        	if(requestCode==5 &&
        			resultCode==RESULT_OK ){
        		selectTab(1);
        		checkTab(1);
        	}
        }
        
        /**
         * Any exception from the login check or the dialog is dropped, leaving the screen
         * unchanged.
         */
        public void showMessages() {
                try {
                        if (UserSession.checkLogin(this, true)) {
                                MessageFragment contentFragment = new MessageFragment();
                                CommonUtils.showDialogFragment(contentFragment, this);
                        }
                } catch (Exception e) {
                }
        }
        
        /**
         * Reports the flag kept by onResume and onStop.
         */
        public boolean isActivityResumed(){
        	return this.resumed;
        }


}
