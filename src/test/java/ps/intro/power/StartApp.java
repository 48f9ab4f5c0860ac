package ps.intro.power;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ps.intro.power.modules.Login.LoginActivity_;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): runs the content API stand-in, starts
 * the app under Robolectric as Android does, launches its launcher activity, prints the texts the
 * screen shows and writes a picture of it to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Activity activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : AppTestSupport.texts(screen))
            System.out.println("  " + text);

        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Picture: target/screen.png");
        } catch (Throwable e) {
            System.out.println("No picture: Robolectric's native graphics do not run here (" + e + ")");
        }
    }
}
