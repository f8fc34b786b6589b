/*
 * Background worker started by DbFileCopier.startCopy. It ensures the databases directory holds a
 * complete copy of the bundled download database, copying the raw resource when needed. It reports
 * to the caller's Handler with message 0 on success or 1 on failure.
 */
package com.cyrodex.idaishu.db;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class DbCopyThread extends Thread
{
	/** Context */
	private final Context context;

	/** Handler */
	private final Handler handler;
	
	DbCopyThread(DbFileCopier owner, Context context, Handler handler)
	{
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		File file = new File(DbFileCopier.getDatabaseDir(context) + File.separator
				+ "idaishu_download.db");
		
		// Remove an incomplete copy so that it is copied again
		if (file.length() < 460800L)
		{
			file.delete();
		}
		
		if (!file.exists())
		{
			// mkdir creates only the last directory level and its result is ignored; if the
			// directory is still absent, createNewFile throws the IOException handled below.
			new File(DbFileCopier.getDatabaseDir(context)).mkdir();
			try
			{
				file.createNewFile();
				owner.copyRawResource(context, file);
				handler.sendEmptyMessage(0);
			}
			catch (FileNotFoundException e)
			{
				Log.e("Database", "File not found");
				// Deleting the failed file leaves no file behind, so the next run copies it again.
				file.delete();
				handler.sendEmptyMessage(1);
				e.printStackTrace();
			}
			catch (IOException e)
			{
				Log.e("Database", "IO exception");
				file.delete();
				handler.sendEmptyMessage(1);
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	/** Permanent reference of its copier */
	final DbFileCopier owner;

}
