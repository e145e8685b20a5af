/*
 * Tests the comments list and the comment form against the stub server, whose host setUp puts on
 * the shared WeatherController. Loading and sending finish asynchronously, so each check polls:
 * listed waits for rows, the send test waits for the form to finish, and the failure test waits
 * for a toast. Together the tests cover listing, adding through the form and then seeing the
 * comment after a refresh, refusing an empty form or a disallowed article, and a failed post.
 */
package com.apps.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.seltevex.libyaweather.R;

import comment.Comment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import registry.ServiceRegistry;
import stubs.StubServers;
import weather.WeatherController;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        ((WeatherController) ServiceRegistry.getService(WeatherController.class.getName())).setServerHost(StubServers.start());
    }

    /**
     * One poll step: 100 ms of looper time, then a 50 ms real sleep for work on other threads.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private static CommentsActivity comments(String articleId, boolean allowed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("ARTICLE_ID", articleId).putExtra("COMMENT_ALLOWED", allowed);
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 100 steps until the list has any rows. It returns the list even if it stays
     * empty, so the caller's assertion reports the failure.
     */
    private static ListView listed(CommentsActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.articlesList);
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            idle();
        }
        return list;
    }

    /**
     * Clicks the refresh menu item, then waits for a non-empty list again.
     */
    private static ListView update(CommentsActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.update_comment_action);
        return listed(activity);
    }

    private static CommentsFormActivity form(String articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsFormActivity.class).putExtra("ARTICLE_ID", articleId);
        return Robolectric.buildActivity(CommentsFormActivity.class, intent).setup().get();
    }

    /**
     * The add entry is an action view, so the click goes to that view and not through the menu
     * item.
     */
    private static void add(Activity activity) {
        shadowOf(activity).getOptionsMenu().findItem(R.id.add_comment_action).getActionView().performClick();
    }

    @Test
    public void openingListsTheArticlesComments() throws Exception {
        ListView list = listed(comments("101", true));

        // The stub server returns two comments for article 101.
        assertEquals(2, list.getCount());
        assertEquals("هل تستمر الموجة؟", ((Comment) list.getItemAtPosition(1)).getComment());
    }

    @Test
    public void addOpensTheFormWhoseCommentIsSentThenListed() throws Exception {
        // Adding on an allowed article starts the form, with the same article id passed as a
        // string extra.
        add(comments("102", true));
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("102", form.getStringExtra("ARTICLE_ID"));
        CommentsFormActivity activity = Robolectric.buildActivity(CommentsFormActivity.class, form).setup().get();
        ((EditText) activity.findViewById(R.id.comment_form_name_textfield)).setText("Ali");
        ((EditText) activity.findViewById(R.id.comment_form_title_textfield)).setText("Rain");
        ((EditText) activity.findViewById(R.id.comment_form_text_textfield)).setText("Heavy rain here");

        // Sends the filled form, then polls until the form finishes itself, which it does after a
        // successful post.
        shadowOf(activity).clickMenuItem(R.id.add_comment);
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle();
        }

        assertTrue(activity.isFinishing());
        // A new list screen, refreshed from the server, shows the sent comment at position 0.
        ListView list = update(comments("102", true));
        assertEquals("Heavy rain here", ((Comment) list.getItemAtPosition(0)).getComment());
    }

    @Test
    public void emptyCommentAndNotAllowedAddingAreRefused() {
        CommentsFormActivity form = form("101");
        // An untouched form fails the all-fields check and stays open.
        shadowOf(form).clickMenuItem(R.id.add_comment);
        assertEquals(form.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // up leaves without sending
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        // Only the earlier refusal toast has been shown; leaving by Up adds none.
        assertEquals(1, ShadowToast.shownToastCount());

        // With COMMENT_ALLOWED false, the add button shows a refusal toast instead of starting the
        // form.
        CommentsActivity activity = comments("101", false);
        add(activity);
        assertEquals(activity.getString(R.string.not_allowed_comment), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aFailedPostKeepsTheFormOpenAndSaysSo() throws Exception {
        ((WeatherController) ServiceRegistry.getService(WeatherController.class.getName())).addCommentUrl =
                "http://" + StubServers.server() + "/api/comments/missing.php";
        // The send URL was pointed above at a path the stub server does not serve, so the post
        // fails.
        CommentsFormActivity form = form("101");
        ((EditText) form.findViewById(R.id.comment_form_text_textfield)).setText("Heavy rain here");

        shadowOf(form).clickMenuItem(R.id.add_comment);
        // Polls until any toast appears, because the failure is reported asynchronously.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            idle();
        }

        assertEquals(form.getString(R.string.comment_not_sent), ShadowToast.getTextOfLatestToast());
        // The failure leaves the form open rather than finishing it.
        assertFalse(form.isFinishing());
    }
}
