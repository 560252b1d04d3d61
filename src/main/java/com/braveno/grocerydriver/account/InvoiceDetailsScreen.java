/*
 * Shows the line items of one invoice, whose ID arrives as the "ID" intent extra. A background
 * task posts the "billingDetails" action with that ID, reads the success flag, the invoice amount
 * and the "orderDetails" array, and collects one GetInvoiceDetailsList per array element. The
 * background step writes its results into the activity fields success, amount and
 * getInvoiceDetailsLists, and onPostExecute reads those same fields on the main thread. It then
 * either binds the list through InvoiceDetailsAdapter and shows the formatted total, or shows a
 * "No record(s) found" toast and clears the list.
 */
package com.braveno.grocerydriver.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.braveno.grocerydriver.common.Constents;
import com.braveno.grocerydriver.common.LoginSession;
import com.braveno.grocerydriver.model.GetInvoiceDetailsList;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceDetailsScreen extends GroceryActivity {

    ListView invoiceDetailsList;
    TextView totalPrice;
    /**
     * invoiceId keeps "" only when there is no intent; otherwise it takes whatever the "ID" extra
     * holds.
     */
    String invoiceId = "",amount;
    LoginSession loginSession;
    /**
     * The field is static, so it is shared by every instance of this screen, and each onCreate
     * replaces it with a new client.
     */
    private static OkHttpClient client = null;
    /**
     * Starts at 0 and is only set from a parsed reply, so a request or parse failure before that
     * point leaves it at 0, and onPostExecute takes the "No record(s) found" branch.
     */
    int success;
    GetInvoiceDetailsList getInvoiceDetailsList;
    /**
     * Rows are appended here by the background task and handed to the adapter as the same list
     * object.
     */
    ArrayList<GetInvoiceDetailsList> getInvoiceDetailsLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_details_screen);
        showBackArrow();
        setActionBarTitle("Invoice Details");
        loginSession = LoginSession.getInstance(this);

        client = new OkHttpClient();

        invoiceDetailsList = (ListView) findViewById(R.id.invoiceDetailsList);
        totalPrice = (TextView) findViewById(R.id.invoicetotal);

        Intent intent = getIntent();
        if (intent != null) {
            invoiceId = intent.getStringExtra("ID");
        }

        // Only connectivity is checked before the request; without it a dialog is shown and
        // nothing is fetched.
        if (CheckInternet()) {
            new GET_INVOICE_DETAILS_RESPONSE().execute();
        } else {
            noInternetAlertDialog();
        }

    }

    /**
     * Runs the invoice request off the main thread; the progress dialog opened in onPreExecute is
     * closed in both branches of onPostExecute.
     */
    private class GET_INVOICE_DETAILS_RESPONSE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();

        }

        @Override
        protected Void doInBackground(String... params) {

            try {

                RequestBody formBody = new FormBody.Builder()
                        .add("action", "billingDetails")
                        .add("id", invoiceId)
                        .build();
                Request request = new Request.Builder()
                        .url(Constents.serverURL)
                        .post(formBody)
                        .build();

                // The call blocks until the reply arrives, which is allowed here because
                // doInBackground runs on a worker thread.
                Response httpResponse = client.newCall(request).execute();
                String response = httpResponse.body().string();
                Log.e("GET_INVOICE_RESPONSE", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        success = jsonObject.getInt("success");

                        // Kept as text and parsed only when displayed; for example, "12.5" is
                        // later shown with two decimals as "12.50".
                        amount = jsonObject.getJSONObject("invoiceDetails").getString("invoice_amount");
                        Log.e("invoiceamount","invoiceamount");
                        // Rows are built only when success is 1; any other value leaves the list
                        // empty.
                        if (success == 1) {

                            JSONArray jsonArray = jsonObject.getJSONArray("orderDetails");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A new object for each element, because the same field is
                                    // reused and each list entry must be a separate row.
                                    getInvoiceDetailsList = new GetInvoiceDetailsList();
                                    getInvoiceDetailsList.setOrderId(jsonArray.getJSONObject(i).getString("order_number"));
                                    getInvoiceDetailsList.setPayoutType(jsonArray.getJSONObject(i).getString("payout_type"));
                                    getInvoiceDetailsList.setDeliveryDistance(jsonArray.getJSONObject(i).getString("distance"));
                                    getInvoiceDetailsList.setPerDistance(jsonArray.getJSONObject(i).getString("per_distance"));
                                    getInvoiceDetailsList.setTotalPrice(jsonArray.getJSONObject(i).getString("distance_amount"));
                                    // Rows keep the order of the server's array.
                                    getInvoiceDetailsLists.add(getInvoiceDetailsList);
                                }

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (success == 1) {
                hideProgressDialog();
                InvoiceDetailsAdapter invoiceDetails = new InvoiceDetailsAdapter(InvoiceDetailsScreen.this,getInvoiceDetailsLists);
                invoiceDetailsList.setAdapter(invoiceDetails);
                // Joins the currency symbol, a space and the amount formatted to two decimals; for
                // example, a symbol "$" with amount "7" gives "$ 7.00".
                totalPrice.setText(loginSession.getCurrencySymbol()+" "+String.format("%.2f", Double.parseDouble(amount)));

            } else {
                hideProgressDialog();
                toast("No record(s) found");
                // Removing the adapter empties any rows already on screen.
                invoiceDetailsList.setAdapter(null);
                invoiceDetailsList.refreshDrawableState();
            }
        }
    }


    /**
     * Maps each GetInvoiceDetailsList to one row showing order number, payout type, rate per
     * distance, distance and amount.
     */
    public class InvoiceDetailsAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<GetInvoiceDetailsList> invoicedetailList;

        public InvoiceDetailsAdapter(Activity activity, ArrayList<GetInvoiceDetailsList> invoicedetailList) {
            this.activity = activity;
            this.invoicedetailList = invoicedetailList;
        }

        @Override
        public int getCount() {
            return invoicedetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return invoicedetailList.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Inflates a fresh row on every call instead of reusing the view passed in.
            view = activity.getLayoutInflater().inflate(R.layout.invoice_details_content, null);

            TextView invoiceid = (TextView) view.findViewById(R.id.id);
            TextView paymenttype = (TextView) view.findViewById(R.id.payoutType);
            TextView perdistance = (TextView) view.findViewById(R.id.perDistance);
            TextView deliverydistance = (TextView) view.findViewById(R.id.deliveryDistance);
            TextView totalPrice = (TextView) view.findViewById(R.id.totalPrice);

            invoiceid.setText(invoicedetailList.get(position).getOrderId());
            paymenttype.setText(invoicedetailList.get(position).getPayoutType());
            perdistance.setText(invoicedetailList.get(position).getPerDistance());
            deliverydistance.setText(invoicedetailList.get(position).getDeliveryDistance());
            // The row total is the "distance_amount" value, formatted like the invoice total:
            // symbol, space, two decimals.
            totalPrice.setText(loginSession.getCurrencySymbol()+" "+String.format("%.2f", Double.parseDouble(invoicedetailList.get(position).getTotalPrice())));

            return view;
        }
    }
}
