/*
 * Test screen that exercises the SDK by hand. onCreate requests phone-state and fine-location
 * permissions and initializes the SDK only after both are granted; a denial ends the process.
 * Buttons then drive pay, consume, inventory query, exit and three kinds of ad. The init callback
 * sets userInfo and the pay callback sets payResult, and the pay and inventory buttons check
 * userInfo while consume checks payResult. Each lifecycle callback calls super first and then
 * forwards the event to WelretiaSDK.
 */
package com.welretia.sdk.server.testonly;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IConsumeListener;
import com.welretia.sdk.IInitListener;
import com.welretia.sdk.IPayListener;
import com.welretia.sdk.IQueryListener;
import com.welretia.sdk.PayResult;
import com.welretia.sdk.R;
import com.welretia.sdk.UserInfo;
import com.welretia.sdk.plugin.WelretiaAds;
import com.welretia.sdk.plugin.WelretiaPay;
import com.welretia.sdk.server.Inventory;
import com.welretia.sdk.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity
{

    private TextView dataView;
    private Button payButton, exitButton, queryInventoryButton, consumePurchaseButton;
    private Button bannerAd, showInterstitialAd, showRewardedVideoAd;
    /**
     * Last successful payment, which the consume button reads. A failed pay sets it back to null,
     * so consume then refuses rather than reusing an older order.
     */
    private PayResult payResult;
    /**
     * Null until SDK init calls back. On init failure it holds a placeholder user whose id is
     * "FAILED", so pay and query still run with that id instead of stopping at the null check.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The SDK's onCreate runs before init; init itself waits for the permission callback
        // below.
        WelretiaSDK.getInstance().onCreate();

        dataView = findViewById(R.id.dataView);
        payButton = findViewById(R.id.pay);
        exitButton = findViewById(R.id.exit);
        consumePurchaseButton = findViewById(R.id.consumePurchase);
        queryInventoryButton = findViewById(R.id.queryInventory);
        bannerAd = findViewById(R.id.bannerAd);
        showInterstitialAd = findViewById(R.id.showInterstitialAd);
        showRewardedVideoAd = findViewById(R.id.showRewardedVideoAd);
        // Lets long results such as an inventory dump scroll inside the view.
        dataView.setMovementMethod(new ScrollingMovementMethod());

        // Maps each requested permission to a label passed to PermissionUtil; the double-brace
        // initializer builds an anonymous HashMap subclass sized for two entries.
        PermissionUtil.withPermission(this, getPackageName(), new HashMap<String, String>(2) {
            {
                put(Manifest.permission.READ_PHONE_STATE, "读取手机号码");
                put(Manifest.permission.ACCESS_FINE_LOCATION, "读取精确位置");
            }
        }, new PermissionUtil.PermissionRequestCallback() {
            @Override
            public void granted() {
                // Runs only from granted(), so the SDK is never initialized while either
                // permission is missing.
                WelretiaSDK.getInstance().init(MainActivity.this, new IInitListener() {
                    @Override
                    public void onInitialized(final UserInfo userInfo) {
                        MainActivity.this.userInfo = userInfo;
                        // This code does not fix the thread the init callback runs on, so the text
                        // update is posted through runOnMainThread.
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dataView.setText("Initialized with userInfo: " + userInfo);
                            }
                        });
                    }

                    @Override
                    public void onInitializeFailed(final String message) {
                        // A failed init still leaves userInfo non-null, with "FAILED" as its user
                        // id.
                        MainActivity.this.userInfo = new UserInfo("FAILED", "FAILED", "");
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dataView.setText("Initialize failed with message: " + message);
                            }
                        });
                    }
                });
            }

            @Override
            public void denied() {
                // Refusing either permission terminates the whole process.
                System.exit(0);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelretiaSDK.getInstance().exit();
            }
        });

        // Buttons are wired right away, before init finishes. Pay and query clicked that early hit
        // the null userInfo check and only print a message.
        initIAPButtons();
        initAdsButtons();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        WelretiaSDK.getInstance().onStart();
    }

    //================================ IAP 相关 Begin ===============================
    private void initIAPButtons() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    dataView.setText("no existed userInfo");
                    return;
                }
                // Always buys the fixed product id "100golds" for the current user id.
                WelretiaPay.getInstance().pay("100golds", userInfo.getUserId(), new IPayListener() {
                    @Override
                    public void onPaid(PayResult payResult) {
                        MainActivity.this.payResult = payResult;
                        final String result = "onPaid => " + payResult;
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dataView.setText(result);
                                Toast.makeText(WelretiaSDK.getInstance().getContext(), result, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onPayFailed(String message) {
                        // Clears the stored result so a later consume cannot act on an earlier
                        // order.
                        MainActivity.this.payResult = null;

                        final String result = "onPayFailed => " + message;
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dataView.setText(result);
                                Toast.makeText(WelretiaSDK.getInstance().getContext(), result, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

        consumePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payResult == null) {
                    dataView.setText("no existed payResult");
                } else {
                    // Consumes the product and order id from the last payment. payResult is not
                    // cleared on success, so pressing again resends the same order id.
                    WelretiaSDK.getInstance().consumePurchase(payResult.getProductId(), "consuming fake paid order", payResult.getCpOrderId(), new IConsumeListener() {
                        @Override
                        public void onFailure(final String message) {
                            WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataView.setText("consumePurchase onFailure => " + message);
                                }
                            });
                        }

                        @Override
                        public void onSuccess() {
                            WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dataView.setText("consumePurchase onSuccess.");
                                }
                            });
                        }
                    });
                }
            }
        });

        queryInventoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo == null) {
                    dataView.setText("no existed userInfo");
                    return;
                }
                // An empty product-id list is passed, so the query names no specific products.
                WelretiaSDK.getInstance().queryInventory(userInfo.getUserId(), new ArrayList<String>(), new IQueryListener() {
                    @Override
                    public void onFailure(final String message) {
                        // These two callbacks write to dataView directly, without runOnMainThread,
                        // so they depend on being called on the main thread.
                        dataView.setText("queryInventory onFailure: message: " + message);
                    }

                    @Override
                    public void onSuccess(final Inventory data) {
                        dataView.setText("queryInventory onSuccess: " + data);
                    }
                });
            }
        });
    }
    //================================ IAP 相关 End ===============================

    //================================ Ads 相关 Begin ===============================
    private void initAdsButtons() {
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Banner and interstitial calls take no listener, so their outcome never reaches
                // this screen.
                WelretiaAds.getInstance().bannerAd();
            }
        });

        showInterstitialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WelretiaAds.getInstance().interstitialAd();
            }
        });

        showRewardedVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the rewarded video reports back, with a toast when it loads and another
                // when it completes.
                WelretiaAds.getInstance().rewardedVideoAd(new IAdsListener() {
                    @Override
                    public void onAdsLoaded() {
                        toast("onAdsLoaded");
                    }

                    @Override
                    public void onAdsComplete() {
                        toast("onAdsComplete");
                    }
                });
            }
        });
    }

    /**
     * Posts the toast through runOnMainThread and uses the SDK's context, so ad callbacks can call
     * it from any thread.
     */
    private void toast(final String message) {
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WelretiaSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
    //================================ Ads 相关 End ===============================

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the SDK after the framework's own handling.
        WelretiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the SDK can handle results of screens it started.
        WelretiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        WelretiaSDK.getInstance().onRestart();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        WelretiaSDK.getInstance().onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        WelretiaSDK.getInstance().onResume();
    }
}
