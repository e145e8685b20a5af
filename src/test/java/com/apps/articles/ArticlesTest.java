/*
 * Tests ArticleWebView, its link handler and ImageActivity under Robolectric against the stub
 * server. Before each test, setUp installs the server's host on the shared WeatherController.
 * openArticle builds the article screen and polls until its WebView has posted, sleeping between
 * looper runs so work on other threads can finish. next pops the application's queue of started
 * activities, so each test reads intents in the order they were started.
 */
package com.apps.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.apps.PostRecordingWebView;
import com.apps.comments.CommentsActivity;
import com.seltevex.MainActivity;
import com.seltevex.libyaweather.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import registry.ServiceRegistry;
import stubs.StubServers;
import weather.WeatherController;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class ArticlesTest {
    private String server;

    @Before
    public void setUp() throws Exception {
        // Each test points the controller at a freshly started stub server, so URLs built from the
        // host match the field.
        server = StubServers.start();
        ((WeatherController) ServiceRegistry.getService(WeatherController.class.getName())).setServerHost(server);
    }

    /**
     * Returns the next intent the application started, or null when the queue is empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ArticleWebView openArticle(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleWebView.class).putExtra("ARTICLE_ID", id);
        ArticleWebView activity = Robolectric.buildActivity(ArticleWebView.class, intent).setup().get();
        PostRecordingWebView post = Shadow.extract(activity.findViewById(R.id.webview));
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms, stopping as soon
        // as postUrl has been recorded.
        for (int i = 0; i < 100 && post.postedUrl == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    @Test
    public void articleReadAndItsPagePostedWithTheArticleId() throws Exception {
        // Cleared so the check proves that the article screen itself turned web contents debugging
        // off.
        PostRecordingWebView.debuggingEnabled = null;
        WebView web = openArticle(101).findViewById(R.id.webview);
        assertEquals(Boolean.FALSE, PostRecordingWebView.debuggingEnabled);

        PostRecordingWebView post = Shadow.extract(web);
        assertEquals("http://" + server + "/pages/article.html", post.postedUrl);
        // The article id from the intent extra ends the posted form body.
        assertTrue(post.postedBody, post.postedBody.endsWith("&articleid=101"));
        // Links in the page go through the activity's own ArticleLinkHandler client.
        assertTrue(shadowOf(web).getWebViewClient() instanceof ArticleWebView.ArticleLinkHandler);
    }

    @Test
    public void linkOpensAnotherArticleAndAnOutsideLinkTheBrowser() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        WebView web = openArticle(101).findViewById(R.id.webview);
        // Drops one intent already queued, so the next read returns the one the link starts.
        next();
        ArticleWebView.ArticleLinkHandler links = (ArticleWebView.ArticleLinkHandler) shadowOf(web).getWebViewClient();

        // An in-app article link with a numeric articleid is handled by opening another article
        // screen, with that id as an int extra.
        assertTrue(links.shouldOverrideUrlLoading(web, "http://android.forecast.example/article.php?articleid=102"));
        Intent article = next();
        assertEquals(ArticleWebView.class.getName(), article.getComponent().getClassName());
        assertEquals(102, article.getIntExtra("ARTICLE_ID", 0));
        // an in-app link without a numeric id opens nothing
        assertTrue(links.shouldOverrideUrlLoading(web, "http://android.forecast.example/article.php"));
        // The link is reported as handled, yet nothing was started.
        assertNull(next());

        // Any other URL is handled too, by passing it to an ACTION_VIEW intent with the same data.
        assertTrue(links.shouldOverrideUrlLoading(web, "https://example.org/news"));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());
    }

    @Test
    public void actionBarOpensTheArticlesCommentsAndPicture() throws Exception {
        ArticleWebView activity = openArticle(102);

        // The comments entry passes the id as a string rather than an int, and explicitly
        // disallows adding comments.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.article_comments_action));
        Intent comments = next();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("102", comments.getStringExtra("ARTICLE_ID"));
        assertFalse(comments.getBooleanExtra("COMMENT_ALLOWED", true));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.article_image_action));
        Intent image = next();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // The picture URL and its caption come from the article data that the stub server returned
        // for id 102.
        assertEquals("http://" + server + "/pages/image.png", image.getStringExtra("ARTICLE_IMAGE"));
        assertEquals("بنغازي", image.getStringExtra("ARTICLE_IMAGE_TEXT"));
    }

    @Test
    public void imageShownWithItsTitleAndTheFontActionEnlargesArticles() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("ARTICLE_IMAGE", "http://" + server + "/pages/image.png").putExtra("ARTICLE_IMAGE_TEXT", "Sabha");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();

        // The caption extra becomes the action bar title.
        assertEquals("Sabha", activity.getActionBar().getTitle());
        // the image view's drawable loads its bitmap (8 px wide) when drawn
        ImageView image = activity.findViewById(R.id.articleimage);
        // Repeats draw, looper time and a short sleep up to 100 times, stopping once the loaded
        // width shows.
        for (int i = 0; i < 100 && image.getDrawable().getIntrinsicWidth() != 8; i++) {
            image.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(8, image.getDrawable().getIntrinsicWidth());
        // With nothing stored, reading falls back to the test's default of 16; after the font
        // action, 18 is stored.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.increase_font_action, 0));
        assertEquals(18, PreferenceManager.getDefaultSharedPreferences(activity).getInt("moobilesoftarticlefontsize", 16));
    }
}
