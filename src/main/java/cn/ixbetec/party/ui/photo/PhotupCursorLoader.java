/*
 * Extends CursorLoader so that the reload on content change can be switched off. With
 * requeryOnChange false, change notifications are ignored and the cursor stays as first loaded;
 * with true, the normal reload runs.
 */
package cn.ixbetec.party.ui.photo;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

public class PhotupCursorLoader extends CursorLoader {
	private final boolean mRequeryOnChange;

	public PhotupCursorLoader(Context context, Uri uri,
							  String[] projection, String selection,
							  String[] selectionArgs, String sortOrder, boolean requeryOnChange) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
		this.mRequeryOnChange = requeryOnChange;
	}

	@Override
	public void onContentChanged() {
		if (mRequeryOnChange)
			super.onContentChanged();
	}
}
