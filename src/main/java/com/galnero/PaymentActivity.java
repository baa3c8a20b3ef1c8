package com.galnero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows what a booking form hands on for payment: the amount, the form id and the transaction
 * id. The payment gateway behind it is a billing service that is not part of this app.
 */
public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String concatenation turns a missing extra into "null" after its label. The total is
        // shown as it comes, e.g. "Rs. 2000.0", with no dollar amount.
        setContentView(R.layout.activity_payment);
        ((TextView) findViewById(R.id.tvPayAmount)).setText("Amount to pay: Rs. " + getIntent().getStringExtra("total"));
        ((TextView) findViewById(R.id.tvPayFormId)).setText("Form id: " + getIntent().getStringExtra("form_id"));
        ((TextView) findViewById(R.id.tvPayTxnId)).setText("Transaction id: " + getIntent().getStringExtra("txnid"));
    }
}
