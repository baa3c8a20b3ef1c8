/*
 * Fetches one product by the int "productid" extra and fills the image, name and price views from
 * the answer. onCreate binds the views before the request goes out, so the response listener can
 * write to them. getProduct posts the id as a form field through the shared Volley queue, and the
 * answer is handled on the main thread. A status other than 1 shows the server's own message
 * instead of the product.
 */
package com.galnero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.galnero.Utility.Logger;
import com.galnero.Utility.Utilities;
import com.galnero.volley.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the product whose id the lists hand on as "productid" and shows its image, name and
 * price.
 */
public class ProductDetails extends AppCompatActivity {
    /**
     * The endpoint takes the id as the POST form field productId and answers with one JSON object.
     */
    private static final String PRODUCT_DETAIL_URL = "http://www.academy.example/api/product.php";
    private ImageView ivProductImage;
    private TextView tvProductName, tvProductPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ivProductImage = findViewById(R.id.ivProductImage);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductPrice = findViewById(R.id.tvProductPrice);
        // A missing extra gives 0, which is still posted.
        getProduct(getIntent().getIntExtra("productid", 0));
    }

    private void getProduct(final int productId) {
        StringRequest request = new StringRequest(Request.Method.POST, PRODUCT_DETAIL_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject product = new JSONObject(response);
                            // Any status but 1 ends here with the answer's msg text as a toast,
                            // leaving the views empty.
                            if (product.getInt("status") != 1) {
                                Logger.makeToast(ProductDetails.this, product.getString("msg"));
                                return;
                            }
                            String price = product.getString("priceRegular");
                            tvProductName.setText(product.getString("productName"));
                            // The dollar part is appended right after the rupees, e.g. "12000"
                            // shows "Rs. 12000 ($171.43)"; a price that is not a number shows only
                            // the rupee text.
                            tvProductPrice.setText("Rs. " + price + Utilities.getAmountInDoller(price));
                            // Glide loads the image in the background and sets it on the view when
                            // it is ready.
                            Glide.with(ProductDetails.this).load(product.getString("productImage")).into(ivProductImage);
                        } catch (JSONException e) {
                            // Also reached when a key is missing from a status 1 answer; views set
                            // before the failing key keep their new text.
                            Logger.makeToast(ProductDetails.this, e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.makeToast(ProductDetails.this, "Please check your connection!");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("productId", String.valueOf(productId));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }
}
