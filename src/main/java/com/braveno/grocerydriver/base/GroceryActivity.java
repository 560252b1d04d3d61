/*
 * Gives each screen that extends it the same helpers: action bar setup, a connectivity check with
 * an OK-only alert, toasts, email checking, and prompts for the location settings and the store
 * page. A screen calls showProgressDialog before a server request and hideProgressDialog in both
 * reply callbacks. Both methods use the lazily built progressDialog, so each screen reuses one
 * dialog. Up navigation finishes the screen rather than starting a parent screen.
 */
package com.braveno.grocerydriver.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Patterns;
import android.view.MenuItem;

import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.CustomProgressDialog;
import com.braveno.grocerydriver.common.Utility;

/**
 * Base of the app's screens: action bar helpers, the connectivity check and its alert, one
 * progress dialog per screen, toasts and the location-settings and store prompts.
 */
public class GroceryActivity extends ActionBarActivity {

    /**
     * Built on the first showProgressDialog call and kept for the screen's life; it is null until
     * then, which hideProgressDialog allows for.
     */
    CustomProgressDialog progressDialog;

    public void setActionBarTitle(String title) {
        // getSupportActionBar returns null when the screen's theme has no action bar, so each of
        // these helpers checks before using it.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void showBackArrow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Home / up closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean CheckInternet() {
        // Builds a fresh Utility bound to this screen; true only when an active network reports
        // itself connected.
        return Utility.getInstance(this).CheckInternet();
    }

    public void noInternetAlertDialog() {
        new AlertDialog.Builder(this)
                .setTitle("No internet connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Shows this screen's progress dialog unless it is already showing.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
        // The isShowing check stops a second call from showing the dialog again. The isFinishing
        // check skips a screen that is already closing, because a dialog cannot be attached to a
        // window that is going away.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String message) {
        Utility.getInstance(this).toast(message);
    }

    public boolean validEmail(String email) {
        // matches() requires the entire string to fit the platform's email pattern, so leading or
        // trailing spaces make it false.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Offers to open the location settings; the answer comes back with request code
     * Constents.SHOW_GPS_DIALOG.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(this)
                .setTitle("GPS is off")
                .setMessage("Turn on location to share it with your order updates.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started for a result so the calling screen's onActivityResult learns
                        // when the driver comes back from the settings screen.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constents.SHOW_GPS_DIALOG);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Opens the store page of Google Play services, which push messages need.
     */
    public void connectPlaystore() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")));
    }
}
