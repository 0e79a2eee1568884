/*
 * Downloads an image on a background thread and hands it to the subclass on the main thread:
 * doInBackground buffers the whole response in memory and decodes it into a BitmapDrawable, then
 * onPostExecute routes it through deliverResult to the abstract onDrawableLoaded. A URL or I/O
 * failure is printed and yields a null drawable.
 */
package com.ralvanix.battery.common.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ralvanix.battery.main.BatteryApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class DrawableLoadTask extends AsyncTask<Void, Void, Drawable> {
	
	private String url;
	
	public DrawableLoadTask(String url) {
		this.url = url;
	}
	
	@Override
	protected Drawable doInBackground(Void... unused) {
		
		Drawable d = null;
		
		try {
			URL url = new URL(this.url);
			URLConnection urlConnection = url.openConnection();
			InputStream inputStream = (InputStream) urlConnection.getContent();
			if (inputStream != null) {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Reads in 4096-byte chunks until read returns -1, so a 10000-byte image arrives
				// as 4096, 4096 and 1808 bytes.
				byte[] chunk = new byte[4096];
				int bytesRead;
				while ((bytesRead = inputStream.read(chunk)) != -1) {
					outputStream.write(chunk, 0, bytesRead);
				}
				
				byte[] data = outputStream.toByteArray();
				// decodeByteArray returns null for data it cannot decode, so the drawable may then
				// wrap a null bitmap.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				
				d = new BitmapDrawable(BatteryApplication.appContext.getResources(), bitmap);
				
				inputStream.close();
				outputStream.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	protected void deliverResult(Drawable result) {
		super.onPostExecute(result);
		onDrawableLoaded(result);
	}
	
	@Override
	protected void onPostExecute(Drawable result) {
		deliverResult(result);
	}
	
	public abstract void onDrawableLoaded(Drawable d);
}
