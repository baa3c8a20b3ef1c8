/*
 * Runs a booking form for a private hypnotherapy session and hands a successful booking on to the
 * payment screen. onCreateView wires the form fields, a collapsible instruction card, and date and
 * time pickers that write their choices into the form as text. When the submit button is tapped,
 * onClick checks the form and calls hypCounselling, which copies every field and POSTs it with
 * Volley under a blocking progress dialog. A reply with status 1 and a form_id opens
 * PaymentActivity with the fixed amount. Any other reply, a parse failure or a network error only
 * shows a toast.
 */
package com.galnero.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galnero.PaymentActivity;
import com.galnero.R;
import com.galnero.Utility.Helper;
import com.galnero.Utility.Logger;
import com.galnero.validate.CheckValidity;
import com.galnero.volley.AppController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HypnotherapySession extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String HYPNOTHERAPY_SESSION_URL = "https://www.session-booking.example/api/custom.php";
    /**
     * Form inputs that hypCounselling reads once per submit; the two picker fields are filled by
     * the dialogs opened in onCreateView rather than typed.
     */
    private EditText hypetName, hypetage, hypetAddress, hypetemail, hypetCity, hypetState, hypetCountry, hypetpreffereddate, hypetprefferedtime, hypetphone;
    private Spinner hypspngender, hypspnlanguage;
    private Button hyp_submit;
    CardView card_instruction;
    ProgressDialog pDialog;
    Calendar myCalendar;
    ImageView ivdescdown, ivdescup;
    SharedPreferences sharedPreferences;
    /**
     * Read from shared preferences in onCreateView and used both as the "Id" request parameter and
     * inside the payment transaction id.
     */
    String userid, username;
    /**
     * Total passed to PaymentActivity as a string; String.valueOf(3500.00) gives "3500.0". It is
     * the same for every booking, whatever language or gender is chosen.
     */
    double amount = 3500.00;
    TextView tvinst_details;
    LinearLayout inst_detail;
    /**
     * HTML text shown in the expandable instruction card; onCreateView renders it with
     * Html.fromHtml, so the p tags become paragraph breaks.
     */
    String instruction = "<p>Have your own private live hypnotherapy session right on your phone with our certified hypnotherapist. Get your psychological issues healed at the comfort of your own place and time. The hypnotherapy session will be for 1 hour at INR 3500 per session and Past Life Regression Session will be for 90 minutes at INR 4500 per session. The PrivateHypnotherapy session also includes  counselling inputs in the beginning where you can explain your issues/concerns to the hypnotherapist for best results. </p>\n" +
            "\n" +
            "<p>How it works : </p>\n" +
            "<p>1. Fill the form below and enter a phone number to reach you </p>\n" +
            "<p>2. Select the date and your preferred time </p>\n" +
            "<p>3. Make the payment </p>\n" +
            "<p>4. You will receive a call from our executive who will reconfirm your appointment </p>\n" +
            "<p>5. You will receive a call from our Hypnotherapist as per appointment  </p>";

    /**
     * Set in onCreateView and handed to each new DatePickerDialog, so every picker writes back
     * into the shared myCalendar.
     */
    DatePickerDialog.OnDateSetListener date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.hypnotherapy_session, container, false);

        // When nothing is stored, userid falls back to the string "0" and username to the literal
        // string "null", not to a null reference.
        sharedPreferences = Helper.getSharedPref(getActivity());
        userid = sharedPreferences.getString("userid", "0");
        username = sharedPreferences.getString("userName", "null");

        hypetName = rootView.findViewById(R.id.hypetName);
        hypetage = rootView.findViewById(R.id.hypetage);
        hypetAddress = rootView.findViewById(R.id.hypetAddress);
        hypetemail = rootView.findViewById(R.id.hypetemail);
        hypetCity = rootView.findViewById(R.id.hypetCity);
        hypetState = rootView.findViewById(R.id.hypetState);
        hypetCountry = rootView.findViewById(R.id.hypetCountry);
        hypspngender = rootView.findViewById(R.id.hypspngender);
        hypspnlanguage = rootView.findViewById(R.id.hypspnlanguage);
        hypetpreffereddate = rootView.findViewById(R.id.hypetpreffereddate);
        hypetprefferedtime = rootView.findViewById(R.id.hypetprefferedtime);
        hypetphone = rootView.findViewById(R.id.hypetphone);

        hyp_submit = rootView.findViewById(R.id.hyp_submit);
        card_instruction = rootView.findViewById(R.id.card_instruction);
        tvinst_details = rootView.findViewById(R.id.tvinst_details);
        inst_detail = rootView.findViewById(R.id.inst_detail);
        ivdescup = rootView.findViewById(R.id.ivdescup);
        ivdescdown = rootView.findViewById(R.id.ivdescdown);
        tvinst_details.setText(Html.fromHtml(instruction));
        card_instruction.setOnClickListener(this);
        hyp_submit.setOnClickListener(this);

        // Holds the chosen date between picker openings: each new picker starts on the last date
        // picked, or on today if none has been picked yet.
        myCalendar = Calendar.getInstance();


        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so monthOfYear can be
                // stored without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        hypetpreffereddate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens with the year, month and day currently held in myCalendar.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });




        hypetprefferedtime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the date picker, the time picker starts at the current time on every open
                // and keeps no earlier choice.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The final argument true selects the 24-hour clock, so hours arrive as 0 to 23.
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Joins hour and minute as plain numbers: picking 14 and 30 gives "14:30".
                        hypetprefferedtime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        // Both spinners are filled from string-array resources; their values are only read at
        // submit time through getSelectedItem.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.spngender, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hypspngender.setAdapter(adapter);
        hypspngender.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getActivity(), R.array.spnLanguage, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hypspnlanguage.setAdapter(adapter1);
        hypspnlanguage.setOnItemSelectedListener(this);

        return rootView;
    }


    /**
     * Writes myCalendar into the date field as two-digit month, two-digit day and two-digit year.
     * Locale.US keeps the digits and separators the same whatever the device language is.
     */
    private void updateLabel() {
        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        hypetpreffereddate.setText(sdf.format(myCalendar.getTime()));

    }

    @Override
    public void onClick(View v) {
        // Toggles the instruction panel from its current visibility, so the layout's initial state
        // decides what the first tap does. The down and up arrows are swapped to match.
        if (v.getId() == R.id.card_instruction) {
            if (inst_detail.getVisibility() == View.GONE) {
                inst_detail.setVisibility(View.VISIBLE);
                ivdescdown.setVisibility(View.GONE);
                ivdescup.setVisibility(View.VISIBLE);

            } else {
                inst_detail.setVisibility(View.GONE);
                ivdescdown.setVisibility(View.VISIBLE);
                ivdescup.setVisibility(View.GONE);

            }

        }
        // The checks are joined with &&, so they run left to right and stop at the first one that
        // returns false. Later fields are not passed to CheckValidity until the earlier ones pass.
        // The request is sent only when every check returns true.
        if (v.getId() == R.id.hyp_submit) {
            if (CheckValidity.isBlank(hypetage.getText().toString(), hypetage) && CheckValidity.isBlank(hypetemail.getText().toString(), hypetemail) && CheckValidity.isBlank(hypetCity.getText().toString(), hypetCity)
                    && CheckValidity.isBlank(hypetState.getText().toString(), hypetState) && CheckValidity.isBlank(hypetCountry.getText().toString(), hypetCountry) && CheckValidity.isBlank(hypetpreffereddate.getText().toString(), hypetpreffereddate) &&
                    CheckValidity.isBlank(hypetprefferedtime.getText().toString(), hypetprefferedtime) && CheckValidity.isvalidphone(hypetphone.getText().toString(), hypetphone))
                hypCounselling();
            else
                Logger.makeToast(getActivity(), "Fill details properly");
        }
    }


    /**
     * Copies every field into final locals on the UI thread before building the request. getParams
     * runs later, when Volley builds the request body, and sends these captured values, not
     * whatever the fields hold by then.
     */
    private void hypCounselling() {
        final String name = hypetName.getText().toString().trim();
        final String age = hypetage.getText().toString().trim();
        final String address = hypetAddress.getText().toString().trim();
        final String email = hypetemail.getText().toString().trim();
        final String city = hypetCity.getText().toString().trim();
        final String state = hypetState.getText().toString().trim();
        final String country = hypetCountry.getText().toString().trim();
        final String gender = hypspngender.getSelectedItem().toString().trim();
        final String language = hypspnlanguage.getSelectedItem().toString().trim();
        final String preffereddate = hypetpreffereddate.getText().toString().trim();
        final String prefferedtime = hypetprefferedtime.getText().toString().trim();
        final String phone = hypetphone.getText().toString().trim();
        // A new dialog is made for each submit and, once non-cancelable, blocks the screen until
        // one of the listeners dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading..");
        pDialog.show();
        pDialog.setCancelable(false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HYPNOTHERAPY_SESSION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that comes after the user left the screen is dropped.
                        if (!isAdded())
                            return;
                        // Both listeners then close the dialog before anything else, because
                        // setCancelable(false) leaves the user no other way out of it.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 1 counts as success; every other value falls through to
                            // the server's message.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                // The result is discarded, but a missing "msg" key still throws
                                // JSONException, so a success reply without it opens no payment
                                // screen.
                                jsonObject.getString("msg");
                                // A missing or non-numeric "form_id" throws JSONException, so no
                                // payment screen opens and the catch below tells the user.
                                int form_id = jsonObject.getInt("form_id");

                                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                                // The extras carry the form flag, the server's form_id converted
                                // back to a string, the fixed total and a transaction id built
                                // from stored user data.
                                intent.putExtra("form", true);
                                intent.putExtra("form_id", String.valueOf(form_id));
                                intent.putExtra("total", String.valueOf(amount));
                                // Concatenates "1", the user id and the user name: for a user
                                // whose preferences hold no values this gives "10null".
                                intent.putExtra("txnid", "1" + userid + username);
                                startActivity(intent);
                            } else {
                                // Also inside the try, so a failure reply without "msg" ends in
                                // the parsing-error toast instead.
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            // Shown for malformed JSON and for any required key that is missing or
                            // has the wrong type.
                            Toast.makeText(getActivity(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (!isAdded())
                            return;
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        // Maps the Volley error class to a message; the first matching instanceof
                        // branch wins, so the order of the checks decides which text a subclass
                        // error gets.
                        String message = null;
                        if (volleyError instanceof NetworkError) {
                            message = "Please check your connection!";
                        } else if (volleyError instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (volleyError instanceof AuthFailureError) {
                            message = "Please check your connection!";
                        } else if (volleyError instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (volleyError instanceof NoConnectionError) {
                            message = "Please check your connection!";
                        } else if (volleyError instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }) {
            // Volley form-encodes this map as the POST body. Name, Address and the two spinner
            // values are sent even though onClick does not check them.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put("Name", name);
                params.put("Age", age);
                params.put("Gender", gender);
                params.put("Address", address);
                params.put("email", email);
                params.put("City", city);
                params.put("State", state);
                params.put("Country", country);
                params.put("Language", language);
                // Issue is always sent empty and professions is always "1"; neither comes from the
                // form.
                params.put("Issue", "");
                params.put("preferredDate", preffereddate);
                params.put("preferredTime", prefferedtime);
                params.put("phoneNo", phone);
                params.put("professions", "1");
                // Ties the booking to the stored user id, which is "0" when no id is stored.
                params.put("Id", userid);

                //returning parameter
                return params;
            }
        };
        //Adding the string request to the app's one shared queue
        // A 60-second timeout with zero retries means a slow POST is never resent, so one tap
        // creates at most one booking request; the backoff multiplier has no effect when there are
        // no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is cancelled nowhere in this class, so it can finish after the fragment is
        // gone; the isAdded checks in both listeners handle that case.
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Left empty because the selections are read directly in hypCounselling rather than tracked
     * here.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Nothing to reset: with nothing selected, hypCounselling simply reads whatever
     * getSelectedItem returns at submit time.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
