package dalravex.customer.chat.support.permission;

/**
 * What to do once the camera/photo permissions are there: take a picture or pick from the album.
 */
public interface OnCamreaPhotoLisener {

    void openCamera();

    void openPhotos();
}
