/*
 * Shows a static privacy policy screen: it inflates the privacy_policy layout, sets the bar title
 * and turns on the back arrow through the GroceryActivity helpers.
 */
package com.braveno.grocerydriver.base;

import android.os.Bundle;

import com.braveno.grocerydriver.R;

public class PrivacyPolicy extends GroceryActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.privacy_policy );
        setActionBarTitle( "Privacy policy" );
        showBackArrow();
    }
}
