/*
 * Lists projects fetched from a reports server in a vertical list. onCreate calls init to wire up
 * the views and then asks once for the projects of a fixed tab id. ImportProjectTab shows a
 * progress dialog, sends a POST through CustomRequest and hands the parsed list to
 * UpdateRecyclerAdapter, which switches between the list and an empty-state text. Both listeners
 * close the dialog first, and each failure ends as a toast.
 */
package com.galnero.report;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galnero.Adapters.RecyclerAdapter;
import com.galnero.Modals.Modal_ProjectList;
import com.galnero.R;
import com.galnero.Utility.CustomRequest;
import com.galnero.Utility.Logger;
import com.galnero.volley.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Projectlist extends AppCompatActivity {

    private RecyclerView rvproject;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private TextView emptyshow;
    private ProgressDialog dialog;
    /**
     * Inside the anonymous listeners "this" is the listener, so this field gives them the activity
     * to use as a Context.
     */
    private Projectlist instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectlist);

        // Must run before the request, because the listeners use instance, rvproject and
        // emptyshow.
        init();
        ImportProjectTab("9999999999");
    }

    private void init() {

        this.instance = this;
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvproject = findViewById(R.id.project_recyler);
        emptyshow = findViewById(R.id.tv_empty_selected);
        rvproject.setHasFixedSize(true);
        rvproject.setLayoutManager(mLayoutManager);


    }

    private void ImportProjectTab(String tab_id) {
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("tab_id", tab_id);
        // Final so the listener can fill it; each call starts with a new, empty list.
        final ArrayList<Modal_ProjectList> projectList = new ArrayList<Modal_ProjectList>();
        CustomRequest custompass = new CustomRequest(Request.Method.POST, "https://www.reports.example/api/JsonResponder.php?task=getProjectDetails", mParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        exitdialog();

                        Logger.d("response : ", response.toString());

                        try {
                            // Only status 1 is read as success; any other value shows the server's
                            // "msg" text, and a missing "status" key throws into the catch.
                            if (response.getInt("status") == 1) {

                                JSONArray arrResponse = response.getJSONArray("response");
                                // An empty array only shows a toast; UpdateRecyclerAdapter is not
                                // called, so the list and the empty text keep their current
                                // visibility.
                                if ((arrResponse != null) && (arrResponse.length() > 0)) {
                                    for (int i = 0; i < arrResponse.length(); i++) {
                                        JSONObject jsonObject = arrResponse.getJSONObject(i);

                                        Modal_ProjectList list = new Modal_ProjectList();
                                        // A missing key throws before the adapter update that
                                        // follows the loop, so one bad element hides the whole
                                        // list. For example, with five items and the fourth
                                        // lacking "project_name", nothing is shown and the
                                        // exception message is toasted.
                                        list.setProject_id(jsonObject.getString("project_id"));
                                        list.setProject_name(jsonObject.getString("project_name"));

                                        projectList.add(list);
                                    }

                                    UpdateRecyclerAdapter(projectList);
                                } else {
                                    Logger.makeToast(instance, "No Data Available");
                                }
                            } else {
                                Logger.makeToast(instance, response.getString("msg"));
                            }
                        } catch (JSONException e) {
                            Logger.makeToast(instance, e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        exitdialog();
                        Logger.makeToast(instance, error.getMessage());
                    }
                });

        // The dialog is shown before the request is queued, so exitdialog in either listener has a
        // dialog to close.
        showdialog("getting projects...");
        // Timeout of 25 seconds with zero retries: the POST is sent once and a slow reply ends in
        // the error listener.
        custompass.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(custompass);
    }

    private void UpdateRecyclerAdapter(ArrayList<Modal_ProjectList> projectList) {
        // An empty list shows the empty text and hides the list; otherwise a new adapter replaces
        // any earlier one and the list is shown.
        if (projectList.size() == 0) {
            emptyshow.setVisibility(View.VISIBLE);
            rvproject.setVisibility(View.GONE);
        } else {
            mAdapter = new RecyclerAdapter(this, projectList);
            rvproject.setAdapter(mAdapter);
            emptyshow.setVisibility(View.GONE);
            rvproject.setVisibility(View.VISIBLE);
        }
    }

    private void showdialog(String alertmessage) {
        dialog = ProgressDialog.show(instance, "", alertmessage);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void exitdialog() {
        // The null check covers exitdialog being called before showdialog has created a dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
