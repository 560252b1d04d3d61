/*
 * Drives the driver login form under Robolectric against the test backend. Each test types a phone
 * and password, taps the login button, then checks the toast, whether the activity finishes, and
 * what LoginSession holds or what was started next. tapLogin only builds the screen and clicks, so
 * a test can inspect the state before any reply is handled; login adds settle() so the reply has
 * been processed. Tests that loop over BOTH_LOGIN_SCREENS hold both LoginScreen classes to the
 * same toasts and dialogs, and the connection test resets the shadow network and providers at the
 * top of each pass.
 */
package com.braveno.grocerydriver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.orders.OrdersPage;
import com.braveno.grocerydriver.service.LocationTrack;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends AppTestBase {

    /**
     * The list holds classes, not instances, so each pass builds a fresh activity, and the
     * assertion messages use the class name to show which one failed.
     */
    static final List<Class<? extends Activity>> BOTH_LOGIN_SCREENS =
            Arrays.asList(LoginScreen.class, com.dorlabex.driver.account.LoginScreen.class);

    <T extends Activity> T tapLogin(Class<T> type, String phone, String password) {
        // Location permission is granted first; without it the screen requests
        // ACCESS_FINE_LOCATION when created, which the last test checks on its own.
        grantLocation();
        T screen = Robolectric.buildActivity(type).setup().get();
        type(screen, R.id.phoneNumberEditText, phone);
        type(screen, R.id.passwordEditText, password);
        // Nothing after the click is awaited, so callers that need the server's reply must
        // settle() afterwards, as login does.
        screen.findViewById(R.id.LoginButton).performClick();
        return screen;
    }

    LoginScreen login(String phone, String password) {
        LoginScreen screen = tapLogin(LoginScreen.class, phone, password);
        settle();
        return screen;
    }

    @Test
    public void seededDriverLogsInAndReachesOrdersPage() {
        // These credentials match the seeded driver with id 1, so the stored session must carry
        // that driver's id, name and number.
        LoginScreen screen = login("9000000001", "ravi123");

        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // A successful login also starts LocationTrack; getNextStartedService returns the oldest
        // started service not yet read in this test.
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

        // This text comes from the server's failure reply, so changing the backend's wording
        // breaks this assertion.
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(new LoginSession(screen).isLoggedin());
    }

    @Test
    public void emptyPhoneOrPasswordIsToastedAndNothingSent() {
        // An empty phone is rejected before the password is looked at, even though the password
        // here is valid.
        LoginScreen screen = login("", "ravi123");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.phoneNumberEditText, "9000000001");
        // Two spaces count as no password, so the check must trim before testing for empty.
        type(screen, R.id.passwordEditText, "  ");
        screen.findViewById(R.id.LoginButton).performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        // An empty executor queue shows that neither rejected attempt started a request.
        assertFalse(executor.hasQueuedTasks());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void unreachableServerIsToastedAndTheScreenStays() {
        // With the backend stopped the request cannot connect, and both screens must report that
        // as a toast while staying open.
        backend.stop();
        for (Class<? extends Activity> type : BOTH_LOGIN_SCREENS) {
            Activity screen = tapLogin(type, "9000000001", "ravi123");
            settle();
            assertEquals(type.getName(), "Could not reach the server", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void withoutConnectionOrLocationTheDialogShowsAndNothingIsSent() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (Class<? extends Activity> type : BOTH_LOGIN_SCREENS) {
            // The previous pass ends with the network removed, so it is restored here before each
            // screen is tried.
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // With both providers off and the network up, only the location check can fail, so the
            // GPS dialog is the one expected.
            shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            Activity screen = tapLogin(type, "9000000001", "ravi123");
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(type.getName(), "GPS is off", shadowOf(alert).getTitle().toString());
            assertFalse(type.getName(), executor.hasQueuedTasks());

            // Once the network is removed as well, the latest dialog after the next click must be
            // the connection one, and still no request may be queued.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            screen.findViewById(R.id.LoginButton).performClick();
            alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(type.getName(), "No internet connection", shadowOf(alert).getTitle().toString());
            assertFalse(type.getName(), executor.hasQueuedTasks());
        }
    }

    @Test
    public void withoutLocationPermissionItAsksTheFormStillWorksAndItRestartsOnceGranted() {
        // grantLocation() is not called here, so the screen finds the permission missing and
        // requests it when created.
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // A denial must leave the screen open and its links working.
        screen.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.signUpTextView).performClick();
        assertEquals(SignUpScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A grant finishes this activity and starts a new LoginScreen, so the screen restarts with
        // the permission in place.
        screen.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(screen.isFinishing());
        assertEquals(LoginScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
