package com.ss.android.article.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ContactsHelper;
import com.ss.android.article.c1100news.StartApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The demo reader uploads the phone's contacts (their numbers hashed); a contact whose number
 * belongs to a user (Mei Chen, 13800000003), saved later, is found as a new friend on the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactFriendsTest {

    /** The phone's contacts: one of them a user of the app, written as people type numbers. */
    public static class PhoneContacts extends ContentProvider {
        static boolean meiSaved;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (meiSaved) {
                cursor.addRow(new Object[] {"Mei from the library", "+86 138-0000-0003"});
            }
            cursor.addRow(new Object[] {"Plumber", "021 5555 0101"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void contactWhoIsAUserIsFound() throws Exception {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        UpdateDiggReadersTest.logIn();

        final boolean[] uploaded = new boolean[1];
        ContactsHelper.uploadContacts(RuntimeEnvironment.getApplication(), 0, (success, errCode) -> uploaded[0] = success);
        for (int i = 0; i < 50 && !uploaded[0]; i++) {
            StartApp.settle(200);
        }
        assertTrue(uploaded[0]);

        Activity friends = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        StartApp.settle(4000);
        assertFalse(StartApp.visibleText(friends.getWindow().getDecorView()).contains("Mei Chen"));

        // a minute later Mei's number is saved, and the list's header uploads the contacts again
        PhoneContacts.meiSaved = true;
        StartApp.server.advance(60);
        friends.findViewById(R.id.header).performClick();
        StartApp.settle(4000);
        String text = StartApp.visibleText(friends.getWindow().getDecorView());
        assertTrue(text, text.contains("Mei Chen"));
        assertNotNull(StartApp.dialogWith(friends.getString(R.string.contacts_prompt_new, 1)));
    }
}
