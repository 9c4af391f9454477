/*
 * A demo run that starts the card screen through PaymentSdkTest.start and prints the panels, the
 * card number and the pay button twice: once before typing a number and once after.
 */
package payment;

import com.sslwireless.sslcommerzlibrary.view.activity.MainUIActivitySSLC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: launches the card screen under Robolectric, prints it, types -Dcard and prints it again. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainUIActivitySSLC activity = PaymentSdkTest.start();
        PaymentFragment fragment = PaymentSdkTest.fragment(activity);
        for (int i = 0; i < 2; i++) {
            // The second round types the -Dcard system property, or a Luhn-valid test number when
            // the property is unset.
            if (i == 1)
                fragment.cardNumber.setText(System.getProperty("card", "4111 1111 1111 1111"));
            System.out.printf("card panel shown: %s, OTP panel shown: %s%ncard number: \"%s\"%npay button: %s, \"%s\"%n%n",
                    fragment.panels[0].isShown(), fragment.panels[1].isShown(), fragment.cardNumber.getText(),
                    activity.payButton.isEnabled() ? "active" : "inactive", activity.payButton.getText());
        }
    }
}
