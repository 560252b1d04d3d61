/*
 * Tests the list of orders waiting for the logged-in driver: rows built from the backend's
 * WaitingOrders reply, accepting an order with the location LocationTrack holds, opening a row in
 * OrderView, the failed-reply path, and the no-connection alert this and three other screens raise
 * before any request. open() logs in as driver 1 and settles, so the list is loaded when it
 * returns, and row() takes a view for one position straight from the adapter. Backend changes
 * persist through a test, which is why counts drop after a status change.
 */
package com.braveno.grocerydriver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.account.InvoiceDetailsScreen;
import com.braveno.grocerydriver.account.NewInvoiceScreen;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.service.ApiCall;
import com.braveno.grocerydriver.service.LocationTrack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class WaitingOrderScreenTest extends AppTestBase {

    WaitingOrderScreen open() {
        loggedInAs("1", "Ravi Kumar");
        WaitingOrderScreen screen = Robolectric.buildActivity(WaitingOrderScreen.class).setup().get();
        settle();
        return screen;
    }

    static View row(WaitingOrderScreen screen, int position) {
        return screen.waitingOrdersListView.getAdapter().getView(position, null, screen.waitingOrdersListView);
    }

    @Test
    public void acceptSendsTheTrackedLocationAndTheOrderLeavesTheList() throws Exception {
        grantLocation();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is created and fed a GPS fix before the screen opens, so a tracked location
        // exists when the accept request is built.
        Robolectric.buildService(LocationTrack.class).create();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(locationManager).simulateLocation(here);

        WaitingOrderScreen screen = open();
        assertEquals(2, screen.waitingOrdersListView.getAdapter().getCount());
        View first = row(screen, 0);
        assertEquals("Order ID :ORD-101", text(first, R.id.orderIdTextView));
        assertEquals("Fresh Mart", text(first, R.id.resNameTextView));
        assertEquals(" 17:55:10", text(first, R.id.orderTimeTV));
        assertEquals("$24.50", text(first, R.id.orderPriceTextView));

        // Accept sends OrderStatus with Driver Accepted; the backend's waiting list then leaves
        // out order 101, so the reload keeps one row, ORD-102.
        first.findViewById(R.id.orderAcceptButton).performClick();
        settle();
        assertEquals("Status changed successfully!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, screen.waitingOrdersListView.getAdapter().getCount());
        assertEquals("Order ID :ORD-102", text(row(screen, 0), R.id.orderIdTextView));
        // The order is read back through the backend's OrderView action to prove the stored status
        // and coordinates came from the accept request.
        JSONObject order = new JSONObject(ApiCall.POST(new OkHttpClient(), backend.url(),
                new FormBody.Builder().add("action", "OrderView").add("orderid", "101").build()));
        assertEquals("Driver Accepted", order.getString("OrderStatus"));
        // The coordinates compare as text because the backend stores the form values unchanged.
        assertEquals("12.97", order.getString("latitude"));
        assertEquals("77.59", order.getString("longitude"));

        // Back press must set result code 2, the code OrdersPage takes as a reason to reload its
        // count.
        screen.onBackPressed();
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void listKeepsItsRowsWhileTheReloadAfterAStatusChangeRuns() {
        loggedInAs("1", "Ravi Kumar");
        // Each pass declines one of driver 1's orders in the shared backend, so waiting starts at
        // 2 for the first class and 1 for the second.
        int waiting = 2;
        for (Class<? extends Activity> type : java.util.Arrays.asList(WaitingOrderScreen.class, com.dorlabex.driver.orders.WaitingOrderScreen.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            settle();
            ListView list = (ListView) screen.findViewById(R.id.waitingListView);
            list.getAdapter().getView(0, null, list).findViewById(R.id.orderDisclimeButton).performClick();
            // runNext runs only the decline request, and idling the looper delivers its reply,
            // which queues the list reload; while that reload is still queued the adapter must
            // keep its old rows.
            executor.runNext();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(executor.hasQueuedTasks());
            assertEquals(type.getName(), waiting, list.getAdapter().getCount());
            // The last position must still yield a view while the reload is pending.
            list.getAdapter().getView(waiting - 1, null, list);

            // Once the reload runs, the declined order is gone, the count drops by one, and
            // waiting is left at the next class's starting count.
            settle();
            assertEquals(--waiting, list.getAdapter().getCount());
        }
    }

    @Test
    public void tappedRowOpensOrderViewWithThatOrder() {
        WaitingOrderScreen screen = open();
        // Row 1 is the second waiting order, ORD-102, so OrderView must show that order and not
        // the first.
        row(screen, 1).performClick();
        View order = follow(screen, OrderView.class).getWindow().getDecorView();

        assertEquals("ORD-102", text(order, R.id.orderNoTextView));
        assertEquals("Green Basket", text(order, R.id.resNameTextView));
        assertEquals("Arjun", text(order, R.id.cusNameTextView));
        assertEquals("8 Hill Road", text(order, R.id.DesAreaTextView));
        assertEquals("$11.00", text(order, R.id.orderPriceTextView));
        assertEquals("Waiting", text(order, R.id.orderStatusTextView));
    }

    @Test
    public void failedReplyShowsNoRecordsAndClearsTheList() {
        WaitingOrderScreen screen = open();
        assertEquals(2, screen.waitingOrdersListView.getAdapter().getCount());

        // An id with no matching driver makes WaitingOrders reply with success 0, so the screen
        // shows its own no-records toast and removes the adapter.
        new LoginSession(screen).saveDriver("99", "Nobody", "", "Disponible", "$");
        screen.getWaitingOrders();
        settle();
        assertEquals("No record(s) found", ShadowToast.getTextOfLatestToast());
        assertNull(screen.waitingOrdersListView.getAdapter());
    }

    @Test
    public void withoutConnectionScreensShowTheAlertAndSendNothing() {
        loggedInAs("1", "Ravi Kumar");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection, for every screen built
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Each screen must show the alert on creation and queue no request; the alert is dismissed
        // so that only the next screen's alert can be showing.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                WaitingOrderScreen.class, OrdersPage.class, NewInvoiceScreen.class, InvoiceDetailsScreen.class)) {
            Robolectric.buildActivity(screen).setup();
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(screen.getSimpleName(), alert.isShowing());
            assertEquals("No internet connection", shadowOf(alert).getTitle().toString());
            assertFalse(screen.getSimpleName(), executor.hasQueuedTasks());
            alert.dismiss();
        }
    }
}
