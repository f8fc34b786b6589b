/*
 * Drives the product editor that opens from the main screen, together with its InputProdouctLayout
 * panel, the way a user would. A test clicks an editor field to open the panel, types into the
 * panel's single EditText, and presses Next, Submit or Search, then reads the latest toast through
 * ShadowToast. The tests check that the price must be a decimal and the quantity a whole number,
 * that Search names the first empty field in the order brand, name, price, and that only the brand
 * field offers brand matches. The server, the login and the reference DB copy are in place before
 * MainActivity is built.
 */
package com.cyrodex.idaishu.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrodex.idaishu.AppHarness;
import com.cyrodex.idaishu.MainActivity;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.EditProductJobsTest;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.widget.CommonTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules of the product editor's input panel (InputProdouctLayout) that the editing jobs rely on. */
@RunWith(RobolectricTestRunner.class)
public class ProductInputJobsTest {

    private AddProdouctActivity editor;
    private InputProdouctLayout panel;
    private EditText input;

    @Before
    public void setUp() {
        AppHarness.server();
        AppHarness.login("13800040080");
        AppHarness.copyReferenceDb();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = EditProductJobsTest.openPublish(main);
        panel = EditProductJobsTest.inputPanel(editor);
        // The panel has only this one input. Which product field it edits depends on the editor
        // button that opened the panel and on each Next press.
        input = (EditText) panel.findViewById(R.id.editSearchInput);
    }

    /**
     * Clicks the editor's field button, then lets the panel's opening run for 300 ms before the
     * test types.
     */
    private void open(int field) {
        editor.findViewById(field).performClick();
        AppHarness.idleFor(300);
    }

    /**
     * Acts as the keyboard's Next key: the panel checks and commits the current field and moves on
     * to the next one, which the hint shows.
     */
    private void next() {
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * CommonTextView.getText returns a String, so the result is compared with plain strings.
     */
    private String shown(int field) {
        return ((CommonTextView) editor.findViewById(field)).getText();
    }

    @Test
    public void priceMustBeADecimalAndQuantityAWholeNumber() {
        open(R.id.btnPrice);
        // "12元" is not a plain decimal, so Submit shows the price error, leaves the panel open and
        // leaves the price field empty.
        input.setText("12元");
        panel.findViewById(R.id.btnSubmit).performClick();
        AppHarness.idleFor(300);
        assertEquals(editor.getString(R.string.toast_price_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("", shown(R.id.btnPrice));

        // "12.5" is accepted, and Next moves on to the quantity field, as the new hint shows.
        input.setText("12.5");
        next();
        assertEquals("请输入购买数量", input.getHint().toString());
        // "两件" is not a whole number, so the quantity error appears and the panel stays on the
        // quantity field.
        input.setText("两件");
        next();
        assertEquals(editor.getString(R.string.toast_number_error), ShadowToast.getTextOfLatestToast());
        assertEquals("请输入购买数量", input.getHint().toString());

        input.setText("3");
        panel.findViewById(R.id.btnSubmit).performClick();
        AppHarness.idleFor(300);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The committed values are shown with a "¥ " prefix for the price and an "x " prefix for
        // the quantity.
        assertEquals("¥ 12.5", shown(R.id.btnPrice));
        assertEquals("x 3", shown(R.id.btnQuantity));
    }

    @Test
    public void searchButtonNamesTheFirstMissingField() {
        open(R.id.btnBrand);
        panel.findViewById(R.id.btnSearch).performClick();
        assertEquals("请填写品牌", ShadowToast.getTextOfLatestToast());
        input.setText("资生堂");
        next();
        panel.findViewById(R.id.btnSearch).performClick();
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        input.setText("红腰子精华");
        next();
        panel.findViewById(R.id.btnSearch).performClick();
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());

        input.setText("560");
        next();
        panel.findViewById(R.id.btnSearch).performClick();
        AppHarness.idleFor(300);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // The brand field is a plain Button, not a CommonTextView, so its text is read through
        // getText().toString().
        assertEquals("资生堂", ((android.widget.Button) editor.findViewById(R.id.btnBrand)).getText().toString());
        assertEquals("红腰子精华", shown(R.id.btnName));
        assertEquals("¥ 560", shown(R.id.btnPrice));
    }

    @Test
    public void onlyTheBrandFieldSearchesBrands() {
        open(R.id.btnBrand);
        ListView brands = (ListView) panel.findViewById(R.id.listviewSreach);
        input.setText("Shi");
        // The matches appear some time after typing, so the test polls until the list is visible;
        // "Shi" gives a single match.
        AppHarness.waitFor("brand matches", () -> brands.getVisibility() == View.VISIBLE);
        assertEquals(1, brands.getAdapter().getCount());
        // Clicks the first row using the view the adapter makes for position 0.
        brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
        AppHarness.idleFor(300);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // the pick goes straight into the product (English name and brand id), not through a commit
        assertEquals("Shiseido", panel.brandView.getText());
        assertEquals("Shiseido", editor.getProductInfo().getBrandname());
        assertEquals(4L, editor.getProductInfo().getBrandid()); // t_brand of the bundled reference DB

        // the price field's text is not a brand search
        open(R.id.btnPrice);
        input.setText("Shi");
        AppHarness.idleFor(300);
        // When the typing is not a brand search, the list is GONE, not only INVISIBLE.
        assertEquals(View.GONE, brands.getVisibility());
    }
}
