/*
 * Launches MainActivity under Robolectric with native graphics, so drawing yields real pixels. It
 * gives queued work a fixed time to run, then measures, lays out and draws the window's decor view
 * at 480 by 800 pixels into a bitmap saved as a PNG. The output path is relative to the working
 * directory, so a missing target folder makes FileOutputStream throw.
 */
package com.meldetor.organicchemistryflashcards;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the app in Robolectric and writes its screen to target/screen.png.
 * Not named like a test, so `mvn test` leaves it out; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pass sleeps 50 ms of real time, letting work on other threads post back, then runs
        // the main-looper tasks due within 250 ms of Robolectric's clock; eight passes cover 2 s
        // of that clock.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured at exactly the bitmap's size, and laid out from 0,0 below, so
        // the drawing fills the bitmap and nothing is clipped.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
