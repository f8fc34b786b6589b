package com.cyrodex.idaishu.db;

import android.content.Context;
import android.os.Handler;

import com.cyrodex.idaishu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A DbFileCopier can copy the database file from raw resources to the app's databases directory */
public class DbFileCopier
{
	/** Database name */
	private static final String DB_NAME = "idaishu_download.db";

	/** Copy buffer size, also the minimum size of a complete copy */
	private static final int BUFFER_SIZE = 460800;
	
	/** ResourceId of RAW file */
	private final int rawResId = R.raw.idaishu_download;


	/** Start copy thread */
	public void startCopy(final Context context, final Handler handler)
	{
		// The result arrives on the handler as message 0 when the file is present or copied, and
		// as 1 on failure.
		new DbCopyThread(this, context, handler).start();
	}

	/**
	 * A missing file has length 0, so this returns false until at least 460800 bytes (450 KiB) are
	 * on disk.
	 */
	public static boolean isDatabaseCopied(Context context)
	{
		File file = new File(getDatabaseDir(context) + File.separator + DB_NAME);
		return (file.length() >= BUFFER_SIZE);
	}

	void copyRawResource(Context context, File file) throws FileNotFoundException, IOException
	{
		// Overwrites any existing file. The loop stops when read returns -1 at the end of the
		// resource.
		InputStream in = context.getResources().openRawResource(rawResId);
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[BUFFER_SIZE];

		for (int len = 0; (len = in.read(buffer)) > 0;)
		{
			fos.write(buffer, 0, len);
		}

		fos.close();
		in.close();
	}

	static String getDatabaseDir(Context context)
	{
		// Replaces every occurrence of cache, not just the last segment. For example,
		// /data/data/pkg/cache becomes /data/data/pkg/databases.
		return context.getCacheDir().getPath().replace("cache", "") + "databases";
	}

}
