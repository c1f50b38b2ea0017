/*
 * Fetches the URL passed as the first execute argument off the main thread, parses the body with
 * Gson, and reports back through a Listener on the main thread; every failure path returns null,
 * which onPostExecute turns into onError.
 */
package com.torvotra.maxnettv;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torvotra.maxnettv.model.AndroidVersion;
import com.torvotra.maxnettv.model.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads a JSON feed and parses it into a Response. A failed load or parse ends in onError.
 */
public class LoadJSONTask extends AsyncTask<String, Void, Response> {

	public interface Listener {
		void onLoaded(List<AndroidVersion> androidList);
		void onError();
	}

	private Listener mListener;

	public LoadJSONTask(Listener listener) {
		this.mListener = listener;
	}

	protected Response doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Both timeouts are 30 seconds, given in milliseconds.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Any status but 200, such as 404, counts as failure and the body is never read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// Null for an empty body.
			Response response = new Gson().fromJson(reader, Response.class);
			reader.close();
			conn.disconnect();
			return response;
		} catch (JsonParseException | IOException e) {
			return null;
		}
	}

	protected void onPostExecute(Response response) {
		if (response != null) {
			mListener.onLoaded(response.getAndroid());
		} else {
			mListener.onError();
		}
	}
}
