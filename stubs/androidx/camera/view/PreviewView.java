// Stand-in for CameraX (androidx.camera, not served by the reachable registries): the camera is a
// device, so this plain stand-in has only the public CameraX API that the app calls. Written for this project.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.core.Preview;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.SurfaceRequest;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Shows the camera preview: a plain dark colour, and while a bound Preview streams to it, the
 * frame the camera sees (the image file named by the system property
 * {@value StandInCamera#IMAGE_PROPERTY}, if set). getBitmap() returns that frame at the image's
 * own size, or null when nothing streams or no image is set.
 */
public class PreviewView extends FrameLayout {
    private static final int IDLE_COLOR = 0xFF202020;

    private final ImageView frameView;
    private SurfaceRequest activeRequest;

    private final Preview.SurfaceProvider surfaceProvider = request -> {
        activeRequest = request;
        Handler main = new Handler(Looper.getMainLooper());
        request.addRequestCancellationListener(main::post, () -> {
            if (activeRequest == request) {
                activeRequest = null;
                showFrame(null);
            }
        });
        showFrame(readFrame());
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBackgroundColor(IDLE_COLOR);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frameView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** The current preview frame, or null if no preview streams here or the camera sees nothing. */
    public Bitmap getBitmap() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
        if (activeRequest == null) {
            return null;
        }
        Bitmap frame = readFrame();
        showFrame(frame);
        return frame;
    }

    private static Bitmap readFrame() {
        File image = StandInCamera.currentImage();
        if (image == null) {
            return null;
        }
        try {
            // Decoded from bytes: on Robolectric (NATIVE graphics) decodeFile needs java.io opened to reflection.
            byte[] bytes = Files.readAllBytes(image.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }

    private void showFrame(Bitmap frame) {
        frameView.setImageBitmap(frame);
    }
}
