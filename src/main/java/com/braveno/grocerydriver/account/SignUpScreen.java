/*
 * Collects driver registration details, validates them in a fixed order, and submits them as a
 * "DriverSignup" request through the shared ServerRequest, with this activity as its
 * ServerListener. The gender value holds "M" or "F" from the radio group. The server's answer
 * comes back through onSuccess or onFailure, and both hide the progress dialog shown before
 * sending. A successful REQ_REGISTER toasts the response and closes the screen.
 */
package com.braveno.grocerydriver.account;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class SignUpScreen extends GroceryActivity implements ServerListener {
    EditText nameeditText, emaileditText, numbereditText, passwordeditText, confirmeditText;
    Button signupButton;
    RadioGroup genderRadioGroup;
    /**
     * Starts as "M", so a submission without touching the radio group sends male; only the two
     * radio buttons below change it.
     */
    String genderString = "M";
    LoginSession loginSession;
    ServerRequest serverRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.signup_screen);
        hideActionBar();
        showBackArrow();
        setActionBarTitle("Register");


        nameeditText = (EditText) findViewById(R.id.nameET);
        emaileditText = (EditText) findViewById(R.id.emailET);
        numbereditText = (EditText) findViewById(R.id.contactNumberET);
        passwordeditText = (EditText) findViewById(R.id.passwordET);
        confirmeditText = (EditText) findViewById(R.id.confirmPasswordET);
        genderRadioGroup = (RadioGroup) findViewById(R.id.genderRadioGroup);
        signupButton = (Button) findViewById(R.id.signupButton);

        loginSession = new LoginSession(SignUpScreen.this);
        // Obtained through getInstance; the result of each createRequest call is delivered to the
        // listener passed with it, here this activity.
        serverRequest = ServerRequest.getInstance(SignUpScreen.this);

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                // Any other checked id leaves the previous gender value in place.
                switch (id) {
                    case R.id.maleRadioButton:
                        genderString = "M";
                        break;

                    case R.id.femaleRadioButton:
                        genderString = "F";
                        break;
                }
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String nameSt = nameeditText.getText().toString();
                final String emailSt = emaileditText.getText().toString();
                final String numberSt = numbereditText.getText().toString();
                final String passwordSt = passwordeditText.getText().toString();
                final String confirmedSt = confirmeditText.getText().toString();

                // Checks run in this order and only the first failing one shows a toast, so an
                // empty name together with a malformed email reports only the name; email format
                // is checked only once the email is non-empty.
                if (nameSt.isEmpty()) {
                    toast("Please Enter Driver name");
                } else if (emailSt.isEmpty()) {
                    toast("Please Enter Email");
                } else if (!validEmail(emailSt)) {
                    toast("Please enter a valid email address");
                } else if (numberSt.isEmpty()) {
                    toast("Please Enter Contact Number");
                } else if (passwordSt.isEmpty()) {
                    toast("Please Enter Password");
                } else if (confirmedSt.isEmpty()) {
                    toast("Please Enter Confirm Password");
                } else if (!passwordSt.equals(confirmedSt)) {
                    toast("Password and Confirm Password Mismatch");
                } else if (genderString.isEmpty()) {
                    toast("Please Select Your Gender");
                } else {

                    Map<String, String> params = new HashMap<>();
                    params.put("action", "DriverSignup");
                    params.put("driver_name", nameSt);
                    params.put("driver_email", emailSt);
                    // The contact number is sent under the "username" key.
                    params.put("username", numberSt);
                    params.put("password", passwordSt);
                    params.put("gender", genderString);

                    // Keep the password out of the log
                    Map<String, String> loggedParams = new HashMap<>(params);
                    loggedParams.remove("password");
                    Log.e("Parameter pass", "" + loggedParams);
                    // The dialog stays up until onSuccess or onFailure hides it.
                    showProgressDialog();
                    serverRequest.createRequest(SignUpScreen.this, params, RequestID.REQ_REGISTER);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        // Only REQ_REGISTER has a branch; any other request id just hides the dialog.
        switch (requestID) {
            case REQ_REGISTER:
                toast(object.toString());
                // Closing the activity returns to the previous screen once registration succeeds.
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // The screen stays open after a failure so the driver can correct the fields and submit
        // again.
        toast(message);
        hideProgressDialog();
    }
}
