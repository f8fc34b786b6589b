/*
 * Drives the image picking and viewing screens through Robolectric and checks what each screen
 * hands back. The editor opened from the main screen's publish button starts ImageStoreActivity,
 * whose grid holds a camera cell at position 0 and the one media-store picture at position 1. A
 * "n/3" counter tracks the picks, and the confirm button returns the chosen paths in order under
 * "ImageValuse". Other tests follow the picked paths into the editor's banner and
 * LookImgPagerActivity, and through the avatar gallery fragment into the system crop.
 */
package com.cyrodex.idaishu.imgchooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.GalleryFragment;
import com.cyrodex.idaishu.activity.fragment.usercenter.UserCenterFragment;
import com.cyrodex.idaishu.activity.fragment.userinfo.UserInfoFragment;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.lookimage.LookImgPagerActivity;
import com.cyrodex.idaishu.view.ImageBannerItemLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pick images from the gallery or camera, and view them full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageJobsTest {

    @Before
    public void setUp() {
        AppHarness.server();
    }

    /** The publish button's product editor, as a logged-in user opens it. */
    private static AddProdouctActivity openEditor(String tel) {
        // The login comes before MainActivity is built, so the publish button starts the editor
        // rather than some other screen.
        AppHarness.login(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottomBtn3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProdouctActivity.class.getName(), started.getComponent().getClassName());
        // The editor is built from the exact intent the main screen started, so any extras it
        // carries reach the editor as they would on a device.
        return Robolectric.buildActivity(AddProdouctActivity.class, started).setup().get();
    }

    private static void tapCell(GridView grid, int position) {
        // A fresh cell view is made from the adapter and its iv child is clicked, so the cell's
        // click handling is reached without the grid having been laid out.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv).performClick();
    }

    /** A photo from the camera app: it writes the file the request names. */
    private static File shoot(Activity by, Intent camera) {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's location comes from EXTRA_OUTPUT, so the activity must read the shot back
        // from the file it named.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        AppHarness.writeJpeg(shot);
        // The result carries no data, as with camera apps that only write the file.
        shadowOf(by).receiveResult(camera, Activity.RESULT_OK, null);
        return shot;
    }

    /** Editor image → ImageStoreActivity: the media store's picture and a camera shot, confirmed. */
    private static ArrayList<String> pickTwoPhotos(AddProdouctActivity editor) {
        String picture = AppHarness.mediaPicture(editor);
        editor.findViewById(R.id.ivDefImg).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageStoreActivity.class.getName(), pick.getComponent().getClassName());
        ImageStoreActivity store = Robolectric.buildActivity(ImageStoreActivity.class, pick).setup().get();
        GridView grid = store.findViewById(R.id.gv);
        // A count of 2 is the camera cell plus the one picture that mediaPicture added.
        AppHarness.waitFor("the device's images", () -> grid.getAdapter().getCount() == 2);
        Button counter = store.findViewById(R.id.ok_button);

        tapCell(grid, 1);
        // The counter shows the picks so far out of the maximum of 3.
        assertEquals("1/3", counter.getText().toString());
        tapCell(grid, 0);
        File shot = shoot(store, shadowOf(store).getNextStartedActivity());
        assertEquals("2/3", counter.getText().toString());

        store.findViewById(R.id.bt).performClick();
        assertTrue(store.isFinishing());
        Intent result = shadowOf(store).getResultIntent();
        // The paths come back in tap order: the media picture first, then the camera shot.
        assertEquals(Arrays.asList(picture, shot.getAbsolutePath()), result.getStringArrayListExtra("ImageValuse"));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        // The list is read from the result intent after handing it to the editor, so callers
        // compare against what the editor received.
        return result.getStringArrayListExtra("ImageValuse");
    }

    @Test
    public void productPhotosFromGalleryAndCamera() {
        AddProdouctActivity editor = openEditor("13800070541");
        ArrayList<String> picked = pickTwoPhotos(editor);
        // The editor keeps the returned paths as they are, and once photos exist it hides the
        // default image.
        assertEquals(picked, editor.getImagePaths());
        assertEquals(View.GONE, editor.findViewById(R.id.ivDefImg).getVisibility());
    }

    @Test
    public void atMostThreePhotosAndThumbTapUnselects() {
        AddProdouctActivity app = openEditor("13800070542");
        String picture = AppHarness.mediaPicture(app);
        ArrayList<String> old = new ArrayList<String>();
        for (String name : new String[] {"a", "b", "c"}) {
            File f = new File(app.getCacheDir(), "old/" + name + ".jpg");
            AppHarness.writeJpeg(f);
            old.add(f.getAbsolutePath());
        }
        // the editor sends the product's three photos along (EditProductClickListener)
        ImageStoreActivity store = Robolectric.buildActivity(ImageStoreActivity.class,
                new Intent(app, ImageStoreActivity.class).putStringArrayListExtra("oldImages", old)).setup().get();
        GridView grid = store.findViewById(R.id.gv);
        AppHarness.waitFor("the device's images", () -> grid.getAdapter().getCount() == 2);
        Button counter = store.findViewById(R.id.ok_button);
        // Three paths in "oldImages" count as picks already made, so the counter starts full.
        assertEquals("3/3", counter.getText().toString());

        // full: neither a picture nor the camera
        tapCell(grid, 1);
        // At the limit a picture tap only shows the toast that names the maximum of 3, and the
        // selection stays as it was.
        assertEquals(store.getString(R.string.toast_img_select_number_, 3), ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", counter.getText().toString());
        // Earlier starts are cleared, so the null check below sees only what the camera cell tap
        // starts.
        shadowOf(store).clearNextStartedActivities();
        tapCell(grid, 0);
        assertNull(shadowOf(store).getNextStartedActivity());

        // tapping a thumb drops it; then the picture can be added
        ViewGroup thumbs = store.findViewById(R.id.selected_image_layout);
        // The first thumb belongs to old image "a", and tapping it removes that pick.
        thumbs.getChildAt(0).findViewById(R.id.ivImage).performClick();
        assertEquals("2/3", counter.getText().toString());
        tapCell(grid, 1);
        assertEquals("3/3", counter.getText().toString());

        store.findViewById(R.id.bt).performClick();
        // The remaining picks keep their order, and the new picture is added after them.
        assertEquals(Arrays.asList(old.get(1), old.get(2), picture),
                shadowOf(store).getResultIntent().getStringArrayListExtra("ImageValuse"));
    }

    @Test
    public void productPhotosFullScreenWithCounter() {
        AddProdouctActivity editor = openEditor("13800070551");
        ArrayList<String> picked = pickTwoPhotos(editor);
        ViewPager banner = editor.findViewById(R.id.viewpager);
        ImageBannerItemLayout page = null;
        // ViewPager can keep more than one page as a child, so the loop keeps the last banner page
        // it finds.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ImageBannerItemLayout) {
                page = (ImageBannerItemLayout) banner.getChildAt(i);
            }
        }
        assertNotNull(page);
        page.performClick();
        Intent look = shadowOf(editor).getNextStartedActivity();
        assertEquals(LookImgPagerActivity.class.getName(), look.getComponent().getClassName());
        // The viewer gets the same path list that the editor received from the picker.
        assertEquals(picked, look.getStringArrayListExtra("multiImage"));

        LookImgPagerActivity viewer = Robolectric.buildActivity(LookImgPagerActivity.class,
                look.putExtra("position", 1)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        TextView counter = viewer.findViewById(R.id.tvNumber);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: page index 1 of 2 shows "2/2".
        assertEquals("2/2", counter.getText().toString());
        pager.setCurrentItem(0);
        // Changing the page updates the counter at once, without idling.
        assertEquals("1/2", counter.getText().toString());
    }

    @Test
    public void avatarGalleryNeedsAPickAndTakesACameraShot() {
        AppHarness.login("13800070543");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picture is added before the gallery loads, so the gallery grid later holds the
        // camera tile plus this one image.
        AppHarness.mediaPicture(main);
        main.findViewById(R.id.bottomBtn4).performClick();
        UserCenterFragment center = AppHarness.shown(main, UserCenterFragment.class);
        center.getView().findViewById(R.id.head).performClick();
        UserInfoFragment info = AppHarness.shown(main, UserInfoFragment.class);
        info.getView().findViewById(R.id.item1).performClick();
        GalleryFragment gallery = AppHarness.shown(main, GalleryFragment.class);
        GridView grid = gallery.getView().findViewById(R.id.gridview);
        // The adapter can still be null while the gallery loads, so it is checked before its
        // count.
        AppHarness.waitFor("gallery images", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // nothing picked: the gallery stays
        gallery.getView().findViewById(R.id.complete).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Confirming with nothing picked keeps the gallery fragment attached.
        assertTrue(gallery.isAdded());

        // the camera tile: the shot becomes the pick, then the system crop gets it
        shadowOf(main).clearNextStartedActivities();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.click).performClick();
        File shot = shoot(main, shadowOf(main).getNextStartedActivity());
        // The camera shot becomes the only pick.
        assertEquals(Arrays.asList(shot.getAbsolutePath()), gallery.getSelectedImages());
        gallery.getView().findViewById(R.id.complete).performClick();
        // The looper runs before the crop start is read, so the started intent can be found.
        AppHarness.idleFor(100);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is asked for the shot's own file URI.
        assertEquals(Uri.fromFile(shot), crop.getData());
    }
}
