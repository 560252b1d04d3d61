package com.braveno.grocerydriver.common;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The "Please wait..." dialog a screen shows while a request is under way; it cannot be cancelled.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Activity activity) {
        super(activity);
        setMessage("Please wait...");
        setCancelable(false);
    }
}
