/*
 * A manual runner rather than a check. It saves a login into preferences, fills Model's token,
 * language and country maps, and opens the filter screen. No mock server is started, so requests
 * go to whatever Utils.baseUrl holds by default. Once the progress dialog closes or 10 s pass, it
 * draws the window into a PNG. Native graphics mode is what makes drawing produce real pixels
 * instead of shadow bitmaps.
 */
package com.telvotia.icliniqconnect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telvotia.icliniqconnect.Model.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does what Android and the calling screen do, opens the filter screen against the API
 * (the stand-in in stubs/server, or api.base.url) and saves what it shows to target/screen.png.
 * Run with: mvn test -Dtest=StartScreen (surefire does not pick it up by itself).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only these four keys are saved; the other login fields the screen reads are absent.
        // commit() stores them before the activity starts.
        context.getSharedPreferences(Doctor_Filter_Activity.MyPREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(Doctor_Filter_Activity.Name, "Asha Rao")
                .putString(Doctor_Filter_Activity.id, "1001")
                .putString(Doctor_Filter_Activity.email, "asha@example.com")
                .putString(Doctor_Filter_Activity.Login_Status, "1")
                .commit();
        Model.token = "sample-token";
        Model.arrLang = "{\"en\":\"English\",\"hi\":\"Hindi\",\"ta\":\"Tamil\"}";
        Model.arrCountry = "{\"IN\":\"India\",\"US\":\"United States\",\"GB\":\"United Kingdom\"}";
        Intent intent = new Intent(context, Doctor_Filter_Activity.class)
                .putExtra("doctor_id", "").putExtra("plan_id", "");
        // setup() takes the activity through creation to resumed and visible, so the decor view is
        // laid out with a size to draw.
        Doctor_Filter_Activity activity = Robolectric.buildActivity(Doctor_Filter_Activity.class, intent).setup().get();

        // Up to 100 × 100 ms = 10 s. The sleep lets the network thread answer, and idle() runs its
        // callback on the main thread.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Printed rather than asserted, so a slow or unreachable server still yields a screenshot.
        System.out.println("Progress dialog gone: " + !ShadowDialog.getLatestDialog().isShowing());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist,
        // because FileOutputStream does not create parent folders.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
