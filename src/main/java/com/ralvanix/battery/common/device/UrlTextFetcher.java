/*
 * Performs a blocking HTTP GET with a fixed custom header and 8-second timeouts, returning the
 * body as text on status 200 and null on any other status or on an error.
 */
package com.ralvanix.battery.common.device;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class UrlTextFetcher {
	
	private String readStream(InputStream stream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int len = 0;
		// Stops once read returns zero or less; the body is then decoded with the platform default
		// charset.
		while ((len = stream.read(buffer)) > 0) {
			os.write(buffer, 0, len);
		}

		os.flush();
		stream.close();
		os.close();

		final byte[] byteArray = os.toByteArray();
		
		return new String(byteArray);
	}
	
	public String fetchText(String urlPath) {
		String text=null;
		try {
			final URL url = new URL(urlPath);
			final HttpURLConnection con = (HttpURLConnection) url
					.openConnection();
			con.setRequestMethod("GET");
			con.setRequestProperty("X-Toutiao-Key",
					"YOUR_TOUTIAO_KEY");
			con.setReadTimeout(8000);
			con.setConnectTimeout(8000);
			con.setDoInput(true);
			
			// Logging the status is what sends the request; the second getResponseCode call reuses
			// the cached status.
			Log.e("TOUTIAO", con.getResponseCode()+"");
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return readStream(con.getInputStream());
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
}
