/*
 * Follows a logged-in driver on OrdersPage: the title and waiting-order count loaded from the
 * backend, the count reload when WaitingOrderScreen returns, and logout. The test changes an order
 * directly through ApiCall.POST while the waiting screen is nominally open, then feeds result
 * codes back to show that code 0 leaves the shown count alone and code 2 fetches it again.
 */
package com.braveno.grocerydriver.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.account.LoginScreen;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.service.ApiCall;
import com.braveno.grocerydriver.service.LocationTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class OrdersPageTest extends AppTestBase {

    @Test
    public void showsCountReloadsItAfterAChangeAndLogsOut() throws Exception {
        loggedInAs("1", "Ravi Kumar");
        OrdersPage page = Robolectric.buildActivity(OrdersPage.class).setup().get();
        settle();
        assertEquals("Ravi Kumar", page.getSupportActionBar().getTitle());
        assertEquals("Waiting orders: 2", text(page.getWindow().getDecorView(), R.id.waitingCountTextView));

        page.findViewById(R.id.waitingOrdersButton).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WaitingOrderScreen.class.getName(), opened.intent.getComponent().getClassName());
        // Accepting order 101 for driver 1 moves it out of the backend's waiting set, so a fresh
        // count would now be 1.
        ApiCall.POST(new OkHttpClient(), backend.url(), new FormBody.Builder().add("action", "OrderStatus")
                .add("driverid", "1").add("orderid", "101").add("status", "Driver Accepted")
                .add("latitude", "1").add("longitude", "2").build());

        // Result code 0 must not reload: the label still reads 2 although the backend now holds 1.
        shadowOf(page).receiveResult(opened.intent, 0, null);
        settle();
        assertEquals("Waiting orders: 2", text(page.getWindow().getDecorView(), R.id.waitingCountTextView));
        // Code 2, which WaitingOrderScreen sets on back press, makes the page fetch the count
        // again.
        shadowOf(page).receiveResult(opened.intent, 2, null);
        settle();
        assertEquals("Waiting orders: 1", text(page.getWindow().getDecorView(), R.id.waitingCountTextView));

        // Logout must clear the session, stop LocationTrack, open LoginScreen and finish this
        // page.
        page.findViewById(R.id.logoutButton).performClick();
        assertFalse(new LoginSession(page).isLoggedin());
        assertEquals(LocationTrack.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
