package payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.sslwireless.sslcommerzlibrary.R;
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.sslwireless.sslcommerzlibrary.model.response.SSLCSessionModel;

import callback.PayButtonListener;

/** The card screen; its activity holds the pay button and the extra "session". */
public class PaymentFragment extends Fragment {

    public static SSLCommerzInitialization initialization;

    public Dialog loader;
    public String otpValue = "";
    public SSLCSessionModel sessionInfo;
    public int savedCardIndex;
    public boolean motoEnabled;
    public PayButtonListener payButtonListener;
    public View expandView;
    public EditText cardNumber;
    public View[] panels;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        payButtonListener = (PayButtonListener) context;
        sessionInfo = (SSLCSessionModel) requireActivity().getIntent().getSerializableExtra("session");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        loader = new Dialog(requireContext());
        expandView = view.findViewById(R.id.expand_view);
        cardNumber = view.findViewById(R.id.card_number);
        cardNumber.addTextChangedListener(new CardNumberWatcher(this));
        panels = new View[] {view.findViewById(R.id.card_panel), view.findViewById(R.id.otp_panel)};
        return view;
    }

    /** Shows the panel of the given SSLCEnums.UIType ordinal and hides the other. */
    public void showUi(int uiType) {
        for (View panel : panels)
            panel.setVisibility(View.GONE);
        panels[uiType].setVisibility(View.VISIBLE);
    }

    /** Undoes what the last card number set: the pay button is inactive again. */
    public void resetCardState() {
        payButtonListener.onBtnPayActive(false, "", "");
    }

    /**
     * A card number is valid when it has 13 to 19 digits and passes the Luhn check; a valid one
     * turns the pay button active with the amount to pay.
     */
    public void checkCardNumber(String number) {
        if (!number.matches("\\d{13,19}"))
            return;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1)
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        if (sum % 10 == 0)
            payButtonListener.onBtnPayActive(true, getString(R.string.ssl_pay),
                    initialization.amount + " " + initialization.currency);
    }
}
