package callback;

/**
 * Holds the pay button: the card screen turns it active or inactive, with the two texts it shows
 * beside its state (empty ones clear it).
 */
public interface PayButtonListener {

    void onBtnPayActive(boolean active, String text, String amount);
}
