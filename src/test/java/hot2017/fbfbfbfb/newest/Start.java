package hot2017.fbfbfbfb.newest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start under Robolectric, its host here (README.md's start command runs it). It does
 * Android's part: it starts the launcher activity, answers Android's permission prompt with allow,
 * runs the main looper, and starts each activity and service that the app asks for. For each screen
 * it prints the activity's class and saves a PNG of it under target/. It taps nothing of the app's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        Intent activityIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent serviceIntent = null;
        while (activityIntent != null || serviceIntent != null) {
            if (activityIntent != null) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(activityIntent.getComponent().getClassName()).asSubclass(Activity.class), activityIntent).setup().get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null) {
                    System.out.println("Permission prompt answered with allow: " + String.join(", ", request.requestedPermissions));
                    host.grantPermissions(request.requestedPermissions);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                            new int[request.requestedPermissions.length]);
                }
                shadowOf(Looper.getMainLooper()).idle();
                screenshot(activity);
            } else {
                System.out.println("Service started: " + serviceIntent.getComponent().getClassName());
                Robolectric.buildService(Class.forName(serviceIntent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), serviceIntent).create().startCommand(0, 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Android's own permission prompt has no component of the app's: it was answered above.
            do {
                activityIntent = host.getNextStartedActivity();
            } while (activityIntent != null && activityIntent.getComponent() == null);
            serviceIntent = activityIntent == null ? host.getNextStartedService() : null;
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String file = "target/" + activity.getClass().getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " (" + file + ")");
    }
}
