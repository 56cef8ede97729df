/*
 * Hands the capture to the system camera app through an intent that carries a FileProvider URI to
 * a new file in the app's external files directory, then returns that file's path to its caller.
 * Without only_video it shows two buttons, photo and video, built in code. The target file is kept
 * in saved state, so a result arriving after the activity was recreated can still be matched to
 * it.
 */
package dalravex.customer.chat.utils.photovideo.takevideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

/**
 * Takes a photo or records a short video with the device's camera app. It answers with result
 * code 99 and the photo's path under "take_photo", or 88 and the video's path under "video". With
 * the extra only_video it records at once.
 */
public class CameraActivity extends Activity {

    public static final int RESULT_PHOTO = 99;
    public static final int RESULT_VIDEO = 88;
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;

    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the target file when the activity was recreated while the camera app was in
        // front, so onActivityResult can still find the path.
        if (savedInstanceState != null && savedInstanceState.getString("output") != null) {
            output = new File(savedInstanceState.getString("output"));
        }
        if (getIntent().getBooleanExtra("only_video", false)) {
            // Launch only on first creation; after recreation the camera app is already open, and
            // launching again would start a second capture.
            if (savedInstanceState == null) {
                capture(false);
            }
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button photo = new Button(this);
        photo.setText("拍照");
        photo.setOnClickListener(v -> capture(true));
        Button video = new Button(this);
        video.setText("录像");
        video.setOnClickListener(v -> capture(false));
        layout.addView(photo);
        layout.addView(video);
        setContentView(layout);
    }

    private void capture(boolean photo) {
        File dir = getExternalFilesDir(photo ? "photo" : "video");
        output = new File(dir, System.currentTimeMillis() + (photo ? ".jpg" : ".mp4"));
        Intent intent = new Intent(photo ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        // The authority must match a FileProvider declared as the package name plus .fileprovider;
        // getUriForFile throws if the file's directory is not covered by that provider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Asks for at most 15 seconds; the camera app decides whether to honour it.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // No app can handle the intent, so the activity finishes without setting a result and the
        // caller gets RESULT_CANCELED.
        if (intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(intent, photo ? REQUEST_PHOTO : REQUEST_VIDEO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (output != null) {
            outState.putString("output", output.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is set only when the camera app reported OK and the file exists; otherwise
        // finishing leaves the default cancelled result.
        if (resultCode == RESULT_OK && output != null && output.exists()) {
            boolean photo = requestCode == REQUEST_PHOTO;
            setResult(photo ? RESULT_PHOTO : RESULT_VIDEO,
                    new Intent().putExtra(photo ? "take_photo" : "video", output.getAbsolutePath()));
        }
        finish();
    }
}
