/*
 * Callbacks for a stored-card payment request. A success call carries the parsed reply, and that
 * reply's own status can still be FAILED.
 */
package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfo;

/**
 * Receives the result of a stored-card payment request.
 */
public interface SSLCPayWithStoredCardListener {

    void payWithStoredCardInfoFail(String message);

    void payWithStoredCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfoModel);

    void payWithStoredCardInfoValidationError(String message);
}
