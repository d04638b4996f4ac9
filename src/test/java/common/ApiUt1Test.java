/*
 * Checks that ApiUt1.uriToPath gives null for a content uri whose authority has no provider and
 * for one whose provider returns a cursor with no rows.
 */
package common;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A content uri turned into a file path. */
@RunWith(RobolectricTestRunner.class)
public class ApiUt1Test {

	/** Answers every query with no rows. */
	public static class EmptyProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * MatrixCursor(p) has the requested projection as its columns and no rows, so a lookup can
		 * find a column but never a row.
		 */
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void uriWithoutARowOrProviderGivesNoPath() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertNull(ApiUt1.uriToPath(a, Uri.parse("content://nobody/images/1")));
		// Registers the provider under the authority empty, the one the second uri names.
		Robolectric.buildContentProvider(EmptyProvider.class).create("empty");
		assertNull(ApiUt1.uriToPath(a, Uri.parse("content://empty/images/1")));
	}
}
