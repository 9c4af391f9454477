/*
 * Robolectric tests that drive the SDK the way a merchant app does. Each test gets a freshly
 * started MainUIActivitySSLC with its PaymentFragment, and a new GatewayStandIn whose URL goes
 * into the gateway.url property, so HttpRequest sends there. One dynamic proxy plays every
 * view-model listener. Replies arrive from a background thread, so tests poll with await, which
 * also runs the main looper where the replies are delivered.
 */
package payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCResponseModel;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCSessionModel;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.sslwireless.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import callback.*;
import common.RequestSender;
import common.ResponseListener;
import common.SslUtils;
import gateway.GatewayStandIn;
import viewmodel.*;

/** Each job from the start, MainUIActivitySSLC, with the gateway stand-in behind "gateway.url". */
@RunWith(RobolectricTestRunner.class)
public class PaymentSdkTest {

    /** Launches the start as a merchant's app does. */
    public static MainUIActivitySSLC start() {
        // The session extra is built by Gson from lenient JSON, giving the key KEY1 with
        // multi-attempt on. The amount 100.5 BDT later shows on the pay button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainUIActivitySSLC.class)
                .putExtra("initialization", new SSLCommerzInitialization("store1", "tran1", 100.5, "BDT", "TEST", "en"))
                .putExtra("session", new Gson().fromJson("{sessionkey: KEY1, isMultiAttempt: true}", SSLCSessionModel.class));
        // setup() runs create, start and resume, so the fragment is committed and its views are
        // inflated on return.
        return Robolectric.buildActivity(MainUIActivitySSLC.class, intent).setup().get();
    }

    static PaymentFragment fragment(MainUIActivitySSLC activity) {
        return (PaymentFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, so a reply that never comes costs about five
        // seconds. After that the test simply reads whatever state it has.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Robolectric holds tasks posted to the main looper until the looper is idled.
            // HttpRequest delivers replies there, so without this step no listener would ever be
            // called.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static SSLCTransactionInfo info(String json) {
        return new Gson().fromJson(json, SSLCTransactionInfo.class);
    }

    static final SSLCTransactionInfo OTP = info("{status: success, data: {type: OTP, url: 'https://bank/3ds'}}");

    final MainUIActivitySSLC activity = start();
    final PaymentFragment fragment = fragment(activity);
    final GatewayStandIn gateway = new GatewayStandIn("KEY1");
    Object reply;
    /** Every listener that a view model's caller hands in: keeps what it receives in reply. */
    final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConfirmBnplListener.class,
            EmiListener.class, LogOutListener.class, ResendOtpListener.class, PaymentCallback.class}, (proxy, method, args) -> reply = args[0]);

    public PaymentSdkTest() throws Exception {
        // JUnit builds one instance per test, so each test points HttpRequest at its own gateway.
        // The field initializers, start() among them, run before this line.
        System.setProperty("gateway.url", gateway.url());
    }

    @After
    public void stop() {
        // Stops the server at once. PaymentsClient.ready is static, so it would otherwise carry
        // over into the next test.
        gateway.server.stop(0);
        PaymentsClient.ready = false;
    }

    /** The reply's message, or the failure. */
    String send(RequestSender sender, String path, ResponseListener viewModel) throws InterruptedException {
        // Cleared so that a reply left over from an earlier send in the same test is not taken for
        // this one.
        reply = null;
        sender.send("https://sandbox.sslcommerz.com/securepay/api.php/", path, "POST", new HashMap<>(Map.of("session_key", "KEY1")), viewModel);
        // The device-token reply reaches the activity rather than the proxy, hence the second
        // condition.
        await(() -> reply != null || activity.deviceToken != null);
        return reply instanceof SSLCResponseModel ? ((SSLCResponseModel) reply).getMessage() : (String) reply;
    }

    @Test
    public void startShowsCardScreenWithInactivePayButton() {
        assertTrue(fragment.panels[0].isShown() && fragment.cardNumber.isShown());
        assertFalse(fragment.panels[1].isShown() || activity.payButton.isEnabled());
        assertEquals("tran1", SslUtils.preferences(activity).getString("ssl_tran_id", null));
    }

    @Test
    public void cardNumberTurnsThePayButton() {
        // 4111 1111 1111 1111 passes the Luhn check with a digit sum of 30, and the label joins
        // "Pay" with the amount and currency.
        fragment.cardNumber.setText("4111 1111 1111 1111");
        assertEquals("Pay 100.5 BDT", activity.payButton.getText().toString());
        // Luhn fails on the first; only their length rules out the last two.
        String[] numbers = {"4111111111111112", "4222222222222", "4000000000000000006", "411111111117", "40000000000000000002"};
        // Traced by Luhn from the right, 4222222222222 adds six undoubled 2s (12), the 4 (4) and
        // six doubled 2s (24) to make 40, so it passes. 4111111111111112 sums to 31, so it fails.
        for (int i = 0; i < numbers.length; i++) {
            fragment.cardNumber.setText(numbers[i]);
            assertEquals(numbers[i], i == 1 || i == 2, activity.payButton.isEnabled());
        }
        // The last number is rejected, so the button is left inactive with its text cleared.
        assertEquals("", activity.payButton.getText().toString());
    }

    @Test
    public void newCardSuccessOpensTheSecurePageWhoseResultEndsTheStart() {
        new CardInfoListener(fragment).payWithCardInfoSuccess(OTP);
        // The page is launched through the activity's result launcher, so the result later fed
        // back with receiveResult reaches that launcher's callback.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("KEY1", intent.getStringExtra("session_key"));
        assertEquals(PaymentFragment.initialization, intent.getSerializableExtra("sdkMainResponse"));
        assertTrue(intent.getBooleanExtra("isMultiAttempt", false));
        WebViewActivitySSLC web = Robolectric.buildActivity(WebViewActivitySSLC.class, intent).setup().get();
        assertEquals("https://bank/3ds", shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("status", "paid"));
        assertTrue(activity.isFinishing());
        assertEquals("paid", shadowOf(activity).getResultIntent().getStringExtra("status"));
    }

    @Test
    public void newCardRepliesByTypeStatusAndOtp() {
        CardInfoListener listener = new CardInfoListener(fragment);
        fragment.otpValue = "1234";
        listener.payWithCardInfoSuccess(info("{status: SUCCESS, data: {type: moto}}"));
        assertTrue(fragment.panels[1].isShown() && !fragment.panels[0].isShown());
        listener.payWithCardInfoSuccess(info("{status: SUCCESS, data: {type: wallet}}"));
        // Neither moto nor wallet may start an activity, because this one check comes after both
        // replies.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // On FAILED the toast shows the message, and shows the reason only when no message is
        // given.
        listener.payWithCardInfoSuccess(info("{status: FAILED, message: Declined, reason: Limit}"));
        assertEquals("Declined", ShadowToast.getTextOfLatestToast());
        listener.payWithCardInfoSuccess(info("{status: FAILED, reason: Limit}"));
        assertEquals("Limit", ShadowToast.getTextOfLatestToast());
        fragment.otpValue = "1234";
        // A transport failure shows its text and clears the OTP entered so far.
        listener.payWithCardInfoFail("Timeout");
        assertEquals("Timeout", ShadowToast.getTextOfLatestToast());
        assertEquals("", fragment.otpValue);
    }

    @Test
    public void storedCardCarriesItsIndexAndMotoUntilAMotoFails() {
        StoredCardInfoListener listener = new StoredCardInfoListener(fragment);
        fragment.cardNumber.setText("4111111111111111");
        fragment.savedCardIndex = 3;
        fragment.motoEnabled = true;
        listener.payWithStoredCardInfoSuccess(OTP);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("savedCardIndex", -1));
        assertTrue(intent.getBooleanExtra("motoEnable", false));
        // This reply has type MOTO and status FAILED. The test expects card index 3 to be marked
        // in the static savedCardStatus, moto to be switched off, the pay button to turn inactive
        // and expandView to be shown.
        listener.payWithStoredCardInfoSuccess(info("{status: FAILED, message: Refused, data: {type: MOTO}}"));
        assertEquals(Boolean.TRUE, SslUtils.savedCardStatus.get(3));
        assertFalse(activity.payButton.isEnabled() || fragment.motoEnabled);
        assertEquals(View.VISIBLE, fragment.expandView.getVisibility());
        assertEquals("Refused", ShadowToast.getTextOfLatestToast());
        listener.payWithStoredCardInfoSuccess(OTP);
        // After the failed moto, the next launch leaves motoEnable out altogether instead of
        // setting it to false.
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("motoEnable"));
    }

    @Test
    public void confirmBnplReplyReachesItsListener() throws Exception {
        ConfirmBnplViewModel viewModel = new ConfirmBnplViewModel(activity);
        viewModel.confirmBnplListener = (ConfirmBnplListener) listener;
        // The gateway is expected to answer each of these paths with the message "path done".
        assertEquals("confirm-bnpl done", send(viewModel.requestSender, "confirm-bnpl", viewModel));
    }

    @Test
    public void deviceTokenIsKeptByTheStart() throws Exception {
        DeviceTokenViewModel viewModel = new DeviceTokenViewModel(activity);
        viewModel.listener = activity;
        send(viewModel.requestSender, "device-token", viewModel);
        // Only the format is checked: 36 characters of hex digits and dashes, as in a UUID.
        assertTrue(activity.deviceToken.matches("[0-9a-f-]{36}"));
    }

    @Test
    public void emiReplyReachesItsListener() throws Exception {
        EmiViewModel viewModel = new EmiViewModel(activity);
        viewModel.emiListener = (EmiListener) listener;
        assertEquals("emi done", send(viewModel.requestSender, "emi", viewModel));
    }

    @Test
    public void logOutReplyReachesItsListenerAndFailuresFail() throws Exception {
        LogOutViewModel viewModel = new LogOutViewModel(activity);
        viewModel.listener = (LogOutListener) listener;
        assertEquals("logout done", send(viewModel.requestSender, "logout", viewModel));
        assertEquals("No such path: /securepay/api.php/log-out", send(viewModel.requestSender, "log-out", viewModel));
        gateway.server.createContext("/securepay/api.php/page", exchange -> {
            // A length of 0 makes the JDK server send a chunked body of any length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>Maintenance</html>".getBytes());
            exchange.close();
        });
        // A 200 reply that is not JSON also reaches fail, as raw text.
        assertEquals("<html>Maintenance</html>", send(viewModel.requestSender, "page", viewModel));
        gateway.server.stop(0);
        // With the server stopped, the connection is refused and fail receives the exception's
        // text.
        assertTrue(send(viewModel.requestSender, "logout", viewModel).contains("ConnectException"));
    }

    @Test
    public void resendOtpReplyReachesItsListener() throws Exception {
        ResendOtpViewModel viewModel = new ResendOtpViewModel(activity);
        viewModel.listener = (ResendOtpListener) listener;
        assertEquals("resend-otp done", send(viewModel.requestSender, "resend-otp", viewModel));
    }

    @Test
    public void googlePayReadinessIsPublished() {
        GooglePayViewModel notReady = new GooglePayViewModel(activity.getApplication());
        // The test expects the flag to count when a view model is built, so the two view models
        // end up in opposite states.
        PaymentsClient.ready = true;
        GooglePayViewModel ready = new GooglePayViewModel(activity.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notReady.liveReadyState.getValue());
        assertTrue(ready.isReadyToPay.getValue());
    }

    @Test
    public void googlePayPaymentReachesPayWithGoogleCard() throws Exception {
        gateway.payGooglePay = true;
        new GooglePayViewModel(activity.getApplication()).payWithGooglePay("token", "KEY1", (PaymentCallback) listener);
        await(() -> reply != null);
        assertEquals("Payment completed", ((SSLCResponseModel) reply).getMessage());
    }

    @Test
    public void requestLogArrivesWithTheStartsSettings() throws Exception {
        // The logged store1, tran1 and en come from the preferences that the start wrote; the
        // response field carries the text given here.
        new InvoiceViewModel(activity).sendRequestLog("reply text");
        await(() -> !gateway.requestLogs.isEmpty());
        Map<String, String> log = gateway.requestLogs.get(0);
        assertEquals("store1 tran1 reply text YOUR_SANDBOX_API_TOKEN en", String.join(" ",
                log.get("store_id"), log.get("tran_id"), log.get("response"), log.get("api_token"), log.get("lang")));
        // params holds the whole initialization as Gson JSON, so the amount appears as a number.
        assertTrue(log.get("params").contains("\"amount\":100.5"));
    }

    @Test
    public void withNoNetworkNothingIsSent() throws Exception {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new InvoiceViewModel(activity).sendRequestLog("reply text");
        new GooglePayViewModel(activity.getApplication()).payWithGooglePay("token", "KEY1", (PaymentCallback) listener);
        // Read at once without await, so the offline message is expected to arrive synchronously.
        assertEquals("Please check your internet connection", reply);
        // Gives any request that was sent anyway time to reach the gateway before the log is
        // checked.
        Thread.sleep(200);
        assertTrue(gateway.requestLogs.isEmpty());
    }
}
