package com.lorbevex.pos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lorbevex.pos.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (not part of `mvn test`): the stand-ins on this machine, then the app from its manifest on a
 * tablet, along its own start chain with the login given by -Dlogin and -Dpassword. Prints each screen's activity
 * and visible texts and saves target/screens/NN-Activity.png. On the login screen the user picks English, or 中文
 * with -Dlanguage=zh.
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dlogin=fsr-owner -Dpassword=Harbour2024
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private int step;

    @Test
    public void start() {
        TestEnv.server();
        AppDriver.onScreen = this::show;
        String login = System.getProperty("login", "");
        Activity screen = AppDriver.launch();
        if (screen instanceof LoginActivity && "zh".equals(System.getProperty("language"))) {
            screen = AppDriver.chooseLanguage(screen, R.id.login_select_chinese);
        }
        if (screen instanceof LoginActivity && !login.isEmpty()) {
            AppDriver.logIn(screen, login, System.getProperty("password", ""));
            screen = AppDriver.toHome(screen);
        }
        TestEnv.idleUntil(() -> true, 1000);
        show(screen);
    }

    private void show(Activity activity) {
        String name = String.format("%02d-%s", ++step, activity.getClass().getSimpleName());
        System.out.println("=== " + name + "\n" + AppDriver.texts(activity));
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
