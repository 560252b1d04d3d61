package com.braveno.grocerydriver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.orders.OrdersPage;
import com.braveno.grocerydriver.service.LocationTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends AppTestBase {

    LoginScreen login(String phone, String password) {
        grantLocation();
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        type(screen, R.id.phoneNumberEditText, phone);
        type(screen, R.id.passwordEditText, password);
        screen.findViewById(R.id.LoginButton).performClick();
        settle();
        return screen;
    }

    @Test
    public void seededDriverLogsInAndReachesOrdersPage() {
        LoginScreen screen = login("9000000001", "ravi123");

        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(LocationTrack.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        OrdersPage page = follow(screen, OrdersPage.class);
        LoginSession session = new LoginSession(page);
        assertTrue(session.isLoggedin());
        assertEquals("1", session.getuserid());
        assertEquals("Ravi Kumar", session.getDriverName());
        assertEquals("9000000001", session.getDriverNumber());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginScreen screen = login("9000000001", "wrong");

        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(new LoginSession(screen).isLoggedin());
    }

    @Test
    public void emptyPhoneOrPasswordIsToastedAndNothingSent() {
        LoginScreen screen = login("", "ravi123");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.phoneNumberEditText, "9000000001");
        type(screen, R.id.passwordEditText, "  ");
        screen.findViewById(R.id.LoginButton).performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        assertFalse(executor.hasQueuedTasks());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutLocationPermissionItAsksAndRestartsOnceGranted() {
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        screen.findViewById(R.id.LoginButton).performClick();
        assertFalse(executor.hasQueuedTasks());

        screen.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
