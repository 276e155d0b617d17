/*
 * Runs the payment flows against ReplacementServer, started before each test, through the test
 * screen and WelretiaSDK as the app does: pay through the payment screen, pay by product id,
 * pay-to-ads mode, consume, inventory queries, new orders and server rejections. Each test first
 * calls openTestScreen, which injects SDK params by reflection, grants the packaged permissions
 * and presses SUCCESS in the init dialog. Listeners write into the shared result field or a local
 * AtomicReference, and await keeps idling the main looper and probing until a value appears, since
 * requests finish on the SDK's worker thread.
 */
package com.welretia.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welretia.sdk.IConsumeListener;
import com.welretia.sdk.INewOrderListener;
import com.welretia.sdk.IPayListener;
import com.welretia.sdk.IQueryListener;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.PayResult;
import com.welretia.sdk.R;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.server.json.NewOrderData;
import com.welretia.sdk.server.json.PurchaseInfo;
import com.welretia.sdk.server.testonly.MainActivity;
import com.welretia.stubs.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The payment jobs against the replacement payment server, started from the test screen as the app does. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * Last listener outcome as "paid …", "failed …" or "consumed"; atomic because worker-thread
     * callbacks write it while the test thread reads it.
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    /**
     * Set by openTestScreen; shown() reads this screen's dataView.
     */
    private MainActivity screen;

    @Before
    public void start() {
        // Runs before every test, so each openTestScreen and request has the server to talk to.
        ReplacementServer.start();
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void payScreenRegistersTheOrderAndReportsPaidOrNotPaid() throws Exception {
        // "false" turns pay-to-ads off, so pay opens the payment screen.
        openTestScreen("false");
        screen.findViewById(R.id.pay).performClick();
        // The payment screen is built from the intent that pay started.
        PaymentActivity pay = payScreen();
        // channel 1: the product comes from the server's list
        assertEquals("100golds", text(pay, "productName"));
        assertEquals("A bag of 100 golds", text(pay, "productDesc"));
        // The price is shown with the currency sign before the server's price.
        assertEquals("￥6", text(pay, "price"));

        // The positive button of the alipay dialog leads to onPaid on the test screen.
        choose(pay, "alipay", "Pay with ALIPAY", AlertDialog.BUTTON_POSITIVE);
        String paid = await(() -> shown().startsWith("onPaid => ") ? shown() : null);
        assertTrue(paid, paid.contains("productId=100golds") && paid.contains("extension=paid order"));
        // Keeps the text between "cpOrderId=" and the next comma, e.g. "…, cpOrderId=cp-42, …"
        // gives "cp-42".
        String cpOrderId = paid.replaceAll(".*cpOrderId=([^,]*),.*", "$1");
        AlertDialog after = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        after.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Normal"
        idle();
        // Pressing the after-pay dialog's button finishes the payment screen.
        assertTrue(pay.isFinishing());

        screen.findViewById(R.id.queryInventory).performClick();
        // The order just paid is still unconsumed, so it appears in the inventory.
        assertTrue(await(() -> shown().startsWith("queryInventory onSuccess") ? shown() : null).contains(cpOrderId));

        screen.findViewById(R.id.pay).performClick();
        // The wallet dialog's negative button leads to onPayFailed with the user's-choice message.
        choose(payScreen(), "wallet", "Pay with WALLET", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onPayFailed => User choose onPayFailed callback",
                await(() -> shown().startsWith("onPayFailed") ? shown() : null));
    }

    @Test
    public void payByProductIdLooksTheProductUpFirst() throws Exception {
        openTestScreen("false");
        // Pay by id looks the product up first, then opens the payment screen with the found name
        // and price.
        WelretiaSDK.getInstance().pay("noads", "u6", payListener());
        PaymentActivity pay = payScreen();
        assertEquals("noads", text(pay, "productName"));
        assertEquals("￥12", text(pay, "price"));

        // An unknown id fails with the lookup message, and no payment screen is involved.
        WelretiaSDK.getInstance().pay("no-such-product", "u6", payListener());
        assertEquals("failed 未查询到完全对应的计费点信息", await(result::get));
    }

    @Test
    public void payToAdsPaysAtOnceOrBySimulatedOrderAndConsumesThroughARewardedVideo() throws Exception {
        // "true" turns pay-to-ads on.
        openTestScreen("true");
        WelretiaSDK.getInstance().pay(new PayParams("100golds", "Golds", "d", "6", "u7", "cp7-" + SystemClock.uptimeMillis(), "x"), payListener());
        // Full PayParams report paid at once: this is checked with no wait.
        assertTrue(result.get(), result.get().startsWith("paid PayResult(productId=100golds, cpOrderId=cp7-"));

        result.set(null);
        WelretiaSDK.getInstance().pay("100golds", "u7", payListener());
        // Pay by id only reports after an order is made, so this waits; the order carries the
        // "paid order" extension.
        String paid = await(result::get);
        assertTrue(paid, paid.startsWith("paid ") && paid.contains("extension=paid order"));
        String cpOrderId = paid.replaceAll(".*cpOrderId=([^,]*),.*", "$1");
        // The order stays unconsumed until consumePurchase below.
        assertTrue(unconsumed().toString().contains(cpOrderId));

        // the other-ads init sets its mode when the match server answers; this takes mode 0's ads plugin
        for (int i = 0; i < 40 && WelretiaSDK.getInstance().TypeMode == 0; i++) {
            Thread.sleep(50);
        }
        WelretiaSDK.getInstance().TypeMode = 0;
        result.set(null);
        // In this mode the three-argument consume shows a rewarded video first.
        WelretiaSDK.getInstance().consumePurchase("100golds", cpOrderId, consumeListener());
        AlertDialog video = await(() -> dialogTitled("Video Ad Test"));
        // Nothing is reported while the video is still showing.
        assertEquals(null, result.get());
        video.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // COMPLETED
        assertEquals("consumed", await(result::get));
    }

    @Test
    public void consumeUsesUpAPaidOrderOnce() throws Exception {
        openTestScreen("false");
        // Orders with the "paid order" extension come back as purchases, while "not paid" ones do
        // not, as the inventory test checks.
        String cpOrderId = newOrder("paid order").getCpOrderId();
        WelretiaSDK.getInstance().consumePurchase("100golds", "consuming", cpOrderId, consumeListener());
        assertEquals("consumed", await(result::get));
        // After consuming, the order is gone from the unconsumed purchases.
        assertFalse(unconsumed().toString().contains(cpOrderId));
    }

    @Test
    public void queryInventoryGivesUnconsumedPaidOrdersAndTheAskedProducts() throws Exception {
        openTestScreen("false");
        String paid = newOrder("paid order").getCpOrderId();
        String unpaid = newOrder("not paid").getCpOrderId();
        AtomicReference<Inventory> inventory = new AtomicReference<>();
        WelretiaSDK.getInstance().queryInventory("userId", Arrays.asList("100golds", "noads"), new IQueryListener() {
            public void onSuccess(Inventory data) {
                inventory.set(data);
            }

            public void onFailure(String error) {
                result.set(error);
            }
        });
        Inventory data = await(inventory::get);
        // Both asked products come back, the first being 100golds at price "6".
        assertEquals(2, data.getProductInfos().size());
        assertEquals("6", data.getProductInfos().get(0).getPrice());
        String purchases = data.getPurchaseInfos().toString();
        assertTrue(purchases, purchases.contains(paid) && !purchases.contains(unpaid));
    }

    @Test
    public void newOrderReturnsTheRegisteredOrder() throws Exception {
        openTestScreen("false");
        NewOrderData order = newOrder("my extension");
        assertEquals("100golds", order.getProductId());
        // The cpOrderId sent by newOrder, with its "cp-" prefix, is echoed back.
        assertTrue(order.getCpOrderId().startsWith("cp-"));
        assertEquals("my extension", order.getExtension());
        assertTrue(order.getPurchaseTime() > 0);
    }

    // ------------------------------------------------------------------ rejections reach onFailure

    @Test
    public void consumeOfAnUnknownOrderFailsWithTheServersMessage() throws Exception {
        openTestScreen("false");
        WelretiaSDK.getInstance().consumePurchase("100golds", "cp-unknown", consumeListener());
        // The server's rejection text reaches onFailure and is prefixed with "failed ".
        assertEquals("failed unknown order cp-unknown", await(result::get));
    }

    @Test
    public void anUnreachableServerReachesOnFailure() throws Exception {
        openTestScreen("false");
        String url = WelretiaCommunication.CONSUME_URL;
        // Nothing listens on loopback port 1, so the request fails to connect.
        WelretiaCommunication.CONSUME_URL = "http://127.0.0.1:1/API/order/consume.php";
        try {
            WelretiaSDK.getInstance().consumePurchase("100golds", "cp-x", consumeListener());
            assertTrue(await(result::get).startsWith("failed "));
        } finally {
            // CONSUME_URL is static, so it is restored for the tests that follow.
            WelretiaCommunication.CONSUME_URL = url;
        }
    }

    // ------------------------------------------------------------------ helpers

    /** The test screen after the default user's SUCCESS, with the packaged params and the given AT_PAY2ADS. */
    private void openTestScreen(String pay2Ads) throws Exception {
        // Channel "1" takes products from the server's list.
        Map<String, String> params = new HashMap<>();
        params.put("AT_APPID", "welretia-test-app");
        params.put("AT_Channel", "1");
        params.put("AT_PAY2ADS", pay2Ads);
        // developInfo is private, so reflection replaces it before the screen launches and init
        // reads it.
        java.lang.reflect.Field developInfo = WelretiaSDK.class.getDeclaredField("developInfo");
        developInfo.setAccessible(true);
        developInfo.set(WelretiaSDK.getInstance(), new SDKParams(params));

        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest asks for, so the screen skips its permission
        // request.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> dialogTitled("Initialize Test")).getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // SUCCESS
        // Waits until the init result is shown before any test goes on.
        await(() -> shown().startsWith("Initialized with userInfo") ? true : null);
    }

    private NewOrderData newOrder(String extension) throws InterruptedException {
        AtomicReference<NewOrderData> order = new AtomicReference<>();
        // A nanoTime-based cpOrderId keeps each order distinct.
        PayParams params = new PayParams("100golds", "Golds", "d", "6", "userId", "cp-" + System.nanoTime(), extension);
        WelretiaSDK.getInstance().newOrder(params, new INewOrderListener() {
            public void onSuccess(NewOrderData data) {
                order.set(data);
            }

            public void onFailure(String message) {
                // On failure the message goes to result and order stays null, so await times out.
                result.set(message);
            }
        });
        return await(order::get);
    }

    private java.util.List<PurchaseInfo> unconsumed() throws InterruptedException {
        AtomicReference<Inventory> inventory = new AtomicReference<>();
        // An empty product list: only the purchases are wanted.
        WelretiaSDK.getInstance().queryInventory("userId", Collections.<String>emptyList(), new IQueryListener() {
            public void onSuccess(Inventory data) {
                inventory.set(data);
            }

            // A failure is ignored, so await times out instead.
            public void onFailure(String error) {
            }
        });
        return await(inventory::get).getPurchaseInfos();
    }

    private IPayListener payListener() {
        return new IPayListener() {
            public void onPaid(PayResult payResult) {
                result.set("paid " + payResult);
            }

            public void onPayFailed(String message) {
                result.set("failed " + message);
            }
        };
    }

    private IConsumeListener consumeListener() {
        return new IConsumeListener() {
            public void onSuccess() {
                result.set("consumed");
            }

            public void onFailure(String error) {
                result.set("failed " + error);
            }
        };
    }

    /** The pay screen that the last pay opened. */
    private PaymentActivity payScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity gives null until a start happens, so it is polled.
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built here from that intent so its screen can be driven.
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Touches and clicks a pay method, checks the dialog it opens and presses one of its buttons. */
    private void choose(PaymentActivity pay, String button, String title, int which) {
        // Views are looked up by id name through getIdentifier.
        View view = pay.findViewById(pay.getResources().getIdentifier(button, "id", pay.getPackageName()));
        // A down then up event at (1, 1) inside the view; idle then runs whatever the touch
        // posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        AlertDialog dialog = dialogTitled(title);
        assertNotNull(title, dialog);
        dialog.getButton(which).performClick();
        idle();
    }

    private static String text(PaymentActivity pay, String id) {
        return ((TextView) pay.findViewById(pay.getResources().getIdentifier(id, "id", pay.getPackageName()))).getText().toString();
    }

    private String shown() {
        return ((TextView) screen.findViewById(R.id.dataView)).getText().toString();
    }

    private static AlertDialog dialogTitled(String title) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the latest dialog is checked; an older dialog or one closed already gives null.
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString()) ? dialog : null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the probe gives a value; the requests run on the SDK's worker thread. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        // 400 rounds of 25 ms, about 10 seconds, then fails with "timed out".
        for (int i = 0; i < 400; i++) {
            idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
