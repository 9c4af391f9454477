/*
 * Reacts to each edit of the card number field by stripping its whitespace and passing the result
 * to the fragment for checking.
 */
package payment;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberWatcher implements TextWatcher {

    public final PaymentFragment fragment;

    public CardNumberWatcher(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override public void afterTextChanged(Editable s) {
        // All whitespace runs are removed, so "4111 1111 1111" becomes "411111111111"; the
        // fragment's card state is reset before every check.
        String cardNumber = s.toString().replaceAll("\\s+", "");
        fragment.resetCardState();
        fragment.checkCardNumber(cardNumber);
    }
}
