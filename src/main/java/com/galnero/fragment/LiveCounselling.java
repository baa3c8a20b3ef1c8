/*
 * Collects a booking form for a live counselling session, checks it, and POSTs it with Volley to
 * one server endpoint. onCreateView wires the views, pickers and spinners. A tap on submit runs
 * the checks in onClick, which then calls liveCounselling. If the JSON reply has status 1, the
 * fragment opens PaymentActivity with the returned form id and the fixed amount. The stored user
 * id, the form fields and the progress dialog are fields shared by these steps, so the views must
 * be bound in onCreateView before any click can reach onClick or liveCounselling.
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

public class LiveCounselling extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Every submit from this screen is sent to this one URL, with the form as POST parameters
     * built in getParams.
     */
    private static final String LIVE_COUNSELLING_URL = "https://www.sessions-portal.example/api/custom.php";
    private EditText liveetName;
    private EditText liveetage;
    private EditText liveetAddress;
    private EditText liveetemail;
    private EditText liveetCity;
    private EditText liveetState;
    private EditText liveetCountry;
    private Spinner livespnmyproblem;
    private Spinner livespngender;
    private Spinner livespnlanguage;
    private EditText liveetpreffereddate;
    private EditText liveetprefferedtime;
    private EditText liveetphone;
    private Button live_submit;
    /**
     * Read once in onCreateView, and used for the "Id" parameter and the payment transaction id.
     */
    SharedPreferences sharedPreferences;
    String userid;
    String username;
    ProgressDialog pDialog;
    CardView card_instruction;
    LinearLayout inst_detail;
    TextView tvinst_details;
    ImageView ivdescup;
    ImageView ivdescdown;
    /**
     * Holds the last date picked, so the date dialog reopens on that day rather than on today.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date ;
    /**
     * Sent as the "total" extra to PaymentActivity. It is the same for every submit, whatever
     * issue or time is picked. String.valueOf turns it into "2000.0", not "2000".
     */
    double amount=2000;


    /**
     * HTML paragraphs, turned into styled text by Html.fromHtml in onCreateView and shown in the
     * collapsible instruction card.
     */
    String instruction="<p>Get your problem and issues heard,find a way with our certified counselors with their expert advises. Have a full fledged counseling session live on your phone at INR 2500 to 2000 for half and hour and INR 2500 for 1 hour. You dont have to call, call rates are paid by us (for India only). For international callers, call rates are  excluded. Your privacy is the utmost concern for us and all the information will remain guaranteed confidential. </p>\n" +
            "\n" +
            "<p>How it works :</p>\n" +
            "<p>1. Fill the form below and enter a phone number to reach you </p>\n" +
            "<p>2. Select the date and your preferred time </p>\n" +
            "<p>3. Make the payment </p>\n" +
            "<p>4. You will receive a call from our executive who will reconfirm your appointment</p>\n" +
            "<p>5. You will receive a call from our Counselor as per appointment</p>";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.live_counsling, container, false);
        // Both values are read when the view is created. With no stored user, userid becomes "0"
        // and username becomes the text "null", not a Java null.
        sharedPreferences= Helper.getSharedPref(getActivity());
        userid=sharedPreferences.getString("userid","0");
        username=sharedPreferences.getString("userName","null");

        liveetName = rootview.findViewById(R.id.liveetName);
        liveetage = rootview.findViewById(R.id.liveetage);
        liveetAddress = rootview.findViewById(R.id.liveetAddress);
        liveetemail = rootview.findViewById(R.id.liveetemail);
        liveetCity = rootview.findViewById(R.id.liveetCity);
        liveetState = rootview.findViewById(R.id.liveetState);
        liveetCountry = rootview.findViewById(R.id.liveetCountry);
        livespnmyproblem = rootview.findViewById(R.id.livespnmyproblem);
        livespngender = rootview.findViewById(R.id.livespngender);
        livespnlanguage = rootview.findViewById(R.id.livespnlanguage);
        liveetpreffereddate = rootview.findViewById(R.id.liveetpreffereddate);
        liveetprefferedtime = rootview.findViewById(R.id.liveetprefferedtime);
        liveetphone = rootview.findViewById(R.id.liveetphone);
        live_submit = rootview.findViewById(R.id.live_submit);
        card_instruction=rootview.findViewById(R.id.card_instruction);
        tvinst_details=rootview.findViewById(R.id.tvinst_details);
        inst_detail=rootview.findViewById(R.id.inst_detail);
        ivdescup=rootview.findViewById(R.id.ivdescup);
        ivdescdown=rootview.findViewById(R.id.ivdescdown);
        // The fragment is the click listener for both the submit button and the instruction card,
        // and onClick tells them apart by view id.
        live_submit.setOnClickListener(this);
        tvinst_details.setText(Html.fromHtml(instruction));
        card_instruction.setOnClickListener(this);

        // Starts at the current date and time, so the first date dialog opens on today.
        myCalendar = Calendar.getInstance();
        date=new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH is, so it is stored without
                // adjustment. The label still shows the month one-based: month index 2, day 7 is
                // shown as "03/07/yy".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        liveetpreffereddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the dialog from myCalendar, so a second tap shows the date picked before.
                new DatePickerDialog(getActivity(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        liveetprefferedtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the date picker, the time picker always opens at the current time, not at
                // the last time chosen.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Hour and minute are joined with no zero padding, so 9:05 is shown and
                        // sent as "9:5". The value is in 24-hour form because the dialog is built
                        // with is24HourView set to true.
                        liveetprefferedtime.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        // Each spinner gets its items from a string-array resource. The selected text is read only
        // at submit time through getSelectedItem, so the item listeners below do nothing.
        ArrayAdapter<CharSequence> Myadapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.spnmyproblem, android.R.layout.simple_spinner_item);
        Myadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        livespnmyproblem.setAdapter( Myadapter);
        livespnmyproblem.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> genderadapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.spngender, android.R.layout.simple_spinner_item);
        genderadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        livespngender.setAdapter(genderadapter);
        livespngender.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> LanguageAdapter = ArrayAdapter.createFromResource(
                getActivity(), R.array.spnLanguage, android.R.layout.simple_spinner_item);
        LanguageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        livespnlanguage.setAdapter(LanguageAdapter);
        livespnlanguage.setOnItemSelectedListener(this);

        return rootview;
    }
    /**
     * Writes the date kept in myCalendar into the date field as two-digit month, day and year,
     * using Locale.US so the digits are ASCII whatever the device locale.
     */
    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        liveetpreffereddate.setText(sdf.format(myCalendar.getTime()));
    }
    /**
     * Left empty because the spinner values are read directly in liveCounselling.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Handles the instruction card and the submit button. Each branch compares the view id, so a
     * click on any other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_instruction) {
            // Toggles the details panel. The up arrow is shown while the panel is open and the
            // down arrow while it is closed, so the two arrows always show opposite states.
            if (inst_detail.getVisibility() == View.GONE) {
                inst_detail.setVisibility(View.VISIBLE);
                ivdescdown.setVisibility(View.GONE);
                ivdescup.setVisibility(View.VISIBLE);
            }else
            {
                inst_detail.setVisibility(View.GONE);
                ivdescdown.setVisibility(View.VISIBLE);
                ivdescup.setVisibility(View.GONE);

            }
        }
    if (v.getId()==R.id.live_submit){
        // The chain of && stops at the first check that returns false, so later fields are not
        // checked on that tap. Age, email, city, state, country, date and time go through isBlank,
        // and the phone goes through isvalidphone. Name and Address are not part of this chain.
        if (CheckValidity.isBlank(liveetage.getText().toString(),liveetage)&&
                CheckValidity.isBlank(liveetemail.getText().toString(),liveetemail)&&
                CheckValidity.isBlank(liveetCity.getText().toString(),liveetCity)&&
                CheckValidity.isBlank(liveetState.getText().toString(),liveetState)&&
                CheckValidity.isBlank(liveetCountry.getText().toString(),liveetCountry)&&
                CheckValidity.isBlank(liveetpreffereddate.getText().toString(),liveetpreffereddate)&&
                CheckValidity.isBlank(liveetprefferedtime.getText().toString(),liveetprefferedtime)&&
                CheckValidity.isvalidphone(liveetphone.getText().toString(),liveetphone)
                ){
            // Runs only when every check in the chain returned true. Otherwise a single toast is
            // shown.
            liveCounselling();}
        else Logger.makeToast(getActivity(),"Fill details properly");
    }


    }


    /**
     * Reads all form values into final locals at the moment of submit. getParams reads these
     * locals, so edits made while the request is in flight do not change what is sent.
     */
    private void liveCounselling(){
        final String Name = liveetName.getText().toString().trim();
        final String Age = liveetage.getText().toString().trim();
        final String Address = liveetAddress.getText().toString().trim();
        final String email = liveetemail.getText().toString().trim();
        final String City = liveetCity.getText().toString().trim();
        final String State = liveetState.getText().toString().trim();
        final String Country = liveetCountry.getText().toString().trim();
        // getSelectedItem gives the text of the chosen array entry, and that display text is what
        // the server receives.
        final String Problem = livespnmyproblem.getSelectedItem().toString().trim();
        final String Gender = livespngender.getSelectedItem().toString().trim();
        final String Language = livespnlanguage.getSelectedItem().toString().trim();
        final String Date = liveetpreffereddate.getText().toString().trim();
        final String Time = liveetprefferedtime.getText().toString().trim();
        final String Phone = liveetphone.getText().toString().trim();

        // A new dialog is made on each submit and kept in pDialog, so the response and error
        // callbacks dismiss the dialog for the latest request.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading..");
        pDialog.show();
        // Set after show. From then on the back button does not close the dialog, so the user
        // waits until a callback dismisses it.
        pDialog.setCancelable(false);
        StringRequest request = new StringRequest(Request.Method.POST, LIVE_COUNSELLING_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A reply that comes after the user left the screen is dropped.
                if (!isAdded())
                    return;
                // Dismisses the dialog before parsing, so it closes whether the reply parses or
                // throws.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                try {
                    // The reply must be a JSON object with an int "status" and a string "msg". On
                    // success it must also have an int "form_id". If any key is missing, a
                    // JSONException is thrown and the parse-error toast is shown.
                    JSONObject object = new JSONObject(s);

                    int status=object.getInt("status");
                    // Only status 1 counts as success. Any other value shows the server's msg as a
                    // toast.
                    if (status==1){
                        String msg=object.getString("msg");
                        int form_id=object.getInt("form_id");
                        // Passes form_id and the fixed amount to the payment screen. The "form"
                        // flag is set to true.
                        Intent intent=new Intent(getActivity(), PaymentActivity.class);
                        intent.putExtra("form",true);
                        intent.putExtra("form_id",String.valueOf(form_id));
                        intent.putExtra("total",String.valueOf(amount));
                        // Built by putting "1" before the user id, so user "42" gives "142", and a
                        // user with no stored id gives "10".
                        intent.putExtra("txnid","1"+userid);
                        startActivity(intent);
                    }else
                    {
                        String msg=object.getString("msg");
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // The same toast text is used for a Volley ParseError in the error listener
                    // below.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Returns early once the fragment is detached, as onResponse does, so getActivity is
            // not used after the screen has gone.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!isAdded())
                    return;
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // The first instanceof branch that matches picks the text. An error type not
                // listed leaves message null, and that null is passed to the toast.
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

            // Volley calls this when it builds the POST body, and sends the map form-encoded. Keys
            // must match what the endpoint expects, including the mixed case of "Name" and
            // "phoneNo".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Name", Name);
                params.put("Age", Age);
                params.put("Gender", Gender);
                params.put("Address", Address);
                params.put("email", email);
                params.put("City", City);
                params.put("State", State);
                params.put("Country", Country);
                params.put("Language", Language);
                // The issue spinner's text is sent under the key "Issue".
                params.put("Issue", Problem);
                params.put("preferredDate", Date);
                params.put("preferredTime", Time);
                params.put("phoneNo", Phone);
                // Marks this form as a live session. The "Id" key sends the stored user id, which
                // is "0" for a user with no stored id.
                params.put("live", "1");
                params.put("Id", userid);


                return params;
            }
        };
        // Every submit goes to the app's one shared request queue.
        // The timeout is 60000 ms with 0 retries, so the POST goes out once. A retry could send
        // the same form twice. The backoff multiplier has no effect because nothing is
        // retried.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue is what sends it. The callbacks then run on the main
        // thread, where they may touch views and show toasts.
        AppController.getInstance().addToRequestQueue(request);
    }


    }
