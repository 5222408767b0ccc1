/*
 * Starts the local backend, launches SplashActivity under Robolectric and follows the screens the
 * app starts until none follows, then reports the screen it ends on. That screen's decor view is
 * drawn into a bitmap over white and every shown text is printed. A showing dialog is also
 * printed, then drawn centred over a darkened copy of the screen. The picture is written as a PNG,
 * and the test asserts nothing.
 */
package cn.norsatro.subeplayreal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norsatro.subeplayreal.view.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not part of the test run): the backend stand-in on 127.0.0.1, then the launcher
 * under Robolectric; prints the texts on the screen it reaches and saves that screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        System.out.println("backend stand-in: " + Jobs.startBackend());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This allows at most five hops, each after two seconds of looper and network time.
        // nextStarted skips permission requests, so going from splash to main is one hop, and the
        // second round finds null and stops.
        for (int hops = 0; hops < 5; hops++) {
            Jobs.idle(2000);
            Intent next = Jobs.nextStarted();
            if (next == null) break;
            screen = Jobs.open(next);
        }
        Jobs.idle(1000);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        // The size comes from the laid-out decor view: the configured 360×640 dp xhdpi screen
        // (density 2) gives 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap is transparent, so the white fill shows wherever the views paint
        // nothing.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("dialog:");
            printTexts(top);
            canvas.drawColor(0x66000000);
            // This centres the dialog: a 720-pixel screen and a 600-pixel dialog shift it right by
            // 60.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory; FileOutputStream throws if the target
        // directory is missing.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty text falls back to the hint, and a view with neither prints nothing.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
