package host;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's display: a SurfaceView gets a valid Surface once it is attached to a window (its holder's
 * callbacks hear surfaceCreated), so a video player renders its frames to it and reports their size.
 * Registered in robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private Surface surface;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        surface = new Surface(new SurfaceTexture(false));
        for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(getHolder());
            callback.surfaceChanged(getHolder(), 1, Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        }
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return new HolderWithSurface();
    }

    private final class HolderWithSurface extends FakeSurfaceHolder {
        @Override
        public void addCallback(Callback callback) {
            getFakeSurfaceHolder().addCallback(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            getFakeSurfaceHolder().removeCallback(callback);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }
    }
}
