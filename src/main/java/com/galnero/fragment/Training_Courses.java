/*
 * Shows a two-column grid of products for one course, fetched from a server. When the view is
 * built it reads the course values from the fragment's arguments and, only if the device is
 * online, sends one POST carrying the course name. The reply, a JSON array, is turned into
 * BookItem objects in booklist, which then back a new RecyclerTrainingadapter. A progress dialog
 * the user cannot cancel stays up from the request until a listener dismisses it, and each
 * listener first returns early once the fragment is no longer attached.
 */
package com.galnero.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galnero.Adapters.RecyclerTrainingadapter;
import com.galnero.Modals.BookItem;
import com.galnero.R;
import com.galnero.Utility.Logger;
import com.galnero.Utility.NetworkStatus;
import com.galnero.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Training_Courses extends Fragment {


    private RecyclerView mBookRecycler;
    private GridLayoutManager mBookLayoutManager;
    private RecyclerView.Adapter mCommonListAdapter;
    /**
     * Filled only by the success listener and recreated in every onCreateView, so a rebuilt view
     * starts from an empty list.
     */
    private ArrayList<BookItem> booklist;
    int courseID;
    /**
     * Created in getBooks and read by both listeners, which close it when the reply or the error
     * arrives.
     */
    ProgressDialog pDialog;
    private final static String PRODUCT_URL = "http://www.academy.example/api/add.php";
    String courseName, courseSlug;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.training_courses, container, false);

        // The fragment must be created with an arguments bundle. A missing "courseID" reads as 0
        // and a missing name or slug reads as null, and only courseName is sent to the server.
        courseID = getArguments().getInt("courseID");
        courseName = getArguments().getString("courseName");
        courseSlug = getArguments().getString("courseSlug");
        mBookRecycler = rootview.findViewById(R.id.mTrainingRecycler);
        mBookRecycler.setHasFixedSize(true);
        booklist = new ArrayList<>();
        // Span count 2 lays the books out two per row.
        mBookLayoutManager = new GridLayoutManager(getActivity(), 2);
        mBookRecycler.setLayoutManager(mBookLayoutManager);

        // When offline there is only a toast, with no retry, so the grid keeps no adapter and
        // stays empty.
        if (NetworkStatus.isOnline(getActivity())) {
            getBooks();
        } else {
            Logger.makeToast(getActivity(), "No Internet available");
        }

        return rootview;
    }

    private void getBooks() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading..");
        pDialog.show();
        // With cancel turned off the back key cannot close the dialog, so only the two listeners
        // below ever dismiss it.
        pDialog.setCancelable(false);
        StringRequest bookrequest = new StringRequest(Request.Method.POST,
                PRODUCT_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply that comes after the user left the screen is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        try {
                            // The body must be a top-level JSON array; an object or any other text
                            // throws JSONException and lands in the catch below.
                            JSONArray jArray = new JSONArray(response);

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jObject = jArray.getJSONObject(i);
                                // Every element needs all four keys; getInt and getString throw on
                                // a missing key, which ends the loop at that element.
                                int productId = jObject.getInt("productId");
                                String productName = jObject.getString("productName");
                                String productImage = jObject.getString("productImage");
                                String priceRegular = jObject.getString("priceRegular");

                                BookItem item = new BookItem();
                                item.setProductId(productId);
                                item.setProductName(productName);
                                item.setProductImage(productImage);
                                item.setPriceRegular(priceRegular);
                                booklist.add(item);

                            }//end of for loop

                        } catch (JSONException e) {
                            // Items added before the failing element stay in booklist. For
                            // example, with three elements and the third lacking "priceRegular",
                            // two items are still shown along with the toast.
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Parsing error! Please try again after some time!!", Toast.LENGTH_LONG).show();
                        }



                        // Runs after both a clean parse and a parse error, and builds a new
                        // adapter over the same list on each reply.
                        mCommonListAdapter = new RecyclerTrainingadapter(booklist, getActivity());
                        mBookRecycler.setAdapter(mCommonListAdapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same detach check as the success path; while detached getActivity
                        // returns null, which the toast below needs as its context.
                        if (!isAdded()) {
                            return;
                        }
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }


                        String message = null;


                        // The first matching branch sets the text, so the order of these checks
                        // decides which message a subclass of another listed error gets.
                        if (error instanceof NetworkError) {
                            message = "Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }

                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                // The only parameter; Volley's StringRequest sends the returned map as a
                // form-encoded POST body.
                params.put("catName", courseName);

                //returning parameters
                return params;
            }
        };

        // Every load goes to the app's one shared request queue.
        // 60 second timeout with zero retries, so a slow POST is sent once and fails with
        // TimeoutError after a minute instead of being repeated.
        bookrequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(bookrequest);
    }
}
