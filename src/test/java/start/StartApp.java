/*
 * Runs the app under Robolectric from the command line. It starts the stub servers, launches one
 * activity with an intent built from the "extras" property, then follows the activities each
 * screen starts, three at most. For every screen, settle drives the main looper until the next
 * activity is requested. Then show prints what print finds in the visible view tree and renders
 * the window to a PNG. The requested intent becomes the next launch's intent, so extras travel
 * along the chain.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import registry.ServiceRegistry;
import stubs.StubServers;
import weather.WeatherController;
import com.apps.PostRecordingWebView;

/**
 * The start command (not a test: surefire's default includes skip it). Starts the stub servers (port
 * -Dstubs.port, default 18080), launches
 * the activity named by -Dstart (default the launcher) with the extras of -Dextras ("KEY=text,KEY:int=5"),
 * follows each activity it starts, prints what each screen shows and writes target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PostRecordingWebView.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Copying the property onto itself, or 18080 when it is unset, fixes the port before
        // StubServers.start runs, so the server gets a known port instead of a free one.
        System.setProperty("stubs.port", System.getProperty("stubs.port", "18080"));
        String server = StubServers.start();
        System.out.println("stub server: " + server);
        Intent intent = new Intent();
        // An unset property splits into one empty entry, which has no "=" and is skipped, like any
        // other entry without "=". For "A=x,B:int=5", A becomes the string extra "x" and B, with
        // its ":int" suffix cut off, the int extra 5.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // Only the first "=" splits, so a value may itself contain "="; a non-numeric
                // ":int" value makes Integer.parseInt throw and ends the run.
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else intent.putExtra(key, value);
            }
        }
        String name = System.getProperty("start", "com.seltevex.SplashActivity");
        if (!name.equals("com.seltevex.SplashActivity")) {
            // what the launch would have done: point the controller at the server chain's first server
            ((WeatherController) ServiceRegistry.getService(WeatherController.class.getName())).setServerHost(server);
        }
        // The loop ends after the third screen, or as soon as a screen requests nothing within
        // settle's limit.
        for (int screen = 1; name != null && screen <= 3; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            Intent next = settle(activity);
            show(screen, activity);
            // settle only returns intents that name a component, so getComponent() is non-null
            // here.
            name = next == null ? null : next.getComponent().getClassName();
            intent = next;
        }
    }

    /** Runs the main looper in step with the clock until the activity starts another one, or 12 s pass. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // 240 steps of 50 ms make the 12 s of looper time; the real sleep after each step gives
        // background threads time to post work before the next idle.
        for (int i = 0; i < 240; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Peeking leaves the queue untouched; the intent is only consumed, with
            // getNextStartedActivity, once it names a component.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) return shadowOf(activity).getNextStartedActivity();
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(int screen, Activity activity) throws Exception {
        String title = screen + "-" + activity.getClass().getSimpleName();
        System.out.println("== screen " + title + " (title: " + activity.getTitle() + ")");
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        View root = activity.getWindow().getDecorView();
        // Text is printed from the tree as the activity laid it out, before the passes below
        // measure it to 480x800.
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int pass = 0; pass < 3; pass++) { // images load once drawn: draw, let them arrive, draw again
            // EXACTLY specs and a layout at (0, 0, 480, 800) make the decor view fill the bitmap
            // whatever size the window had.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            root.draw(new Canvas(bitmap));
            // Only the first two passes wait, 20 steps of 50 ms each (about one second of looper
            // and real time), so the third draw shows what arrived; nothing waits after it.
            for (int i = 0; pass < 2 && i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
        }
        // The name comes from the screen number and class, e.g. screen 2 of MainActivity writes
        // target/screens/2-MainActivity.png, replacing a file of the same name.
        File file = new File("target/screens/" + title + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void print(View view) {
        // Returning before the recursion skips the whole subtree of an INVISIBLE or GONE view, so
        // its children never print even if they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses match here too; a text view with empty text prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            WebView web = (WebView) view;
            // Shadow.extract returns the shadow registered through @Config, whose fields hold a
            // POST the page made.
            PostRecordingWebView posted = Shadow.extract(web);
            if (posted.postedUrl != null) System.out.println("  web page: POST " + posted.postedUrl + " " + posted.postedBody);
            String loaded = shadowOf(web).getLastLoadedUrl();
            // Without a URL load, the data of the last loadDataWithBaseURL is used, then that of
            // loadData; the first non-null of the three wins.
            if (loaded == null && shadowOf(web).getLastLoadDataWithBaseURL() != null) loaded = "data: " + shadowOf(web).getLastLoadDataWithBaseURL().data;
            if (loaded == null && shadowOf(web).getLastLoadData() != null) loaded = "data: " + shadowOf(web).getLastLoadData().data;
            // A POST alone prints only the POST line; with neither a load nor a POST this prints
            // "web page: null".
            if (loaded != null || posted.postedUrl == null) System.out.println("  web page: " + loaded);
        } else if (view.getClass().getName().startsWith("com.google.android.gms.ads")) {
            System.out.println("  ad: " + view.getClass().getSimpleName());
        }
        // Children are visited in index order, so the output follows the hierarchy depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
