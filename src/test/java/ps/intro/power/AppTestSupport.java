package ps.intro.power;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ps.intro.power.api.ApiParams;
import ps.intro.power.stub.ApiServer;

/** What the tests share: the content API stand-in at the app's url, and waiting for the main looper. */
public class AppTestSupport {

    public static ApiServer startServer() {
        return ApiServer.start(URI.create(new ApiParams().getUrl()).getPort());
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Destroys the page's view and makes it anew, as the back stack does; meanwhile no observer is left. */
    public static void recreateView(Fragment page, LiveData<?>... data) {
        FragmentManager fragments = page.getParentFragmentManager();
        fragments.beginTransaction().detach(page).commitNow();
        for (LiveData<?> live : data)
            assertFalse(live.hasObservers());
        fragments.beginTransaction().attach(page).commitNow();
    }
}
