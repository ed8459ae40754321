/*
 * Runs a camera screen that asks for camera permission, opens the selected camera turned to match
 * the display, picks preview and picture sizes, and shows a live preview with a tap-to-focus
 * rectangle. Taking a shot freezes the preview and swaps the settings controls for save and
 * cancel. Saving writes the JPEG bytes to a file, has the media scanner index it, then finishes
 * with a result code. The camera field, the canCapture flag and the stored picture bytes are
 * shared by the button handlers and lifecycle callbacks: onPause releases the camera, and onResume
 * or a permission grant reopens it through startCameraPreview.
 */
package is.zigzag.posteroid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import is.zigzag.posteroid.matrix.DrawableUtils;
import is.zigzag.posteroid.ui.layout.CanvasMainLayout;
import is.zigzag.posteroid.ui.layout.FocusRectangleView;
import is.zigzag.posteroid.ui.view.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Class which provides functionality of camera.
 */
public class CameraActivity extends Activity implements CameraPreview.FocusListener {
    private Camera camera;
    private CameraPreview cameraPreview;
    private FrameLayout previewContainer;
    /**
     * Index passed to Camera.open; the switch button toggles it between 0 and 1.
     */
    private int cameraId = 0;
    /**
     * JPEG bytes from the last capture, kept until the save button writes them out.
     */
    private byte pictureData[];
    private View photoActionHost;
    private View photoSettingsHost;
    /**
     * Clockwise preview rotation in degrees, computed in openCamera from the sensor orientation
     * and the screen rotation.
     */
    public int displayOrientation;
    private FocusRectangleView focusRectangle;
    /**
     * Display width in pixels, set in onCreate and used as the lower bound on preview height when
     * choosing a size.
     */
    private int screenWidth;
    /**
     * Gates the photo button: set true once a preview is attached, cleared while a capture, camera
     * switch or pause is in progress.
     */
    private boolean canCapture;
    /**
     * Codes passed to setResult: resultSaved after the saved file has been scanned, resultClosed
     * when either close button is pressed.
     */
    public static int resultSaved = 700;
    public static int resultClosed = 701;
    public static int resultFailed = 600;

    /**
     * Passed as the JPEG callback of takePicture. It stops the preview so the captured frame stays
     * on screen, keeps the bytes, and shows the save/cancel controls in place of the settings.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] imageData, Camera camera) {
            Timber.d("Picture Callback");
            CameraActivity.this.camera.stopPreview();
            pictureData = imageData;
            photoActionHost.setVisibility(View.VISIBLE);
            photoSettingsHost.setVisibility(View.GONE);
        }
    };

    /**
     * Opens the camera for cameraId and sets its preview rotation. Any exception, including a
     * failed open, makes it return null, so startCameraPreview skips all size setup.
     */
    private Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = CameraActivity.this.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            // A front camera is mirrored, so the angle is summed and then inverted. For example,
            // sensor 270 with screen rotation 90 gives (270+90)%360=0, then (360-0)%360=0. For a
            // back camera with sensor 90 and rotation 0, (90-0+360)%360=90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (info.orientation + degrees) % 360;
                displayOrientation = (360 - displayOrientation) % 360;
            } else {
                displayOrientation = (info.orientation - degrees + 360) % 360;
            }
            Camera.Parameters parameters = c.getParameters();
            // The picture rotation uses the sensor orientation alone, so the saved image ignores
            // the current screen rotation.
            parameters.setRotation(info.orientation);
            c.setParameters(parameters);
            c.setDisplayOrientation(displayOrientation);
        } catch (Exception ex) {
            c = null;
        }
        return c;
    }

    /**
     * Opens the camera, picks preview and picture sizes and attaches the preview.
     */
    public void startCameraPreview() {
        // Does nothing while a camera is held, so the repeated calls from onResume and the
        // permission result don't reopen it.
        if (camera == null) {
            camera = openCamera();
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                for (int i = 0; i < previewSizes.size(); i++) {
                    Timber.d("Width %d, Height %d", previewSizes.get(i).width, previewSizes.get(i).height);
                }
                // The target is height/width 0.8, the same 4:5 proportion as the canvas sized in
                // onCreate.
                float desiredRatio = 0.8f;
                // The first size is the starting best whatever its height, so at least one
                // supported preview size is expected. A later size replaces it only if it is
                // closer to 0.8 and at least 60% of screenWidth tall. With screenWidth 1080 the
                // minimum is 648: 1280x720 scores |0.8-0.5625|=0.2375, while 640x480 scores 0.05
                // but is rejected because 480<648.
                float bestRatio = Math.abs(desiredRatio - (float) previewSizes.get(0).height / previewSizes.get(0).width);
                int sizeIndex = 0;
                for (int i = 1; i < previewSizes.size(); i++) {
                    float currentRatio = Math.abs(desiredRatio - (float) previewSizes.get(i).height / previewSizes.get(i).width);
                    if (currentRatio < bestRatio && previewSizes.get(i).height >= screenWidth * 0.6f) {
                        sizeIndex = i;
                        bestRatio = currentRatio;
                    }
                }
                Timber.d("Size index %d", sizeIndex);
                Camera.Size previewSize = previewSizes.get(sizeIndex);
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                // Takes the first picture size whose width/height float exactly equals the
                // preview's; 1280x720 and 1920x1080 both divide to the same float. If none
                // matches, index stays 0 and the first supported picture size is used.
                float ratio = (float) previewSize.width / previewSize.height;
                int index = 0;
                for (int i = 0; i < pictureSizes.size(); i++) {
                    float r = (float) pictureSizes.get(i).width / pictureSizes.get(i).height;
                    if (r == ratio) {
                        index = i;
                        break;
                    }
                }
                Timber.d("Picture Size index %d ratio %f", index, ratio);
                Camera.Size pictureSize = pictureSizes.get(index);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                camera.setParameters(parameters);
                Timber.d("Width %d, Height %d", camera.getParameters().getPreviewSize().width, camera.getParameters().getPreviewSize().height);
                // The activity is passed as the focus listener, and capture is allowed only after
                // the preview view is attached.
                cameraPreview = new CameraPreview(this, camera, this);
                previewContainer.addView(cameraPreview);
                canCapture = true;
            }
        }
    }

    /**
     * Draws a 200-unit rectangle centred on the touch point; invalidate forces the redraw.
     */
    @Override
    public void focus(float x, float y) {
        focusRectangle.showRectangle = true;
        focusRectangle.centerX = x;
        focusRectangle.centerY = y;
        focusRectangle.rectSize = 200;
        focusRectangle.invalidate();
    }

    @Override
    public void cancelFocus() {
        focusRectangle.showRectangle = false;
        focusRectangle.invalidate();
    }

    /**
     * Caches the views, hides the canvas back and save buttons, and sizes the canvas to its width
     * by 5/4 of that width below the top margin. For example, width 1080 gives height 1350. It
     * also makes the text drawer read-only and wires every button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
        photoActionHost = findViewById(R.id.photo_action_host);
        photoSettingsHost = findViewById(R.id.photo_settings_host);
        focusRectangle = (FocusRectangleView) findViewById(R.id.focus_rectangle_view);
        CanvasMainLayout canvasMainLayout = (CanvasMainLayout) findViewById(R.id.canvas_main_view);
        canvasMainLayout.backButton.setVisibility(View.GONE);
        canvasMainLayout.saveButton.setVisibility(View.GONE);
        int canvasWidth = canvasMainLayout.screenSize.x;
        int canvasHeight = canvasWidth * 5 / 4;
        CanvasMainLayout.setMeasuredSizeWithMargins(canvasMainLayout.canvasView, canvasWidth, canvasHeight,
                (int) canvasMainLayout.getResources().getDimension(R.dimen.camera_margin_top), 0);
        canvasMainLayout.canvasView.getTextDrawer().setWidth(canvasMainLayout.screenSize.x);
        canvasMainLayout.canvasView.getTextDrawer().setEditable(false);
        final View textContainer = findViewById(R.id.text_container);
        // The text overlay stays at 0.6 alpha while framing, becomes fully opaque after a capture,
        // and returns to 0.6 on cancel.
        textContainer.setAlpha(0.6f);
        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraActivity.this.setResult(CameraActivity.resultClosed);
                CameraActivity.this.finish();
            }
        });
        findViewById(R.id.close_activity_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CameraActivity.this.setResult(CameraActivity.resultClosed);
                CameraActivity.this.finish();
            }
        });
        ImageButton switchCameraButton = (ImageButton) findViewById(R.id.switch_camera_button);
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture is disabled first, and the old camera is released and nulled with its
                // preview removed. startCameraPreview only opens a camera when the field is null.
                // If the other id fails to open, canCapture stays false.
                canCapture = false;
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    previewContainer.removeView(cameraPreview);
                    camera = null;
                }
                if (cameraId == 0) {
                    cameraId = 1;
                } else {
                    cameraId = 0;
                }
                startCameraPreview();
            }
        });
        ImageButton photoButton = (ImageButton) findViewById(R.id.photo_button);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("photoButton clicked");
                // The check blocks a capture without an open preview, and clearing the flag at
                // once makes further taps do nothing until it is set again.
                if (canCapture) {
                    camera.takePicture(null, null, pictureCallback);
                    canCapture = false;
                    textContainer.setAlpha(1.0f);
                }
            }
        });
        ImageButton saveButton = (ImageButton) findViewById(R.id.save_button);
        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no file can be created, capture is re-enabled and the captured frame stays
                // on screen, so the user can retry or cancel.
                File imageFile = DrawableUtils.createPictureFile();
                if (imageFile == null) {
                    Timber.d("Picture File is null");
                    canCapture = true;
                    return;
                }
                // A file that cannot be written is handled like one that cannot be created, and the
                // stream is closed in either case.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    fos.write(pictureData);
                } catch (FileNotFoundException e) {
                    Timber.e(e.getMessage());
                    canCapture = true;
                    return;
                } catch (IOException e) {
                    Timber.e(e.getMessage());
                    canCapture = true;
                    return;
                }
                // The activity finishes with resultSaved only in the scan callback, after the file
                // is indexed; canCapture is set true straight after the scan is requested.
                MediaScannerConnection.scanFile(CameraActivity.this, new String[]{imageFile.getAbsolutePath()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Timber.i("Scanned %s:", path);
                                Timber.i("-> uri=%s", uri);
                                CameraActivity.this.setResult(CameraActivity.resultSaved);
                                CameraActivity.this.finish();
                            }
                        });
                canCapture = true;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the preview that the picture callback stopped. pictureData is left as
                // is and is replaced by the next capture.
                camera.startPreview();
                canCapture = true;
                photoActionHost.setVisibility(View.GONE);
                photoSettingsHost.setVisibility(View.VISIBLE);
                textContainer.setAlpha(0.6f);
            }
        });
    }

    @Override
    protected void onPause() {
        // Releasing the camera here means it must be reopened later. Nulling the field and
        // removing the preview view let startCameraPreview attach a fresh preview on the next
        // onResume.
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
            // No capture without a camera; startCameraPreview allows it again once one reopens.
            canCapture = false;
            previewContainer.removeView(cameraPreview);
        }
    }

    /**
     * Code 1 matches the request made in onResume. A CAMERA grant starts the preview, and a denial
     * shows a dialog that cannot be cancelled, whose OK button finishes the activity. Other codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        String permission = permissions[i];
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            Timber.d("Permission granted %s", permissions[i]);
                            startCameraPreview();
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permission = permissions[i];
                        if (permission.equals(Manifest.permission.CAMERA)) {
                            Timber.d("Permission denied %s", permissions[i]);
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.permission_denied_title))
                                    .setMessage(getString(R.string.permisson_denied_text))
                                    .setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CameraActivity.this.finish();
                                }
                            }).show();
                        }
                    }
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        List<String> listPermissionsNeeded = new ArrayList<>();
        // Without the permission, a request is made on API 23 and above, and the preview then
        // starts from onRequestPermissionsResult. Below 23, nothing is started.
        if (ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
                ActivityCompat.requestPermissions(CameraActivity.this, listPermissionsNeeded.toArray(
                        new String[listPermissionsNeeded.size()]), 1);
            }
        } else {
            startCameraPreview();
        }
    }
}
