/*
 * Signs a driver in with phone number and password, then opens the orders screen. On creation it
 * goes full screen, starts an update check, and copies the push token saved under "regId" in the
 * "ah_firebase" preferences into the session. It also asks for fine location on API 23 and later,
 * and relaunches itself once that permission is granted. onResume records whether the GPS or
 * network location provider is on, and the login button uses those flags before it runs REQ_LOGIN.
 * That task posts "DriverLogin" with the credentials and stored token and writes the reply into
 * activity fields. onPostExecute then reads those fields to save the driver in the session, start
 * LocationTrack and open OrdersPage.
 */
package com.braveno.grocerydriver.account;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.CustomProgressDialog;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.model.LoginDetails;
import com.braveno.grocerydriver.orders.OrdersPage;
import com.braveno.grocerydriver.service.ApiCall;
import com.braveno.grocerydriver.service.LocationTrack;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.notice.Notice;
import com.rampo.updatechecker.store.Store;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends GroceryActivity implements ServerListener {

    // EditTexts
    EditText phoneNumberEditText, passwordEditText;

    // Button
    Button LoginButton, signupButton;

    // TextView
    TextView signUpTextView;

    // Server Request
    ServerRequest serverRequest;

    // Login Session
    LoginSession login_session;

    // Custom Progress Dialog
    CustomProgressDialog customProgressDialog;

    // Firbase Cloud Messaging
    FirebaseMessaging fcm;
    UpdateChecker updateChecker;

    /**
     * Never assigned, so it holds 0; the same field is passed to requestPermissions and compared
     * in onRequestPermissionsResult, so the codes match.
     */
    int LOCATION_PERMISSION_REQUEST;
    OkHttpClient client;
    String token;
    /**
     * Written by REQ_LOGIN on the worker thread and read in its onPostExecute; username and
     * password are filled from the inputs on each click.
     */
    String username = "", password = "", gcmid = "", fcmid = "", message = "", driverid = "", driverName = "",
            driverPhone = "", currency = "", driverImage = "", driverStatus = "";
    /**
     * Boxed, and reset to 0 at the start of every login request, so the comparison in
     * onPostExecute never unboxes null.
     */
    Integer success;

    protected LocationManager locationManager;
    /**
     * Both start false and are refreshed in onResume, which runs before the driver can tap the
     * login button.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);
        hideActionBar();

        phoneNumberEditText = (EditText) findViewById(R.id.phoneNumberEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        LoginButton = (Button) findViewById(R.id.LoginButton);
        signupButton = (Button) findViewById(R.id.signupButton);
        signUpTextView = (TextView) findViewById(R.id.signUpTextView);

        // Login Session
        login_session = new LoginSession(this);
        // Server Request
        serverRequest = ServerRequest.getInstance(this);

        // Custom Progress Dialog
        customProgressDialog = new CustomProgressDialog(this);
            /*Location*/
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);


        fcm = FirebaseMessaging.getInstance();
        this.updateChecker = new UpdateChecker(this);
        UpdateChecker.setSuccessfulChecksRequired(1);
        UpdateChecker.setNotice(Notice.DIALOG);
        UpdateChecker.setStore(Store.GOOGLE_PLAY);
        UpdateChecker.start();
        client = new OkHttpClient();
        token = FirebaseInstanceId.getInstance().getToken();
        // Replaces the token from the line above with the stored "regId" value, or null when that
        // key is missing.
        token = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);

        // Saved into the session here, and the login form later reads it back as device_id.
        login_session.Save_fcm_id(token);
        Log.e("FcmTokeninSession", login_session.get_fcm_id());

        String signUpPrompt = "Don't have an account?";
        String signUpLink = "<font color='#F26722'> Sign Up </font>";
        signUpTextView.setText(Html.fromHtml(signUpPrompt + signUpLink));


            /*API >= 23 (Marshmallows)*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }

            signUpTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LoginScreen.this, SignUpScreen.class);
                    startActivity(intent);
                }
            });

            LoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read when the button is tapped, not at creation, so the latest input and
                    // stored token are used.
                    username = phoneNumberEditText.getText().toString().trim();
                    password = passwordEditText.getText().toString().trim();
                    fcmid = login_session.get_fcm_id();


                    // No connection or no location provider stops here with a dialog; without a
                    // push token the store opens, and the login below still runs.
                    if (!CheckInternet()) {
                        noInternetAlertDialog();
                        return;
                    } else if (!isGPSEnabled && !isNetworkEnabled) {
                        showSettingsAlert();
                        return;
                    } else if (fcmid.isEmpty()) {
                        connectPlaystore();
                    }

                    // The phone number is checked before the password, so only one prompt is shown
                    // per tap.
                    if (username.isEmpty()) {
                        toast("Please enter your mobile number");
                    } else if (password.isEmpty()) {
                        toast("Please enter your password");
                    } else {
                        // A fresh task on each tap, because an AsyncTask instance can execute only
                        // once.
                        new REQ_LOGIN().execute();
                    }

                }
            });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Relaunching with the same intent rebuilds the screen with the permission granted.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
            /*getting GPS status*/
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                /*getting network status*/
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {

        hideProgressDialog();

        switch (requestID) {
            case REQ_LOGIN:
                LoginDetails loginDetails = (LoginDetails) result;
                toast(loginDetails.getMessage());
                login_session.saveDriverNumber(loginDetails.getDriverPhone());
                login_session.saveDriver(loginDetails.getDriverid(), loginDetails.getDriverName(), loginDetails.getDriverImage(), "Disponible",loginDetails.getCurrency());
                startService(new Intent(LoginScreen.this, LocationTrack.class));
                Intent intent = new Intent(LoginScreen.this, OrdersPage.class);
                intent.putExtra("message", "");
                intent.putExtra("type", "");
                intent.putExtra("OrderDetails", "");
                startActivity(intent);
                // Closing the login screen keeps Back from returning to it after sign-in.
                finish();
                break;

        }
    }

    @Override
    public void onFailure(String result, RequestID requestID) {
        hideProgressDialog();
        toast(result);
    }

    /**
     * Posts the login form on a worker thread. Results pass back through the activity fields
     * success, message and the driver fields rather than the return value, which is always null.
     */
    private class REQ_LOGIN extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            // Clear the result of an earlier request so a failed call is not read as its reply
            success = 0;
            // device_id carries the push token from the session, and device_name is always
            // "android".
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "DriverLogin")
                    .add("username", username)
                    .add("password", password)
                    .add("device_name", "android")
                    .add("device_id", login_session.get_fcm_id())
                    .build();
            Log.e("formBody", login_session.get_fcm_id());
            try {
                // POST THE REQUEST
                response = ApiCall.POST(client, Constents.serverURL, formBody);
                Log.e("DriverLogin", "response" + response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // When success is 1, all seven driver fields are read; otherwise only the
                        // server's message is kept for the toast.
                        success = jsonObject.getInt("success");
                        if (success == 1) {
                            Log.e("Login", "login" + success);
                            message = jsonObject.getString("message");
                            driverid = jsonObject.getString("driverid");
                            driverName = jsonObject.getString("driverName");
                            driverPhone = jsonObject.getString("driverPhone");
                            currency = jsonObject.getString("currency_symbol");
                            driverImage = jsonObject.getString("driverImage");
                            driverStatus = jsonObject.getString("driverStatus");


                        } else {
                            message = jsonObject.getString("message");
                        }
                    } catch (JSONException e) {
                        // A reply that is not the expected JSON replaces message with this text.
                        message = "Unexpected reply from the server";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A network failure leaves success at 0 and gives this message, so onPostExecute
                // shows it as a toast.
                message = "Could not reach the server";
            }
            Log.e("CustomerDetails", "CustomerDetails" + response);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressDialog();

            try {
                // success is 0 when no reply was parsed, and message then says why.
                if (success == 1) {
                    toast(message);
                    login_session.saveDriverNumber(driverPhone);
                    // Stores the driver with status "Disponible" and the currency symbol from the
                    // reply.
                    login_session.saveDriver(driverid, driverName, driverImage, "Disponible",currency);
                    startService(new Intent(LoginScreen.this, LocationTrack.class));
                    Intent intent = new Intent(LoginScreen.this, OrdersPage.class);
                    // This path passes "OrderDetails", "Logout" and "Disclaim Order" extras, which
                    // differ from the extras set in onSuccess.
                    intent.putExtra("OrderDetails", "");
                    intent.putExtra("Logout", "No");
                    intent.putExtra("Disclaim Order", "No");
                    startActivity(intent);
                    finish();
                } else {
                    toast(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a non-cancelable "Please wait..." dialog while it fetches the current Firebase token.
     * It saves the token to the session and posts it with action "FCM" under the "gcm" field, and
     * onPostExecute dismisses the dialog.
     */
    public class Get_FCM_Id extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;

            // Creates the messaging instance only if the field is still unset.
            if (fcm == null) {
                fcm = FirebaseMessaging.getInstance();
            }
            String regid = FirebaseInstanceId.getInstance().getToken();
            Log.e("fCm Registration id", "Your Registration id is :" + regid);
            login_session.Save_fcm_id(regid);
            // The posted value is read back from the session, so it is the token saved just above.
            final FormBody formBody = new FormBody.Builder()
                    .add("action", "FCM")
                    .add("gcm", login_session.get_fcm_id())
                    .build();

            try {
                // POST THE REQUEST
                response = ApiCall.POST(client, Constents.serverURL, formBody);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.e("fcmresponse", "response" + response);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then finish closes this screen.
        super.onBackPressed();
        finish();
    }
}
