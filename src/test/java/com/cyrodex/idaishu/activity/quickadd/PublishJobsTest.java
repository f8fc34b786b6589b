/*
 * Checks the publish hub, AddProdouctActivity. When logged out, the bottom publish button shows
 * the login fragment and starts nothing. Once logged in, it starts the hub, whose three bottom
 * tabs each show their own page. The back key first closes an open page, leaving the hub running.
 * Started with the NoHome extra, the hub has only two tabs and no BegBuyLayout.
 */
package com.cyrodex.idaishu.activity.quickadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProductJobsTest;
import com.cyrodex.idaishu.activity.editpro.fragment.BegBuyLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.BuyForOtherLayout;
import com.cyrodex.idaishu.activity.editpro.fragment.OwnFragment;
import com.cyrodex.idaishu.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The publish hub (bottom 发布 button) with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    @Before
    public void setUp() {
        // The harness server is obtained before each test, as in the other job tests, so logins in
        // these tests go to it.
        AppHarness.server();
    }

    static boolean pageShown(View page) {
        // find may return null, and a page can be attached yet hidden, so both attachment and
        // visibility are required.
        return page != null && page.isAttachedToWindow() && page.isShown();
    }

    static void back(AddProdouctActivity hub) {
        // Calls the activity's onKeyDown directly with a back key-down; no key-up is sent.
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void publishButtonOpensTheHubWithItsThreeTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // logged out: the login screen, no hub
        main.findViewById(R.id.bottomBtn3).performClick();
        AppHarness.idleFor(100);
        assertNotNull(CommonUtils.getCachedFragment("LoginFragment"));
        assertNull(shadowOf(main).getNextStartedActivity());
        ((com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment) CommonUtils
                .getCachedFragment("LoginFragment")).exit();
        AppHarness.idleFor(500);

        AppHarness.login("13800040070");
        main.findViewById(R.id.bottomBtn3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProdouctActivity.class.getName(), next.getComponent().getClassName());
        // Built straight from the recorded intent; this test does not copy it through a Parcel.
        AddProdouctActivity hub = Robolectric.buildActivity(AddProdouctActivity.class, next).setup().get();
        AppHarness.idleFor(100);

        ViewGroup tabs = (ViewGroup) hub.findViewById(R.id.layoutBottom);
        assertEquals(3, tabs.getChildCount());
        assertEquals("帮人代购", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("自己买", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("找朋友代购", ((TextView) tabs.getChildAt(2)).getText().toString());

        View root = hub.getWindow().getDecorView();
        EditProductJobsTest.bottomButton(hub, 0);
        assertTrue(pageShown(EditProductJobsTest.find(root, BuyForOtherLayout.class)));
        back(hub); // closes the panel, not the hub
        assertTrue(!hub.isFinishing());
        // The idle lets the closed page finish going away before the next tab opens its own.
        AppHarness.idleFor(500);
        EditProductJobsTest.bottomButton(hub, 1);
        assertTrue(pageShown(EditProductJobsTest.find(root, OwnFragment.class)));
        back(hub);
        AppHarness.idleFor(500);
        EditProductJobsTest.bottomButton(hub, 2);
        assertTrue(pageShown(EditProductJobsTest.find(root, BegBuyLayout.class)));
    }

    @Test
    public void withoutHomeTheHubHasNoFriendTab() {
        AppHarness.login("13800040071");
        // as the in-store plan screen opens it (ExePlanQALayout)
        AddProdouctActivity hub = Robolectric.buildActivity(AddProdouctActivity.class,
                new Intent().putExtra("NoHome", true)).setup().get();
        AppHarness.idleFor(100);
        assertEquals(2, ((ViewGroup) hub.findViewById(R.id.layoutBottom)).getChildCount());
        assertNull(EditProductJobsTest.find(hub.getWindow().getDecorView(), BegBuyLayout.class));
    }
}
