/*
 * Signs a driver in by phone number and password. onCreate configures the update check, copies a
 * stored push token into LoginSession and wires the sign-up link and login button only once fine
 * location permission is held; otherwise it asks for the permission, and the activity restarts
 * when it is granted. A login tap checks the connection, the location provider flags refreshed in
 * onResume and the input fields, then runs REQ_LOGIN. REQ_LOGIN posts a DriverLogin form in the
 * background and keeps the parsed reply in fields. On success the main thread saves the driver to
 * the session, starts the LocationTrack service and replaces this screen with OrdersPage.
 */
package com.dorlabex.driver.account;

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

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.notice.Notice;
import com.rampo.updatechecker.store.Store;
import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.dorlabex.driver.common.Constents;
import com.braveno.grocerydriver.common.CustomProgressDialog;
import com.dorlabex.driver.common.LoginSession;
import com.braveno.grocerydriver.model.LoginDetails;
import com.braveno.grocerydriver.orders.OrdersPage;
import com.braveno.grocerydriver.service.ApiCall;
import com.braveno.grocerydriver.service.LocationTrack;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends GroceryActivity implements ServerListener {
    Button LoginButton;
    /**
     * Not assigned in this class, so it holds int's default 0; the same field is the request code
     * both when asking and when matching the answer.
     */
    int LOCATION_PERMISSION_REQUEST;
    OkHttpClient client;
    CustomProgressDialog customProgressDialog;
    FirebaseMessaging fcm;
    protected LocationManager locationManager;
    LoginSession login_session;
    EditText passwordEditText;
    EditText phoneNumberEditText;
    ServerRequest serverRequest;
    TextView signUpTextView;
    Button signupButton;
    /**
     * Null until a login request has run; 0 when its reply could not be read.
     */
    Integer success;
    String token;
    UpdateChecker updateChecker;
    /**
     * Both provider flags start false and are refreshed in onResume; the login click reads them,
     * and with both false it shows the settings alert instead of logging in.
     */
    boolean isGPSEnabled = false;
    boolean isNetworkEnabled = false;
    String username = "";
    String password = "";
    String gcmid = "";
    String fcmid = "";
    /**
     * These reply fields are written by REQ_LOGIN's background step and read in its onPostExecute,
     * which AsyncTask runs on the main thread after doInBackground returns.
     */
    String message = "";
    String driverid = "";
    String driverName = "";
    String driverPhone = "";
    String currency = "";
    String driverImage = "";
    String driverStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);
        hideActionBar();
        phoneNumberEditText = (EditText) findViewById(R.id.phoneNumberEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        LoginButton = (Button) findViewById(R.id.LoginButton);
        signupButton = (Button) findViewById(R.id.signupButton);
        signUpTextView = (TextView) findViewById(R.id.signUpTextView);
        login_session = new LoginSession(this);
        serverRequest = ServerRequest.getInstance(this);
        customProgressDialog = new CustomProgressDialog(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        fcm = FirebaseMessaging.getInstance();
        updateChecker = new UpdateChecker(this);
        updateChecker.setSuccessfulChecksRequired(1);
        updateChecker.setNotice(Notice.DIALOG);
        updateChecker.setStore(Store.GOOGLE_PLAY);
        updateChecker.start();
        client = new OkHttpClient();
        token = FirebaseInstanceId.getInstance().getToken();
        // The token saved under regId in the ah_firebase preferences is the value stored in the
        // session; it is null when that key was never written.
        token = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null);
        login_session.Save_fcm_id(token);
        Log.e("FcmTokeninSession", login_session.get_fcm_id());
        String signUpPrompt = "Don't have an account?";
        String signUpLink = "<font color='#F26722'> Sign Up </font>";
        // fromHtml renders the font tag, so only the Sign Up words take that colour.
        signUpTextView.setText(Html.fromHtml(signUpPrompt + signUpLink));
        // Below API 23 permissions are granted at install. The click listeners are attached only
        // in this branch, so without the permission the buttons do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            signUpTextView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(LoginScreen.this, SignUpScreen.class);
                    startActivity(intent);
                }
            });
            LoginButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Both inputs are trimmed, so an entry of only spaces counts as empty and hits
                    // the prompts below.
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
                    // Field checks run after the connectivity and location checks, so an empty
                    // form on a device without a connection shows the connection dialog first.
                    if (username.isEmpty()) {
                        toast("Please enter your mobile number");
                    } else if (password.isEmpty()) {
                        toast("Please enter your password");
                    } else {
                        // A new task instance is needed per tap because an AsyncTask can run only
                        // once.
                        new REQ_LOGIN().execute();
                    }
                }
            });
            return;
        }
        // Restarts the activity from onRequestPermissionsResult once granted
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted; a denial leaves the activity
        // without click listeners until it is opened again.
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // finish plus startActivity with the same intent reruns onCreate, which now takes the
            // branch that wires the buttons.
            finish();
            startActivity(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the providers here rather than in onCreate picks up changes made while the user
        // was away from this screen, such as after turning location on in settings.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onSuccess(Object object, RequestID requestId) {
        hideProgressDialog();
        switch (requestId) {
            case REQ_LOGIN:
                // The cast assumes ServerRequest delivers a LoginDetails for REQ_LOGIN; other ids
                // are ignored.
                LoginDetails loginDetails = (LoginDetails) object;
                toast(loginDetails.getMessage());
                login_session.saveDriverNumber(loginDetails.getDriverPhone());
                // The status is stored as the literal "Disponible"; no status from the reply is
                // read here.
                login_session.saveDriver(loginDetails.getDriverid(), loginDetails.getDriverName(), loginDetails.getDriverImage(), "Disponible", loginDetails.getCurrency());
                startService(new Intent(this, LocationTrack.class));
                Intent intent = new Intent(this, OrdersPage.class);
                // These extras differ from the ones REQ_LOGIN's onPostExecute passes to
                // OrdersPage, which sends OrderDetails, Logout and Disclaim Order instead.
                intent.putExtra("message", "");
                intent.putExtra("type", "");
                intent.putExtra("OrderDetails", "");
                startActivity(intent);
                // Finishing removes the login screen, so back from OrdersPage does not return
                // here.
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailure(String object, RequestID requestId) {
        hideProgressDialog();
        toast(object);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class REQ_LOGIN extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        protected String doInBackground(String... params) {
            // device_id carries the session's push token, and device_name is fixed to android.
            FormBody formBody = new FormBody.Builder().add("action", "DriverLogin").add("username", username).add("password", password).add("device_name", "android").add("device_id", login_session.get_fcm_id()).build();
            Log.e("formBody", login_session.get_fcm_id());
            String loginResponse = null;
            // Clear the result of an earlier request so a failed call is not read as its reply
            success = 0;
            try {
                loginResponse = ApiCall.POST(client, Constents.serverURL, formBody);
                Log.e("DriverLogin", "response" + loginResponse);
                if (loginResponse != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(loginResponse);
                        // With success 1, all seven reply fields are read; any other value reads
                        // only message, which onPostExecute then shows.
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
                        // Reached when the reply is not JSON or lacks a key read above; success
                        // keeps the value it had when the exception was thrown.
                        message = "Unexpected reply from the server";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A transport failure leaves success at the 0 set before the call.
                message = "Could not reach the server";
            }
            Log.e("CustomerDetails", "CustomerDetails" + loginResponse);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideProgressDialog();
            try {
                // success is 0 when no response was parsed, and message then says why.
                if (success == 1) {
                    toast(message);
                    login_session.saveDriverNumber(driverPhone);
                    // Same steps as onSuccess: the number and driver are saved with status
                    // "Disponible", then the LocationTrack service starts and OrdersPage opens.
                    login_session.saveDriver(driverid, driverName, driverImage, "Disponible", currency);
                    startService(new Intent(LoginScreen.this, LocationTrack.class));
                    Intent intent = new Intent(LoginScreen.this, OrdersPage.class);
                    intent.putExtra("OrderDetails", "");
                    intent.putExtra("Logout", "No");
                    intent.putExtra("Disclaim Order", "No");
                    startActivity(intent);
                    finish();
                    return;
                }
                // Any other outcome shows message and leaves the form as typed, so the driver can
                // retry.
                toast(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the current push token, saves it in the session and posts it to the server with
     * action FCM, behind a dialog the user cannot cancel.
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

        protected String doInBackground(String... params) {
            // The field is also set in onCreate; this check only covers a task started before
            // that.
            if (fcm == null) {
                fcm = FirebaseMessaging.getInstance();
            }
            String regid = FirebaseInstanceId.getInstance().getToken();
            Log.e("fCm Registration id", "Your Registration id is :" + regid);
            login_session.Save_fcm_id(regid);
            FormBody formBody = new FormBody.Builder().add("action", "FCM").add("gcm", login_session.get_fcm_id()).build();
            String response = null;
            // A failed post is only logged; the token stays saved in the session either way.
            try {
                response = ApiCall.POST(client, Constents.serverURL, formBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("fcmresponse", "response" + response);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses the dialog whatever the post returned, since the response is only logged.
            progressDialog.dismiss();
        }
    }
}
