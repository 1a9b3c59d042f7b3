/*
 * Serves fixed rows to the app in tests. serve stores the columns and rows in static fields and
 * registers the provider under an authority. query then builds a new MatrixCursor from those
 * fields on each call, ignoring the uri, projection, selection and order. insert answers null,
 * delete and update answer 0, and nothing is stored.
 */
package com.cc.lcfjl.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/** A content provider that answers every query with the given columns and rows. */
public class CursorProvider extends ContentProvider {

	/**
	 * These are static, so every registered instance reads the same ones, and a later serve call
	 * changes what earlier authorities answer.
	 */
	private static String[] columns;
	private static Object[][] rows;

	/** Registers the provider under authority with these rows. */
	public static void serve(String authority, String[] columns, Object[]... rows) {
		CursorProvider.columns = columns;
		CursorProvider.rows = rows;
		// The fields are set before the provider is created, so the first query already sees them.
		Robolectric.buildContentProvider(CursorProvider.class).create(authority);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// A new cursor on each query, so each caller can read and close its own.
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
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
