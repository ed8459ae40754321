package is.zigzag.posteroid.editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.d_2;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.f.g;

import io.fotoapparat.a_2$e;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.j.c_2;
import io.fotoapparat.l.b_2$b;
import io.fotoapparat.l.b_2$c;
import io.fotoapparat.l.b_2$d;
import io.fotoapparat.l.e;
import io.fotoapparat.n.c_2$a;
import io.fotoapparat.n.d_2$c;
import io.fotoapparat.view.CameraView;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.utils.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import kotlin.a.n;
import kotlin.k;

/**
 * Full-screen camera screen that shows a preview, takes one photo at a time, and returns the saved
 * file path to the calling fragment. The camera is created in onCreate and only started once the
 * camera permission is held.
 */
public class CameraActivity extends d_2 {
    private static final int REQUEST_CAMERA_PERMISSION_GRANTED = 701;
    private static final int REQUEST_CAMERA_ACTION = 700;

    private static final int REQUEST_CAMERA_ACTIVITY_CLOSE = 702;
    private static final String ARGUMENT_NAME_ASPECT_RATIO = "aspect_ratio";
    private static final String KEY_CAMERA_PHOTO_PATH = "camera_taken_photo_path";
    private static final int REQUEST_PERMISSION_CAMERA_RESULT = 1;

    private CameraView mCameraFrame;
    private io.fotoapparat.a_2 fotoapparat;
    private float mAspectRatio;

    private e mPhotoResult = null;
    private File mPictureFile;
    private boolean mIsPreviewActive = false;
    private boolean mIsLensBack = true;

    private View mPhotoActionHost;
    private View mPhotoSettingsHost;

    private io.fotoapparat.d.a_2 mCameraConfiguration;

    public CameraActivity() {
        // Camera configuration: 4:3 resolution, focus mode fallbacks, fps range and one further selector
        io.fotoapparat.d.a_2.a_3 builder = io.fotoapparat.d.a_2.h();
        // 1.3333334F is 4/3, so preview and picture sizes are picked for a 4:3 frame whatever
        // aspect ratio the overlay uses.
        kotlin.d.a.b_2 resolutionSelector = io.fotoapparat.n.a_2.a(1.3333334F, c_2$a.a);
        // Each mask is 511 with one bit cleared, and that bit sits at the position of the only
        // non-null argument. 383 clears bit 7, 509 clears bit 1, 495 clears bit 4 and 447 clears
        // bit 6. A mask that does not match its argument position would keep the old value or drop
        // the new selector.
        builder.a = io.fotoapparat.d.a_2.a(builder.a, null, null, null, null, null, null, null, resolutionSelector, null, 383);
        // The three focus modes are tried in the order given, and the first one the device
        // supports is used.
        kotlin.d.a.b_2 focusModeSelector = io.fotoapparat.n.d_2.a(io.fotoapparat.n.d_2.a(c_2.b_2.a),
                io.fotoapparat.n.d_2.a(c_2.a_2.a), io.fotoapparat.n.d_2.a(c_2.e.a));
        builder.a = io.fotoapparat.d.a_2.a(builder.a, null, focusModeSelector, null, null, null, null, null, null, null, 509);
        kotlin.d.a.b_2 fpsRangeSelector = io.fotoapparat.n.b_2.a();
        builder.a = io.fotoapparat.d.a_2.a(builder.a, null, null, null, null, fpsRangeSelector, null, null, null, null, 495);
        builder.a = io.fotoapparat.d.a_2.a(builder.a, null, null, null, null, null, null, d_2$c.a, null, null, 447);
        mCameraConfiguration = builder.a;
    }

    public static void start(Fragment fragment, Context context, float aspectRatio) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(ARGUMENT_NAME_ASPECT_RATIO, aspectRatio);
        fragment.startActivityForResult(intent, REQUEST_CAMERA_ACTION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Callers that pass no ratio get the 4:5 overlay.
        mAspectRatio = this.getIntent().getFloatExtra(ARGUMENT_NAME_ASPECT_RATIO, AspectRatio.RATIO_4_5.getValue());

        mCameraFrame = (CameraView) findViewById(R.id.cameraView);

        mPhotoActionHost = findViewById(R.id.photo_action_host);
        mPhotoSettingsHost = findViewById(R.id.photo_settings_host);

        final CanvasLayout canvasLayout = (CanvasLayout) findViewById(R.id.canvas_overlay);
        canvasLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the overlay is only set up once, on the first
                // frame after layout, when its size is known.
                canvasLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                canvasLayout.applyCameraMode(mAspectRatio);
                mCameraFrame.setVisibility(View.VISIBLE);
                // Returning false skips this one frame so the overlay change and the now-visible
                // camera view draw together on the next pass.
                return false;
            }
        });
        final View textContainer = findViewById(R.id.text_holder);
        textContainer.setAlpha(0.6f);

        ImageButton backButton = (ImageButton) findViewById(R.id.close_button);
        backButton.setOnClickListener(view -> {
            setResult(REQUEST_CAMERA_ACTIVITY_CLOSE);
            finish();
        });

        View closeButton = findViewById(R.id.close_activity_button);
        closeButton.setOnClickListener(view -> {
            setResult(REQUEST_CAMERA_ACTIVITY_CLOSE);
            finish();
        });

        // This must come after mCameraFrame is assigned, because createFotoapparat uses it as the
        // renderer and throws if it is null.
        fotoapparat = createFotoapparat();

        ImageButton switchCameraButton = (ImageButton) findViewById(R.id.switch_camera_button);
        kotlin.d.a.b_2 frontLensSelector = io.fotoapparat.n.d_2.a(io.fotoapparat.b.c_2.c_3.a);
        io.fotoapparat.h.c_2 device = this.fotoapparat.a_5;
        // The switch button is only shown when a front lens is actually found, so the toggle below
        // never asks for a missing lens.
        boolean hasFrontCamera = io.fotoapparat.h.d_2.a(device.a, frontLensSelector) != null;
        switchCameraButton.setVisibility(hasFrontCamera ? View.VISIBLE : View.GONE);
        switchCameraButton.setOnClickListener(view -> {
            // mIsLensBack is flipped after the switch call, so it always names the lens chosen by
            // the last tap. Each switch reapplies the same configuration to the new lens.
            if (mIsLensBack) {
                fotoapparat.a(io.fotoapparat.n.d_2.a(io.fotoapparat.b.c_2.c_3.a), mCameraConfiguration);
            } else {
                fotoapparat.a(io.fotoapparat.n.d_2.a(io.fotoapparat.b.c_2.a_2.a), mCameraConfiguration);
            }
            mIsLensBack = !mIsLensBack;
        });

        ImageButton photoButton = (ImageButton) findViewById(R.id.photo_button);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.a.a_2.b("photoButton clicked");
                // Take the picture on the camera executor and wrap it as a pending result
                io.fotoapparat.a_2 camera = fotoapparat;
                camera.c.a();
                Future photoFuture = camera.b.a(new io.fotoapparat.c.a_2.a_3(true, new a_2$e(camera.a_5)));
                io.fotoapparat.i.d_2 logger = camera.c;
                Executor executor = io.fotoapparat.h.e.a();
                CameraActivity.this.mPhotoResult = new e(new io.fotoapparat.l.b_2<>(photoFuture, logger, executor));
                // The file is created on the first shot and reused, so each retake overwrites the
                // same path.
                if (mPictureFile == null) {
                    mPictureFile = Helper.getOutputMediaFile();
                }
                // Save the photo to the file, then show it once done
                io.fotoapparat.l.b_2 pendingResult = mPhotoResult.a;
                io.fotoapparat.g.a_2 rotation = (io.fotoapparat.g.a_2) io.fotoapparat.g.b_2.a;
                // The save runs as a task on the same executor as the capture. The callback is
                // chained behind it, so it only fires after the file is written.
                Callable callable = new b_2$b(pendingResult, new io.fotoapparat.l.a.a_2(mPictureFile, rotation));
                FutureTask task = new FutureTask<>(callable);
                pendingResult.b.execute(task);
                io.fotoapparat.l.b_2 saveResult = new io.fotoapparat.l.b_2<>(task, pendingResult.a, pendingResult.b);
                io.fotoapparat.l.f callback = new io.fotoapparat.l.f<k>() {
                    @Override
                    public void whenDone(k input) {
                        // whenDone runs on the camera executor, so view updates must go through
                        // the UI thread.
                        CameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageView resultView = (ImageView) findViewById(R.id.result);
                                // The path never changes between shots, so a timestamp signature
                                // stops Glide from serving the earlier photo from its cache.
                                g options = g.a().b(new com.bumptech.glide.g.c_2(String.valueOf(System.currentTimeMillis())));
                                com.bumptech.glide.c_2.b(getApplicationContext())
                                        .a(mPictureFile)
                                        .a(com.bumptech.glide.load.c.c.c_2.b())
                                        .a(options)
                                        .a(new com.bumptech.glide.f.a.c_2(resultView) {
                                            @Override
                                            public void onResourceReady(Drawable resource, com.bumptech.glide.f.b.d_2<? super Drawable> transition) {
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
                saveResult.b.execute(new b_2$c(saveResult, new b_2$d(callback)));
            }
        });

        ImageButton saveButton = (ImageButton) findViewById(R.id.save_button);
        saveButton.setOnClickListener(view -> {
            // Taps are ignored until a photo file has been assigned. The preview is stopped before
            // finishing because onStop only stops it when mIsPreviewActive is set.
            if (mPictureFile != null) {
                fotoapparat.b();
                Intent intent = new Intent();
                intent.putExtra(KEY_CAMERA_PHOTO_PATH, mPictureFile.getAbsolutePath());
                // The photo path is returned under KEY_CAMERA_PHOTO_PATH with result code 701.
                // Both close buttons return 702 with no data.
                CameraActivity.this.setResult(REQUEST_CAMERA_PERMISSION_GRANTED, intent);
                finish();
            }
        });

        ImageButton cancelButton = (ImageButton) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(view -> {
            // Cancel restarts the preview and sets the flag so onStop will stop it again. It also
            // restores the pre-capture controls and dims the text to 0.6.
            fotoapparat.a();
            mIsPreviewActive = true;

            ImageView resultView = (ImageView) findViewById(R.id.background_image);
            resultView.setImageBitmap(null);
            resultView.setVisibility(View.GONE);

            mPhotoActionHost.setVisibility(View.GONE);
            mPhotoSettingsHost.setVisibility(View.VISIBLE);
            textContainer.setAlpha(0.6f);

            ImageView imageView = (ImageView) findViewById(R.id.result);
            imageView.setImageBitmap(null);
        });
    }


    private io.fotoapparat.a_2 createFotoapparat() {
        io.fotoapparat.b_2 builder = io.fotoapparat.a_2.a(CameraActivity.this);
        builder.c = mCameraFrame;
        builder.d = io.fotoapparat.j.g.CenterCrop;
        builder.a_5 = io.fotoapparat.n.d_2.a(io.fotoapparat.b.c_2.a_2.a);
        io.fotoapparat.i.d_2[] loggers = {new io.fotoapparat.i.c_2()};
        Object[] loggerArray = loggers;
        List loggerList;
        // This builds a list of the logger array: empty, a single-element list, or a copy for two
        // or more.
        switch (loggerArray.length) {
            case 0:
                loggerList = (List) n.a;
                break;
            case 1:
                loggerList = kotlin.a.f.a(loggerArray[0]);
                break;
            default:
                Collection collection = new kotlin.a.a_2<>(loggerArray);
                loggerList = new ArrayList<>(collection);
                break;
        }
        builder.e = new io.fotoapparat.i.a_2(loggerList);
        // Camera errors are only shown as a long toast. The preview keeps whatever state it had.
        builder.b = (kotlin.d.a.b_2<CameraException, k>) throwable -> {
            Toast.makeText(CameraActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
            return null;
        };
        io.fotoapparat.view.a_2 renderer = builder.c;
        // Without a renderer there is nothing to draw the preview into, so construction fails here
        // instead of later.
        if (renderer == null) {
            throw new IllegalStateException("CameraRenderer is mandatory.");
        }
        return new io.fotoapparat.a_2(builder.g_3, renderer, builder.a_5, builder.d, builder.f, builder.b, builder.e);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If permission is held the preview starts here. Otherwise it starts in
        // onRequestPermissionsResult after the user grants it.
        if (hasCameraPermission()) {
            mIsPreviewActive = true;
            fotoapparat.a();
        } else {
            List<String> permissions = new ArrayList<>();
            if (android.support.v4.content.c_2.a(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Below M, permissions are granted at install time, so no runtime request is made.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissions.add(android.Manifest.permission.CAMERA);
                    android.support.v4.app.a_2.a(this, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION_CAMERA_RESULT);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The permission check and the flag keep stop paired with a previous start. A stop without
        // a start is skipped, for example after a denial.
        if (hasCameraPermission() && mIsPreviewActive) {
            fotoapparat.b();
            mIsPreviewActive = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CAMERA_RESULT) {
            // permissions and grantResults are parallel arrays. An empty result, as when the
            // request is interrupted, does nothing.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(android.Manifest.permission.CAMERA)) {
                        d.a.a_2.b("Permission granted %s", permissions[i]);
                        fotoapparat.a();
                        mIsPreviewActive = true;
                        mCameraFrame.setVisibility(View.VISIBLE);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions[i].equals(android.Manifest.permission.CAMERA)) {
                        d.a.a_2.b("Permission denied %s", permissions[i]);
                        // The dialog cannot be dismissed, so a denial always ends with the
                        // activity finishing.
                        new AlertDialog.Builder(this)
                                .setTitle(getString(R.string.permission_denied_title))
                                .setMessage(getString(R.string.permisson_denied_text))
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean hasCameraPermission() {
        return android.support.v4.content.c_2.a(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
