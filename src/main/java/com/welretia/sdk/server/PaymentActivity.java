/*
 * Simulates a checkout screen. It reads the price, product id and description from the launching
 * Intent and shows them. It wires three payment buttons so a touch records which method was chosen
 * and the following click opens a confirmation dialog. The user's choice in that dialog is
 * reported through the static payListener as success or failure with the product id. After
 * success, a second dialog either finishes the activity or ends the process.
 */
package com.welretia.sdk.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welretia.sdk.server.testonly.PayListener;

public class PaymentActivity extends Activity {

    /**
     * Static and read on every dialog outcome, so it must be assigned before any dialog button is
     * pressed.
     */
    public static PayListener payListener;

    /**
     * Written by the touch listeners below. Touch events reach a view before its click fires, so
     * the dialog title names the button last touched.
     */
    private PaymentMethod paymentMethod;

    private ImageView walletButon;
    private ImageView alipayButton;
    private ImageView wechatpayButton;

    private TextView productNameView;

    private TextView productDescView;

    private TextView priceView;

    /**
     * Resolves a resource id by name at runtime. Resources.getIdentifier returns 0 when no
     * resource with that name and type exists.
     */
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private int id(String name, String defType) {
        return getResources().getIdentifier(name, defType, getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout itself is also found by name, as type "layout" rather than "id".
        setContentView(id("activity_payment", "layout"));

        Intent intent = getIntent();
        String price = intent.getStringExtra("price");
        String productId = intent.getStringExtra("productId");
        String productDesc = intent.getStringExtra("productDesc");

        productNameView = findViewById(id("productName"));
        productDescView = findViewById(id("productDesc"));
        priceView = findViewById(id("price"));

        walletButon = findViewById(id("wallet"));
        alipayButton = findViewById(id("alipay"));
        wechatpayButton = findViewById(id("wechatpay"));

        // The name view shows the product id, since no product name extra is read.
        productNameView.setText(productId);
        productDescView.setText(productDesc);
        // The price extra is shown as given, after a yuan sign; a missing extra shows "￥null".
        priceView.setText("￥" + price);

        View.OnClickListener listener = new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // paymentMethod is the value set by the touch listener of whichever button was
                // pressed.
                new AlertDialog.Builder(PaymentActivity.this).setTitle("Pay with " + paymentMethod.name())
                        .setMessage("Price: ￥" + price)
                        .setNegativeButton("Not paid", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reports failure with the product id and closes the screen
                                // without a second dialog.
                                payListener.result(false, productId, "User choose to invoke failed callback");
                                PaymentActivity.this.finish();
                            }
                        })
                        .setPositiveButton("Paid", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Success is reported before the follow-up dialog opens, so both
                                // simulated cases below happen after the success callback has run.
                                payListener.result(true, productId, "User choose to invoke success callback");
                                new AlertDialog.Builder(PaymentActivity.this)
                                        .setTitle("Simulate cases after paid")
                                        .setMessage("Please choose a case to simulate")
                                        .setNegativeButton("Crash and missing bill", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Ends the whole process at once, without finishing
                                                // the activity, after success was already delivered.
                                                System.exit(1);
                                            }
                                        }).setPositiveButton("Normal", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PaymentActivity.this.finish();
                                    }
                                }).create().show();
                            }
                        }).create().show();
            }
        };

        walletButon.setOnClickListener(listener);
        alipayButton.setOnClickListener(listener);
        wechatpayButton.setOnClickListener(listener);

        walletButon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                paymentMethod = PaymentMethod.WALLET;
                // Returning false leaves the touch unconsumed, so the shared click listener still
                // fires.
                return false;
            }
        });

        alipayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                paymentMethod = PaymentMethod.ALIPAY;
                return false;
            }
        });

        wechatpayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                paymentMethod = PaymentMethod.WECHATPAY;
                return false;
            }
        });

    }

    /**
     * Its constant names appear directly in the dialog title, for example "Pay with ALIPAY".
     */
    private enum PaymentMethod {
        WALLET,
        ALIPAY,
        WECHATPAY,
    }
}
