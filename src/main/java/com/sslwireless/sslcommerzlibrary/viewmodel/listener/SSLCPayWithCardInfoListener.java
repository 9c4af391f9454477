package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfo;

/**
 * Receives the result of a new-card payment request.
 */
public interface SSLCPayWithCardInfoListener {

    void payWithCardInfoFail(String message);

    void payWithCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfoModel);

    void payWithCardInfoValidationError(String message);
}
