package dalravex.customer.entity;

/**
 * data of tmp/logUpload; the app only needs the call to succeed and reads nothing from it.
 */
public class UploadResponse {
}
