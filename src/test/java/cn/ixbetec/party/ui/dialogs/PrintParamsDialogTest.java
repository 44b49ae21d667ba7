/*
 * Shows PrintParamsDialog over an InsertPageSettingActivity host, with the server, host and dialog
 * kept in fields by setUp. The test then changes the size and the copy count, checking the total
 * after each change. Finally it buys, checking that the button is disabled and that an
 * OrderWebActivity intent is started for the new order.
 */
package cn.ixbetec.party.ui.dialogs;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.BooksTestSupport;
import cn.ixbetec.party.ui.activities.OrderWebActivity;
import cn.ixbetec.party.ui.notebook.InsertPageSettingActivity;
import cn.ixbetec.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The print dialog loads the book's print options, asks the order server for the price of the
 * chosen ones, and "buy now" opens the new order's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintParamsDialogTest {

    private StandInServer server;
    private InsertPageSettingActivity host;
    private PrintParamsDialog dialog;

    @Before
    public void setUp() throws Exception {
        server = BooksTestSupport.startServer();
        host = Robolectric.setupActivity(InsertPageSettingActivity.class);
        // The dialog's arguments go to newInstance exactly as given.
        dialog = PrintParamsDialog.newInstance("601", 2, "", 1);
        // The dialog is shown through the host's fragment manager under the tag print.
        dialog.show(host.getSupportFragmentManager(), "print");
        // The first price comes from the order server asynchronously, so setUp waits for both the
        // view and a non-empty price text.
        BooksTestSupport.waitFor(() -> dialog.getView() != null && price().getText().length() > 0);
    }

    /**
     * Reads the total label from the dialog's current view on each call.
     */
    private TextView price() {
        return dialog.getView().findViewById(R.id.tv_price);
    }

    @Test
    public void pricesTheChosenOptionsThenBuysAndOpensTheOrderPage() throws Exception {
        // base 39.9 + A5 0 + colour 10 + coated paper 5 + hardcover 15, one copy
        assertEquals("合计：¥69.90", price().getText().toString());

        // A4 (+20): the price is asked again; a second copy doubles it
        GridView sizes = dialog.getView().findViewById(R.id.gv_book_size);
        // populateItems makes the GridView create its child views, so child 1 can be clicked.
        shadowOf(sizes).populateItems();
        sizes.getChildAt(1).findViewById(R.id.ll_root).performClick();
        // The size change asks the server again, so the total is polled: 69.90 + 20 = 89.90.
        BooksTestSupport.waitFor(() -> price().getText().toString().equals("合计：¥89.90"));
        assertEquals("合计：¥89.90", price().getText().toString());
        dialog.getView().findViewById(R.id.book_print_number_plus_ib).performClick();
        // No wait is needed for the copy count: 89.90 × 2 = 179.80 is shown at once.
        assertEquals("合计：¥179.80", price().getText().toString());

        Button buy = dialog.getView().findViewById(R.id.btn_buy_now);
        buy.performClick();
        // Checked right after the click, before the order answer arrives.
        assertFalse(buy.isClickable()); // no second order while this one is asked for
        BooksTestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderWebActivity.class.getName(), next.getComponent().getClassName());
        // The URL is passed as the failure message; it must contain "/confirm_order/PO".
        assertTrue(next.getStringExtra("webview_url"), next.getStringExtra("webview_url").contains("/confirm_order/PO"));
    }
}
