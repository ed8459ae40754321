/*
 * Runs a camera screen that previews, captures and returns one photo to the calling fragment.
 * start launches it with an aspect ratio that onCreate hands to the canvas overlay. onStart asks
 * for camera permission if needed and starts the preview, and onStop stops it. A shutter tap saves
 * the shot into the file held in mPictureFile, then Glide shows it and the capture controls give
 * way to the keep/discard controls. The save button returns the file's absolute path as the
 * result, cancel resets the views and calls start again for another shot, and both close buttons
 * finish with a canceled code.
 */
package is.zigzag.posteroid.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.result.WhenDoneListener;
import io.fotoapparat.view.CameraView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import timber.log.Timber;

import static io.fotoapparat.log.LoggersKt.logcat;
import static io.fotoapparat.log.LoggersKt.loggers;
import static io.fotoapparat.selector.AspectRatioSelectorsKt.aspectRatio;
import static io.fotoapparat.selector.FocusModeSelectorsKt.autoFocus;
import static io.fotoapparat.selector.FocusModeSelectorsKt.continuousFocusPicture;
import static io.fotoapparat.selector.FocusModeSelectorsKt.fixed;
import static io.fotoapparat.selector.LensPositionSelectorsKt.back;
import static io.fotoapparat.selector.LensPositionSelectorsKt.front;
import static io.fotoapparat.selector.PreviewFpsRangeSelectorsKt.highestFps;
import static io.fotoapparat.selector.ResolutionSelectorsKt.highestResolution;
import static io.fotoapparat.selector.SelectorsKt.firstAvailable;
import static io.fotoapparat.selector.SensorSensitivitySelectorsKt.highestSensorSensitivity;

public class CameraActivity extends AppCompatActivity {
    /**
     * Intent extra key, written by start and read back in onCreate.
     */
    private static final String ARGUMENT_NAME_ASPECT_RATIO = "aspect_ratio";

    private CameraView mCameraFrame;
    private Fotoapparat fotoapparat;
    /**
     * Ratio taken from the launching intent and passed to the overlay's camera mode.
     */
    private float mAspectRatio;

    /**
     * Pending result of the latest capture, replaced on every shutter tap.
     */
    private PhotoResult mPhotoResult = null;
    /**
     * Created on the first shot and then reused, so each new capture overwrites the previous one
     * in the same file.
     */
    private File mPictureFile;
    /**
     * Set true whenever start is called, so onStop calls stop only when a start was recorded.
     */
    private boolean mIsPreviewActive = false;
    /**
     * Tracks the active lens and starts true to match lensPosition(back()) in createFotoapparat.
     */
    private boolean mIsLensBack = true;

    /**
     * Holds the keep/discard controls, shown only after a capture is displayed, while
     * mPhotoSettingsHost is hidden at the same time and the reverse on cancel.
     */
    private View mPhotoActionHost;
    private View mPhotoSettingsHost;

    /**
     * Built once in the constructor and passed only to switchTo, so createFotoapparat does not
     * pass it and it is applied only after a lens switch.
     */
    private CameraConfiguration mCameraConfiguration;

    public CameraActivity() {
        // Camera configuration: 4:3 resolution, focus mode fallbacks, fps range and one further selector
        mCameraConfiguration = CameraConfiguration.builder()
                .photoResolution(aspectRatio(1.3333334F, highestResolution()))
                .focusMode(firstAvailable(continuousFocusPicture(), autoFocus(), fixed()))
                .previewFpsRange(highestFps())
                .sensorSensitivity(highestSensorSensitivity())
                .build();
    }

    /**
     * The result is delivered to the fragment's onActivityResult under CAMERA_REQUEST_CODE, not to
     * the activity behind the context.
     */
    public static void start(Fragment fragment, Context context, float aspectRatio) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(ARGUMENT_NAME_ASPECT_RATIO, aspectRatio);
        fragment.startActivityForResult(intent, IntentUtils.CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Falls back to RATIO_4_5 when the intent carries no ratio.
        mAspectRatio = this.getIntent().getFloatExtra(ARGUMENT_NAME_ASPECT_RATIO, AspectRatio.RATIO_4_5.getValue());

        mCameraFrame = findViewById(R.id.cameraView);

        mPhotoActionHost = findViewById(R.id.photo_action_host);
        mPhotoSettingsHost = findViewById(R.id.photo_settings_host);

        final CanvasLayout canvasLayout = findViewById(R.id.canvas_overlay);
        // Defers the overlay setup until the first pre-draw, after layout has run. The listener
        // removes itself so it runs only once, and returning false cancels that frame so the next
        // draw shows the camera-mode overlay with the camera view visible.
        canvasLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                canvasLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                canvasLayout.applyCameraMode(mAspectRatio);
                mCameraFrame.setVisibility(View.VISIBLE);
                return false;
            }
        });
        final View textContainer = findViewById(R.id.text_holder);
        // Text is dimmed to 0.6 while previewing, raised to 1.0 once a shot is shown, and dimmed
        // again on cancel.
        textContainer.setAlpha(0.6f);

        ImageButton backButton = findViewById(R.id.close_button);
        backButton.setOnClickListener(view -> {
            setResult(IntentUtils.CAMERA_RESULT_CODE_CANCELED);
            finish();
        });

        View closeButton = findViewById(R.id.close_activity_button);
        closeButton.setOnClickListener(view -> {
            setResult(IntentUtils.CAMERA_RESULT_CODE_CANCELED);
            finish();
        });

        // Must follow the lookup of mCameraFrame, because the builder renders the preview into
        // that view.
        fotoapparat = createFotoapparat();

        ImageButton switchCameraButton = findViewById(R.id.switch_camera_button);
        boolean hasFrontCamera = fotoapparat.isAvailable(front());
        // The button is hidden when there is no front camera, so the toggle never asks for a
        // missing lens.
        switchCameraButton.setVisibility(hasFrontCamera ? View.VISIBLE : View.GONE);
        switchCameraButton.setOnClickListener(view -> {
            if (mIsLensBack) {
                fotoapparat.switchTo(front(), mCameraConfiguration);
            } else {
                fotoapparat.switchTo(back(), mCameraConfiguration);
            }
            // Flipped after switchTo so the flag names the lens now in use; for example, true
            // switches to front and becomes false.
            mIsLensBack = !mIsLensBack;
        });

        ImageButton photoButton = findViewById(R.id.photo_button);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("photoButton clicked");
                // Take the picture on the camera executor and wrap it as a pending result
                CameraActivity.this.mPhotoResult = fotoapparat.takePicture();
                // Only the first shot creates the file.
                if (mPictureFile == null) {
                    mPictureFile = Helper.getOutputMediaFile();
                }
                // Save the photo to the file, then show it once done
                WhenDoneListener<Unit> callback = new WhenDoneListener<Unit>() {
                    @Override
                    public void whenDone(Unit input) {
                        // Posts to the UI thread before touching any views.
                        CameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView resultView = findViewById(R.id.result);
                                // Every shot uses the same file path, so a timestamp signature
                                // gives each load a new cache key and stops Glide from showing an
                                // earlier cached capture.
                                RequestOptions options = RequestOptions.centerCropTransform().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
                                Glide.with(getApplicationContext())
                                        .load(mPictureFile)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .apply(options)
                                        .into(new DrawableImageViewTarget(resultView) {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                super.onResourceReady(resource, transition);
                                                mPhotoActionHost.setVisibility(View.VISIBLE);
                                                mPhotoSettingsHost.setVisibility(View.GONE);
                                                textContainer.setAlpha(1.0f);
                                            }
                                        });
                            }
                        });
                    }
                };
                mPhotoResult.saveToFile(mPictureFile).whenDone(callback);
            }
        });

        ImageButton saveButton = findViewById(R.id.save_button);
        saveButton.setOnClickListener(view -> {
            // Ignored until a shot has set mPictureFile.
            if (mPictureFile != null) {
                // Releases the camera before the result is returned and the activity finishes.
                fotoapparat.stop();
                Intent intent = new Intent();
                intent.putExtra(IntentUtils.CAMERA_RESULT_PATH, mPictureFile.getAbsolutePath());
                // The photo path is returned under CAMERA_RESULT_PATH with result code 701.
                // Both close buttons return 702 with no data.
                CameraActivity.this.setResult(IntentUtils.CAMERA_RESULT_CODE_SUCCESS, intent);
                finish();
            }
        });

        ImageButton cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(view -> {
            fotoapparat.start();
            // Records the start so that onStop will stop this preview.
            mIsPreviewActive = true;

            ImageView resultView = findViewById(R.id.background_image);
            resultView.setImageBitmap(null);
            resultView.setVisibility(View.GONE);

            mPhotoActionHost.setVisibility(View.GONE);
            mPhotoSettingsHost.setVisibility(View.VISIBLE);
            textContainer.setAlpha(0.6f);

            // Clears the displayed capture so the next shot's load starts from an empty view.
            ImageView imageView = findViewById(R.id.result);
            imageView.setImageBitmap(null);
        });
    }


    private Fotoapparat createFotoapparat() {
        return Fotoapparat.with(CameraActivity.this)
                .into(mCameraFrame)
                .previewScaleType(ScaleType.CenterCrop)
                .lensPosition(back())
                .logger(loggers(logcat()))
                .cameraErrorCallback(throwable -> {
                    // Camera errors appear only as a long toast with the exception text, with no
                    // retry.
                    Toast.makeText(CameraActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
                })
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With permission already granted, the preview starts on every onStart, including the
        // return from the background after onStop stopped it.
        if (hasCameraPermission()) {
            mIsPreviewActive = true;
            fotoapparat.start();
        } else {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Runtime permission requests exist only from API level M, so below it nothing is
                // requested here and the preview is not started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissions.add(Manifest.permission.CAMERA);
                    ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), IntentUtils.REQUEST_CODE_PERMISSION_CAMERA);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both conditions must hold, so stop is skipped when the camera was never started, for
        // example while permission is still pending.
        if (hasCameraPermission() && mIsPreviewActive) {
            fotoapparat.stop();
            mIsPreviewActive = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == IntentUtils.REQUEST_CODE_PERMISSION_CAMERA) {
            // Walks each returned permission in turn. A grant starts the preview and shows the
            // view, and a denial shows a non-cancelable dialog whose OK finishes the activity. If
            // the arrays come back empty, the loop does nothing.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Timber.d("Permission granted %s", permissions[i]);
                        fotoapparat.start();
                        mIsPreviewActive = true;
                        mCameraFrame.setVisibility(View.VISIBLE);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        Timber.d("Permission denied %s", permissions[i]);
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.permission_denied_title))
                                .setMessage(getString(R.string.permisson_denied_text))
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
                    }
                }
            }
        } else {
            // Results for any other request code are passed to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shared by onStart and onStop to check the current CAMERA grant.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
