/*
 * Opens the privacy policy from the OrdersPage button as a logged-in driver, checks its title and
 * that the text mentions location and password, and checks that the action bar's home arrow closes
 * it.
 */
package com.braveno.grocerydriver.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braveno.grocerydriver.AppTestBase;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.orders.OrdersPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest extends AppTestBase {

    @Test
    public void showsThePolicyAndTheBackArrowCloses() {
        loggedInAs("1", "Ravi Kumar");
        OrdersPage page = Robolectric.buildActivity(OrdersPage.class).setup().get();
        settle();
        page.findViewById(R.id.privacyPolicyButton).performClick();
        PrivacyPolicy policy = follow(page, PrivacyPolicy.class);

        assertEquals("Privacy policy", policy.getSupportActionBar().getTitle());
        // The policy text is read as the first child of a ScrollView that is itself the first
        // child of the content frame, so changing that nesting breaks these casts.
        ScrollView content = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(text.contains("location"));
        assertTrue(text.contains("password"));

        // android.R.id.home is the item id the action bar's up arrow delivers, so clicking it
        // stands in for tapping the arrow.
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }
}
