/*
 * Downloads a URL's body as one string on a background thread and hands it to a listener on the
 * main thread. An empty string signals failure: onPostExecute calls onLoaded for a non-empty body
 * and onError otherwise.
 */
package com.torvotra.maxnettv;

import android.os.AsyncTask;

import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleTask extends AsyncTask<String, Void, String> {

	public interface Listener{
		void onLoaded(String result);
		void onError();
	}

	private Listener mListener;

	public SimpleTask(Listener listener){
		this.mListener = listener;
	}

	protected String doInBackground(String... params) {
		String result = "";
		try {
			// Only params[0] is read, so each execute call fetches a single address.
			URL url = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Any status but 200 skips the body and leaves the result empty, which ends in
			// onError. A 200 response with an empty body does too.
			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
				String line;
				InputStream is = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				while((line = reader.readLine()) != null){
					// Lines are joined with no separator; for example, the lines "{" and "}" give
					// "{}".
					result += line;
				}
				reader.close();
			}
			conn.disconnect();

		} catch (JsonSyntaxException | IOException e) {
			result = "";
		}

		return result;
	}

	protected void onPostExecute(String result) {
		if(!"".equals(result)){
			mListener.onLoaded(result);
		}else{
			mListener.onError();
		}
	}

}
