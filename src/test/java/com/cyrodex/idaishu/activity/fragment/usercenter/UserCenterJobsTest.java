/*
 * Checks the user centre tab of MainActivity against the stub server: the header name, the unread
 * badge, four counters and the plan panel. Each test seeds the shared Store, or the local plan
 * database, then opens the tab through openMine. The fragment fills its views from asynchronous
 * replies, so the tests poll with AppHarness.waitFor before reading them. The first test also
 * sends raw touch events to the panel to check a row tap, a swipe up and the back button. The
 * second test checks the fallback to locally stored plans when the server has none.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.db.dao.PlanDao;
import com.cyrodex.idaishu.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.Json;
import stubserver.Store;

/** The user centre's header, its four counters and the plan panel. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterJobsTest {

    /**
     * Milliseconds in one day; because it is a long, fromToday * DAY in day() is computed as a
     * long.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        // Runs before each test so the harness server exists before MainActivity is built.
        AppHarness.server();
    }

    /**
     * Formats today plus fromToday days as yyyyMMdd in Locale.US. For example, day(-1) to day(2)
     * spans today, so that plan is current, while day(3) to day(5) lies wholly ahead.
     */
    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * DAY));
    }

    /**
     * Builds MainActivity through its whole lifecycle and taps the fourth bottom button. It idles
     * 100 ms so the fragment change runs, then returns the UserCenterFragment the harness finds
     * shown.
     */
    private static UserCenterFragment openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn4).performClick();
        AppHarness.idleFor(100);
        return AppHarness.shown(main, UserCenterFragment.class);
    }

    private static String text(UserCenterFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /**
     * Renders row 0 through the adapter with no recycled view and joins its name and state labels
     * with one space, so both can be compared in a single string.
     */
    private static String firstPlanTitle(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + " " + ((TextView) row.findViewById(R.id.state)).getText();
    }

    @Test
    public void showsNameCountersAndServerPlans() {
        // Every seeded record carries _user set to the logged-in id.
        Store st = AppHarness.server().store();
        String id = AppHarness.login("13800010301").getUserId();
        st.messages.add(Json.map("id", "t1-msg-301", "status", "0", "_user", id));
        // logging in again fetches the unread count the header shows
        AppHarness.login("13800010301");
        // Two products with islove 0 and one with islove 1; the asserts below expect 2 in text3
        // and 1 in text2, matching the two groups.
        st.products.add(Json.map("upid", "t1-301-a", "islove", 0, "_user", id));
        st.products.add(Json.map("upid", "t1-301-b", "islove", 0, "_user", id));
        st.products.add(Json.map("upid", "t1-301-c", "islove", 1, "_user", id));
        // Three collections, giving the 3 expected in text1; the single order below gives the 1 in
        // text4.
        for (int i = 0; i < 3; i++) {
            st.collections.add(Json.map("id", "t1-301-" + i, "inforid", "101", "_user", id));
        }
        st.orders.add(Json.map("oid", 30101, "ostatus", 1, "_user", id));
        st.plans.add(Json.map("planid", "t1-plan-301", "plantitle", "东京购物", "plandatefrom", day(-1),
                "plandateto", day(2), "status", 0, "crtuser", id, "_user", id));

        UserCenterFragment mine = openMine();
        assertEquals("user0301", text(mine, R.id.username));
        // The badge text arrives later, so the test polls until it reads 1, matching the one
        // message seeded with status 0.
        AppHarness.waitFor("unread count", () -> text(mine, R.id.notice).equals("1"));
        assertEquals(View.VISIBLE, mine.getNoticeView().getVisibility());
        // A non-empty text1 is taken as all four counters having loaded; the other three are read
        // right after without waiting.
        AppHarness.waitFor("counters", () -> text(mine, R.id.text1).length() > 0);
        // the fragment puts favourites, wishes, library and orders into text1..text4
        assertEquals("3", text(mine, R.id.text1));
        assertEquals("1", text(mine, R.id.text2));
        assertEquals("2", text(mine, R.id.text3));
        assertEquals("1", text(mine, R.id.text4));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.text4).getVisibility());

        ListView plans = mine.getView().findViewById(R.id.listview);
        // A non-null adapter is taken as the plan reply having been handled.
        AppHarness.waitFor("plans", () -> plans.getAdapter() != null);
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertEquals(1, plans.getAdapter().getCount());
        // A plan running from yesterday to two days ahead gets the in-progress state label.
        assertEquals("东京购物 进行中", firstPlanTitle(plans));

        // the collapsed panel: a tap on a row opens that plan
        View panel = mine.getView().findViewById(R.id.interceptView);
        // 76 dp converted to pixels, plus 10 px, is expected to land inside the first row of the
        // collapsed panel; touch() fixes x at 100.
        int rowY = ScreenUtils.dpToPx(76f, mine.activity) + 10;
        // DOWN then UP at the same y, with no move in between, reads as a tap on that row.
        touch(panel, MotionEvent.ACTION_DOWN, rowY);
        touch(panel, MotionEvent.ACTION_UP, rowY);
        Intent open = shadowOf(mine.activity).getNextStartedActivity();
        assertEquals(PlanProductActivity.class.getName(), open.getComponent().getClassName());
        // The plan travels as a Serializable under key plan, inside the Bundle extra named bundle.
        assertEquals("t1-plan-301", ((Plan) open.getBundleExtra("bundle").getSerializable("plan")).getPlanid());

        // a swipe up opens the panel, its back button closes it
        touch(panel, MotionEvent.ACTION_DOWN, 600);
        // A 100 px upward move after DOWN at 600 opens the panel; the title and back button change
        // at once, before the slide ends.
        touch(panel, MotionEvent.ACTION_MOVE, 500);
        assertEquals("购物计划管理", text(mine, R.id.title));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.back).getVisibility());
        // Back is pressed only once the scroller has finished the opening slide.
        AppHarness.waitFor("panel slide", () -> mine.scroller.isFinished());
        mine.getView().findViewById(R.id.back).performClick();
        // Closing clears the title to an empty string and hides back again.
        assertEquals("", text(mine, R.id.title));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.back).getVisibility());
    }

    /**
     * Builds a synthetic event with down time and event time 0, x at 100 and meta state 0; only
     * the action and y vary.
     */
    private static void touch(View view, int action, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
    }

    @Test
    public void withoutServerPlansShowsLocalOnesAndHidesZeroOrders() {
        AppHarness.login("13800010302");
        Plan local = new Plan();
        local.setPlanid("t1-plan-302");
        local.setPlantitle("首尔计划");
        local.setPlandatefrom(day(3));
        local.setPlandateto(day(5));
        // This user has no server plans, so the local plan is written straight into the database
        // through PlanDao.
        PlanDao.insert(com.cyrodex.idaishu.AppApplication.instance, local);

        UserCenterFragment mine = openMine();
        AppHarness.waitFor("counters", () -> text(mine, R.id.text1).length() > 0);
        // With nothing seeded, the library counter shows 0, while the orders counter is hidden
        // instead of showing 0.
        assertEquals("0", text(mine, R.id.text3));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.text4).getVisibility());

        // the server has no plan for this user: the panel falls back to the local database
        ListView plans = mine.getView().findViewById(R.id.listview);
        AppHarness.waitFor("plans", () -> plans.getAdapter() != null);
        assertEquals(1, plans.getAdapter().getCount());
        // Dates three to five days ahead give the not-started state label.
        assertEquals("首尔计划 未开始", firstPlanTitle(plans));
    }
}
