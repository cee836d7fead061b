// Stand-in for Fast Android Networking's ANError (see AndroidNetworking): the body, the kind and the HTTP code.
package com.androidnetworking.error;

public class ANError extends Exception {
    public final String errorBody;
    public final String errorDetail;
    public final int errorCode;

    public ANError(String errorBody, String errorDetail, int errorCode) {
        super(errorDetail);
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
        this.errorCode = errorCode;
    }
}
