package com.ss.android.article.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AccountApi;
import com.ss.android.article.base.app.MobilePasswordLoginParams;
import com.ss.android.article.c1100news.StartApp;
import com.ss.android.common.util.HandlerCallback;
import com.ss.android.common.util.SafeHandler;
import com.ss.android.sdk.app.SpipeData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens listing who saved, liked or commented, with the demo reader logged in: the favour users
 * of a story; an update opened from the updates list, commented on and liked there, its likers, and
 * the same update opened again once it changed on the server; a story's readers from its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDiggReadersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /** Logs the demo reader in through the mobile login API. */
    public static void logIn() throws Exception {
        final SpipeData account = SpipeData.getInstance();
        HandlerCallback onLogin = new HandlerCallback() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    account.handleLoginResult(Message.obtain(msg.getTarget(), 1001,
                            ((MobilePasswordLoginParams) msg.obj).user));
                }
            }
        };
        new AccountApi(RuntimeEnvironment.getApplication())
                .mobilePasswordLogin(new SafeHandler(onLogin), "13800000000", "123456", "");
        for (int i = 0; i < 50 && !account.isLoggedIn(); i++) {
            StartApp.settle(200);
        }
        assertTrue(account.isLoggedIn());
        // As on a touch screen: out of touch mode a list moves setSelection(0) off its header.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle(3000);
        return activity;
    }

    static String text(Activity activity) {
        return StartApp.visibleText(activity.getWindow().getDecorView());
    }

    static ListView list(View view) {
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void favourUsersShowTheirNames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavorUsersActivity.class);
        Activity users = open(FavorUsersActivity.class, intent.putExtra("item_id", 6000000003L));
        assertEquals("Back\nSaved by\nDemo Reader\nDemo account\n", text(users));
    }

    @Test
    public void updateDetailTakesACommentAndLikeAndListsItsLikers() throws Exception {
        logIn();
        Activity updates = open(ProfileUpdateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileUpdateActivity.class));
        ListView rows = list(updates.getWindow().getDecorView());
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        UpdateDetailActivity detail = open(UpdateDetailActivity.class, shadowOf(updates).getNextStartedActivity());
        String shown = text(detail);
        assertTrue(shown, shown.startsWith("Back\nDetails\nLina Park\ncommented on\nGreat read"));

        detail.findViewById(R.id.write_comment).performClick();
        Dialog dialog = StartApp.dialogWith(R.id.publish_btn);
        ((EditText) dialog.findViewById(R.id.content)).setText("Lovely joke");
        dialog.findViewById(R.id.publish_btn).performClick();
        StartApp.settle(2000);
        TextView digg = detail.findViewById(R.id.digg_btn);
        int likes = Integer.parseInt(digg.getText().toString());
        digg.performClick();
        StartApp.settle(2000);
        assertEquals(String.valueOf(likes + 1), digg.getText().toString());
        shown = text(detail);
        assertTrue(shown, shown.contains("Demo Reader\nJust now\nLovely joke\n"));

        detail.findViewById(R.id.container).performClick();
        Activity likers = open(DiggActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Back\nLiked by\nDemo Reader\nDemo account\n", text(likers));
        // Shown again on the updates list, the update counts the like once.
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals(String.valueOf(likes + 1), ((TextView) row.findViewById(R.id.digg_btn)).getText().toString());

        // The update changed on the server since the list loaded it: opened again, it is refreshed.
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        UpdateDetailActivity again = open(UpdateDetailActivity.class, shadowOf(updates).getNextStartedActivity());
        assertEquals(View.GONE, again.findViewById(R.id.deleted_prompt).getVisibility());
        shown = text(again);
        assertTrue(shown, shown.contains("Great read") && shown.contains("Lovely joke"));
    }

    @Test
    public void readersOfAStoryOpenFromItsDetailPage() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", 6000000003L);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        StartApp.settle(5000);
        View readers = detail.findViewById(R.id.action_desc);
        assertEquals(View.VISIBLE, readers.getVisibility());
        readers.performClick();
        Activity page = open(PgcReaderActivity.class, shadowOf(detail).getNextStartedActivity());
        String shown = text(page);
        assertTrue(shown, shown.startsWith("Back\nReaders\n"));
        assertTrue(shown, shown.contains("Saves\n") && shown.contains("Demo Reader\nDemo account\n"));
        assertEquals(6000000003L, ArticleAppData.getAppData().getCurrentArticle().itemId);
    }
}
