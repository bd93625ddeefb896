// Stand-in for the billing helper's result.
package com.example.android.trivialdrivesample.util;

public class IabResult {
    int response;
    String message;

    /**
     * The message is kept as given; the real class appends the response's description.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() { return response; }
    public String getMessage() { return message; }
    public boolean isSuccess() { return response == IabHelper.BILLING_RESPONSE_RESULT_OK; }
    public boolean isFailure() { return !isSuccess(); }
}
