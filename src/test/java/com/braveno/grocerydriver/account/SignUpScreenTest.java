/*
 * Exercises the sign-up form reached through the login screen's sign-up link: fields are filled,
 * the form is submitted, and the toast, the progress dialog and the activity state are checked. A
 * successful registration is proved end to end by logging in with the new number and reading the
 * driver name in the OrdersPage title. Validation is checked one failing field at a time, in the
 * order the form tests them, and every refusal must leave the executor with no queued request.
 */
package com.braveno.grocerydriver.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.orders.OrdersPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpScreenTest extends AppTestBase {

    /** Opens the sign-up form the way the login screen's "Sign Up" text does. */
    SignUpScreen openForm() {
        grantLocation();
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.findViewById(R.id.signUpTextView).performClick();
        return follow(login, SignUpScreen.class);
    }

    /**
     * Every field is overwritten on each call, so each step of a table sets the whole form instead
     * of building on the previous step.
     */
    static void fill(SignUpScreen form, String name, String email, String number, String password, String confirm) {
        type(form, R.id.nameET, name);
        type(form, R.id.emailET, email);
        type(form, R.id.contactNumberET, number);
        type(form, R.id.passwordET, password);
        type(form, R.id.confirmPasswordET, confirm);
    }

    String submit(SignUpScreen form) {
        form.findViewById(R.id.signupButton).performClick();
        // The toast is read after settle() so it reflects the server's reply rather than local
        // validation.
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void newDriverSignsUpAndCanThenLogIn() {
        SignUpScreen form = openForm();
        fill(form, "Sara Khan", "sara@example.com", "9000000003", "sara123", "sara123");
        // The gender radio button must be chosen, since the backend refuses DriverSignup when the
        // gender field is missing or blank.
        form.findViewById(R.id.femaleRadioButton).performClick();

        assertEquals("Registration successful, please log in", submit(form));
        assertTrue(form.isFinishing());
        // The progress dialog shown for the request must be dismissed once the reply arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Logging in with the new number and password proves the backend stored the driver exactly
        // as typed.
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        type(login, R.id.phoneNumberEditText, "9000000003");
        type(login, R.id.passwordEditText, "sara123");
        login.findViewById(R.id.LoginButton).performClick();
        settle();
        assertEquals("Sara Khan", follow(login, OrdersPage.class).getSupportActionBar().getTitle());
    }

    @Test
    public void fieldsAreCheckedInOrderAndNothingIsSentUntilAllPass() {
        SignUpScreen form = openForm();
        // Each row holds the five field values and then the expected toast; every row fills one
        // more field than the last, so the toast names the first field still rejected. The third
        // row's address has no domain, so it passes the empty check but fails the format check.
        String[][] steps = {
                {"", "", "", "", "", "Please Enter Driver name"},
                {"Sara", "", "", "", "", "Please Enter Email"},
                {"Sara", "sara@", "", "", "", "Please enter a valid email address"},
                {"Sara", "sara@example.com", "", "", "", "Please Enter Contact Number"},
                {"Sara", "sara@example.com", "9000000003", "", "", "Please Enter Password"},
                {"Sara", "sara@example.com", "9000000003", "sara123", "", "Please Enter Confirm Password"},
                {"Sara", "sara@example.com", "9000000003", "sara123", "sara124", "Password and Confirm Password Mismatch"},
        };
        for (String[] step : steps) {
            fill(form, step[0], step[1], step[2], step[3], step[4]);
            form.findViewById(R.id.signupButton).performClick();
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
            assertFalse(executor.hasQueuedTasks());
        }
        assertFalse(form.isFinishing());
    }

    @Test
    public void refusedOrUnreachableRequestIsToastedAndKeepsTheForm() {
        SignUpScreen form = openForm();
        fill(form, "Ravi", "ravi@example.com", "9000000001", "x1", "x1");
        // The seeded driver already uses this number, so the backend refuses the sign-up and the
        // form must stay.
        assertEquals("This mobile number is already registered", submit(form));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertFalse(form.isFinishing());

        // Nothing listens on port 1 of the loopback address, so the next submit fails to connect;
        // serverURL is a static field, so the address holds for any later request in this process
        // unless reset.
        Constents.serverURL = "http://127.0.0.1:1/v1/MobileApi/request";
        assertEquals("Could not reach the server", submit(form));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        // The typed values survive a failed request, so the driver can retry without typing them
        // again.
        assertEquals("Ravi", ((android.widget.TextView) form.findViewById(R.id.nameET)).getText().toString());
    }
}
