/*
 * Each test seeds a session with loggedInAs, builds a screen with Robolectric and calls settle.
 * That lets the queued request and its main-thread reply finish before the test checks views,
 * toasts or started intents. Money is expected with the session's "$" and two decimals, while
 * counts and distances stay plain text.
 */
package com.braveno.grocerydriver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.orders.OrdersPage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceScreensTest extends AppTestBase {

    @Test
    public void invoicesListTwoDecimalAmountsAndARowOpensItsDetails() {
        loggedInAs("1", "Ravi Kumar");
        // OrdersPage is built first because the invoices screen is reached through its button, and
        // settle lets the page's own waiting-count request finish.
        OrdersPage page = Robolectric.buildActivity(OrdersPage.class).setup().get();
        settle();
        page.findViewById(R.id.invoicesButton).performClick();
        NewInvoiceScreen invoices = follow(page, NewInvoiceScreen.class);

        assertEquals(1, invoices.invoiceListView.getAdapter().getCount());
        View row = invoices.invoiceListView.getAdapter().getView(0, null, invoices.invoiceListView);
        assertEquals("INV-1001", text(row, R.id.invoiceNumber));
        // Amounts carry the "$" saved by loggedInAs, a space and exactly two decimals.
        assertEquals("$ 16.40", text(row, R.id.invoiceAmount));
        assertEquals("2026-12-01", text(row, R.id.invoiceDate));
        assertEquals("2", text(row, R.id.orderCount));
        assertEquals("$ 4.50", text(row, R.id.deliveryFee));
        assertEquals("$ 12.00", text(row, R.id.payToDriver));

        row.performClick();
        Intent details = shadowOf(invoices).getNextStartedActivity();
        assertEquals(InvoiceDetailsScreen.class.getName(), details.getComponent().getClassName());
        // The extra carries the invoice's id, not its number INV-1001.
        assertEquals("1", details.getStringExtra("ID"));
    }

    @Test
    public void aFailedLoadAfterASuccessfulOneSaysNoRecords() {
        loggedInAs("1", "Ravi Kumar");
        // Both screen classes of this name, from two packages, must behave the same. Loading each
        // once here means the later failure follows a successful load.
        java.util.List<Class<? extends Activity>> screens = Arrays.asList(NewInvoiceScreen.class, com.dorlabex.driver.account.NewInvoiceScreen.class);
        for (Class<? extends Activity> type : screens) {
            Robolectric.buildActivity(type).setup();
            settle();
        }
        // With the backend stopped, the next loads cannot connect.
        backend.stop();
        for (Class<? extends Activity> type : screens) {
            // Reset for each screen so the latest toast belongs to the screen just built.
            ShadowToast.reset();
            Activity screen = Robolectric.buildActivity(type).setup().get();
            settle();
            assertEquals(type.getName(), "No record(s) found", ShadowToast.getTextOfLatestToast());
            assertNull(((ListView) screen.findViewById(R.id.invoiceList)).getAdapter());
        }
    }

    @Test
    public void invoiceDetailsShowItsLinesAndTotal() {
        loggedInAs("1", "Ravi Kumar");
        Intent intent = new Intent().putExtra("ID", "1");
        for (Class<? extends Activity> type : Arrays.asList(InvoiceDetailsScreen.class, com.dorlabex.driver.account.InvoiceDetailsScreen.class)) {
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            settle();

            ListView lines = (ListView) screen.findViewById(R.id.invoiceDetailsList);
            assertEquals(2, lines.getAdapter().getCount());
            View second = lines.getAdapter().getView(1, null, lines);
            assertEquals("ORD-091", text(second, R.id.id));
            assertEquals("Per km", text(second, R.id.payoutType));
            // The type name in the message tells which of the two classes failed.
            assertEquals(type.getName(), "2", text(second, R.id.perDistance));
            assertEquals("5", text(second, R.id.deliveryDistance));
            assertEquals("$ 10.00", text(second, R.id.totalPrice));
            assertEquals("$ 16.40", ((TextView) screen.findViewById(R.id.invoicetotal)).getText().toString());
        }
    }

    @Test
    public void billingRequestClosesItsDialogAndAFailureIsToasted() {
        loggedInAs("2", "Anita Rao");
        Robolectric.buildActivity(InvoiceScreen.class).setup();
        // Taken before settle, while the request is still queued in the paused executor, so the
        // dialog must already be open.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        settle();
        assertFalse(progress.isShowing());

        // An unknown driver id makes the request fail, and the dialog must still close while the
        // failure message is toasted.
        loggedInAs("99", "Nobody");
        Robolectric.buildActivity(InvoiceScreen.class).setup();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Driver not found", ShadowToast.getTextOfLatestToast());
    }
}
