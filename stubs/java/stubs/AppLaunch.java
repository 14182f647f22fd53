package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start of the app: `mvn -q test -Dtest=AppLaunch` (not one of the tests: Surefire's default includes do not
 * name it). Android's part is played by Robolectric, with the shared configuration of
 * src/test/resources/robolectric.properties (one sandbox for every test that touches ApiKeys' native library).
 * It starts the stand-ins (StandIns.start(): servers, AndroidKeyStore provider, keys.base_url), asks the package
 * manager for the launch intent of the manifest's launcher activity, starts that activity as a device does,
 * lets the main looper run, and saves a PNG of the screen as target/app-start.png (its path printed).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void start() throws Exception {
        StandIns.start();
        System.out.println("[AppLaunch] stand-ins: service " + StandIns.serviceUrl + ", content " + StandIns.contentUrl
                + ", TMDB https://api.themoviedb.org (127.0.0.1:443)");
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup()) {
            Activity activity = controller.get();
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/app-start.png").getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(png)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IllegalStateException("PNG not written");
            }
            System.out.println("[AppLaunch] started " + launcher.getName() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight()
                    + "); screen saved to " + png);
        }
    }
}
