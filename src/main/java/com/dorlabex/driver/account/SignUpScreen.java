/*
 * Registration form for a new driver. The form checks its fields in a fixed order and stops with a
 * toast at the first problem. Otherwise it sends a DriverSignup request through ServerRequest,
 * with this activity as the listener. Gender is kept in genderString by the radio group's
 * listener. The server answers through onSuccess or onFailure, and both hide the progress dialog
 * shown before the request. On success the server's message is shown and the screen closes.
 */
package com.dorlabex.driver.account;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.dorlabex.driver.common.LoginSession;
import com.braveno.grocerydriver.service.RequestID;
import com.braveno.grocerydriver.service.ServerListener;
import com.braveno.grocerydriver.service.ServerRequest;

import java.util.HashMap;
import java.util.Map;

public class SignUpScreen extends GroceryActivity implements ServerListener{

    EditText nameeditText, emaileditText, numbereditText, confirmeditText, passwordeditText;
    RadioGroup genderRadioGroup;
    Button signupButton;
    ServerRequest serverRequest;
    LoginSession loginSession;
    /**
     * Starts as "M", so a driver who never touches the radio group registers as male.
     */
    String genderString = "M";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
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

        loginSession = new LoginSession(this);
        serverRequest = ServerRequest.getInstance(this);

        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int radioButtonId) {
                // Any other checked id leaves genderString as it was.
                switch(radioButtonId){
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
            public void onClick(View v) {

                String name = nameeditText.getText().toString();
                String email = emaileditText.getText().toString();
                String number = numbereditText.getText().toString();
                String password = passwordeditText.getText().toString();
                String confirmPassword = confirmeditText.getText().toString();

                // Only the first failing check's message is shown, e.g. an empty name with a bad
                // email reports just the name.
                if(name.isEmpty()){
                    toast("Please Enter Driver name");
                } else if (email.isEmpty()){
                    toast("Please Enter Email");
                }else if(!validEmail(email)){
                    toast("Please enter a valid email address");
                } else if (number.isEmpty()){
                    toast("Please Enter Contact Number");
                } else if(password.isEmpty()){
                    toast("Please Enter Password");
                }else if(confirmPassword.isEmpty()){
                    toast("Please Enter Confirm Password");
                } else if(!password.equals(confirmPassword)){
                    toast("Password and Confirm Password Mismatch");
                }else if(genderString.isEmpty()){
                    toast("Please Select Your Gender");
                }
                else {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "DriverSignup");
                    params.put("driver_name", name);
                    params.put("driver_email", email);
                    // The contact number is sent as the username field.
                    params.put("username", number);
                    params.put("password", password);
                    params.put("gender", genderString);

                    // Both server callbacks hide this dialog.
                    showProgressDialog();
                    // REQ_REGISTER is passed back to the callbacks so they can tell which request
                    // finished.
                    serverRequest.createRequest(SignUpScreen.this, params, RequestID.REQ_REGISTER);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {

        hideProgressDialog();
        // Only REQ_REGISTER is handled; any other id just hides the dialog.
        switch (requestID){
            case REQ_REGISTER:
                // Shows the server's result text, then finish closes the screen and returns to the
                // one before it.
                toast(result.toString());
                finish();
                break;
        }

    }

    @Override
    public void onFailure(String error, RequestID requestID) {

        // The form stays open, so the user can correct the fields and submit again.
        toast(error);
        hideProgressDialog();
    }

}
