/*
 * Single callback that receives an integer code on a successful response.
 */
package dalravex.customer.callback;

public interface ServerCallBackLisener {
    void onSuccessResponse(int code);
}
