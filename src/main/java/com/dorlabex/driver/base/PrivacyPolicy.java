/*
 * Screen that shows the privacy_policy layout, titled in the action bar, with a back arrow.
 */
package com.dorlabex.driver.base;

import android.os.Bundle;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;

public class PrivacyPolicy extends GroceryActivity{

	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);
		setActionBarTitle("Privacy policy");
		showBackArrow();
	}
}
