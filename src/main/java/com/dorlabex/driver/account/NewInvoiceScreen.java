/*
 * Fetches the logged-in driver's invoices from the server and lists them, opening an invoice's
 * details when its row is tapped. onCreate builds the view and, when a connection is available,
 * starts a background task. That task posts a billing request with the driver id, parses each
 * entry of the reply's invoice array into GetInvoiceList objects, and appends them to the
 * activity's invoiceList. When the task finishes it either binds that same list to the list view
 * through InvoiceListAdapter or shows a toast. The adapter builds every row from that list and the
 * session's currency symbol.
 */
package com.dorlabex.driver.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braveno.grocerydriver.R;
import com.braveno.grocerydriver.base.GroceryActivity;
import com.dorlabex.driver.common.Constents;
import com.dorlabex.driver.common.LoginSession;
import com.braveno.grocerydriver.model.GetInvoiceList;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewInvoiceScreen extends GroceryActivity{

    ListView invoiceListView;
    GetInvoiceList getInvoiceList;
    ArrayList<GetInvoiceList> invoiceList = new ArrayList<>();
    /**
     * Static and replaced on every onCreate, so the task uses whichever client was assigned last.
     */
    private static OkHttpClient client = null;
    LoginSession loginSession;

    /**
     * Written on the background thread and read in onPostExecute. It decides whether the list or
     * the "No record(s) found" toast is shown. Being static, it is shared by every instance, so
     * each run clears it first.
     */
    private static int success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);

        showBackArrow();
        setActionBarTitle("Invoice");

        // Must be set before the task starts, because doInBackground calls client.newCall.
        client = new OkHttpClient();

        loginSession = LoginSession.getInstance(this);

        invoiceListView = (ListView) findViewById(R.id.invoiceList);

        // Without a connection no request is made, so no progress dialog appears and the list
        // stays empty.
        if (CheckInternet()){
            new GET_INVOICE_RESPONSE().execute();
        }else {
            noInternetAlertDialog();
        }
    }


    /**
     * One billing request per execution; the String parameters are never read.
     */
    private class GET_INVOICE_RESPONSE extends AsyncTask<String, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();
            // Emptying the list on the UI thread before the background fill stops a second run
            // from appending to the first run's rows.
            invoiceList.clear();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Clear the result of an earlier request so a failed call is not treated as success
            success = 0;
            try {

                // The driver id comes from the session, so the reply only covers the logged-in
                // driver.
                RequestBody formBody = new FormBody.Builder().add("action", "billing")
                        .add("driver_id", loginSession.getuserid()).build();

                Request request = new Request.Builder().url(Constents.serverURL).post(formBody).build();

                Response response = client.newCall(request).execute();

                // OkHttp's string() reads the whole body into memory and closes it.
                String responseString = response.body().string();
                Log.e("GET_INVOICE_RESPONSE", responseString);

                if (responseString != null){

                    try {
                        final JSONObject jsonObject = new JSONObject(responseString);

                        // If "success" is missing, getInt throws, the catch below runs, and
                        // success keeps the 0 set above.
                        success = jsonObject.getInt("success");

                        if (success == 1){

                            // success is already 1 here, so if "invoiceDetails" is missing the
                            // exception leaves an empty list that onPostExecute still shows as a
                            // result.
                            JSONArray jsonArray = jsonObject.getJSONArray("invoiceDetails");

                            if (jsonArray != null && jsonArray.length() > 0){

                                for (int i=0; i < jsonArray.length(); i++){

                                    // Each element is read field by field; a missing field throws
                                    // and ends the loop, but invoices added before it stay in the
                                    // list.
                                    getInvoiceList = new GetInvoiceList();

                                    getInvoiceList.setId(jsonArray.getJSONObject(i).getString("id"));
                                    getInvoiceList.setInvoice_number(jsonArray.getJSONObject(i).getString("invoice_number"));
                                    getInvoiceList.setDriver_id(jsonArray.getJSONObject(i).getString("driver_id"));
                                    getInvoiceList.setInvoice_amount(jsonArray.getJSONObject(i).getString("invoice_amount"));
                                    getInvoiceList.setInvoice_date(jsonArray.getJSONObject(i).getString("invoice_date"));
                                    getInvoiceList.setOrder_count(jsonArray.getJSONObject(i).getString("order_count"));
                                    getInvoiceList.setCod_deliveryfee(jsonArray.getJSONObject(i).getString("cod_deliveryfee"));
                                    getInvoiceList.setPayto_driver(jsonArray.getJSONObject(i).getString("payto_driver"));
                                    getInvoiceList.setStatus(jsonArray.getJSONObject(i).getString("status"));
                                    getInvoiceList.setCreated(jsonArray.getJSONObject(i).getString("created"));
                                    getInvoiceList.setModified(jsonArray.getJSONObject(i).getString("modified"));

                                    // This appends to the activity's list off the UI thread; no
                                    // adapter is attached to it until onPostExecute.
                                    invoiceList.add(getInvoiceList);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only success 1 binds the list, even when the array was empty; any other value,
            // including the 0 left by a failed call, gives the toast.
            if (success == 1){
                hideProgressDialog();
                InvoiceListAdapter invoiceListAdapter = new InvoiceListAdapter (NewInvoiceScreen.this, invoiceList);
                invoiceListView.setAdapter(invoiceListAdapter);
            }else {
                hideProgressDialog();
                toast("No record(s) found");
                // A null adapter removes rows left from an earlier run.
                invoiceListView.setAdapter(null);
                invoiceListView.refreshDrawableState();
            }
        }
    }

    /**
     * Holds the list it is given; onPostExecute passes the activity's own invoiceList, so it shows
     * exactly what the task parsed.
     */
    public class InvoiceListAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<GetInvoiceList> invoiceList;

        public InvoiceListAdapter(Activity activity, ArrayList<GetInvoiceList> invoiceList) {
            this.activity = activity;
            this.invoiceList = invoiceList;
        }

        @Override
        public int getCount() {
            return invoiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return invoiceList.get(position);
        }

        @Override
        public long getItemId(int id) {
            // Every row reports id 0; the click handler finds its invoice by position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            final LayoutInflater layoutInflater = activity.getLayoutInflater();
            // A new row is inflated on every call, and the recycled view argument is not used.
            View listViewItem = layoutInflater.inflate(R.layout.invoice_list_content, null);

            TextView invoiceNumber = (TextView) listViewItem.findViewById(R.id.invoiceNumber);
            TextView invoiceAmount = (TextView) listViewItem.findViewById(R.id.invoiceAmount);
            TextView invoiceDate = (TextView) listViewItem.findViewById(R.id.invoiceDate);
            TextView orderCount = (TextView) listViewItem.findViewById(R.id.orderCount);
            TextView deliveryFee = (TextView) listViewItem.findViewById(R.id.deliveryFee);
            TextView payToDriver = (TextView) listViewItem.findViewById(R.id.payToDriver);
            TextView status = (TextView) listViewItem.findViewById(R.id.status);

            invoiceNumber.setText(invoiceList.get(position).getInvoice_number());
            // The amount is parsed as a double and shown with two decimals after the currency
            // symbol and a space, e.g. "12.5" becomes "12.50"; text that is not a number makes
            // parseDouble throw.
            invoiceAmount.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getInvoice_amount())));
            // Keeps only the text before the first "T"; a value without a "T" is shown whole.
            invoiceDate.setText(invoiceList.get(position).getInvoice_date().split("T")[0]);
            orderCount.setText(invoiceList.get(position).getOrder_count());
            deliveryFee.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getCod_deliveryfee())));
            payToDriver.setText(loginSession.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(invoiceList.get(position).getPayto_driver())));
            status.setText(invoiceList.get(position).getStatus());

            // position is final and captured, so each row's listener passes its own invoice id as
            // the "ID" extra.
            listViewItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent detailsInvoice = new Intent(NewInvoiceScreen.this,InvoiceDetailsScreen.class);
                    detailsInvoice.putExtra("ID", invoiceList.get(position).getId());
                    startActivity(detailsInvoice);

                }
            });

            return listViewItem;
        }
    }

}
