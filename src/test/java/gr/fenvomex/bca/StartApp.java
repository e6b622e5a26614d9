package gr.fenvomex.bca;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The app's start in its host here (see README): the stand-in backends on loopback, the app started from
 * its launcher, the screen it reached printed and saved as target/start-screen.png. With
 * -Dstart.login=user:password that user first logs in through the login screen, as in an earlier session.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            String[] userAndPassword = login.split(":", 2);
            TestApp.signIn(userAndPassword[0], userAndPassword[1]);
        }
        Activity screen = TestApp.launch();
        if (screen.isFinishing()) {
            screen = TestApp.next();
        }
        TestApp.waitUntil(() -> true);
        Thread.sleep(1000);
        TestApp.waitUntil(() -> true);

        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started: reached " + screen.getClass().getSimpleName() + ", screen saved to " + png);
    }
}
