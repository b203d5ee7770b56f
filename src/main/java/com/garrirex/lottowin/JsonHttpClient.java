/*
 * Sends one HTTP request with form-encoded parameters and parses the reply as a JSON object.
 * request builds the parameter string, opens either a POST connection and writes the string as the
 * body, or a GET connection with the string appended as a query. It then reads the whole response
 * and parses it. The fields keep the state of the last call and are overwritten by the next one.
 * Any failure returns null, never an exception.
 */
package com.garrirex.lottowin;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHttpClient {
	URL url;
	HttpURLConnection connection;
	DataOutputStream outputStream;

	StringBuilder responseBuilder;
	StringBuilder paramsBuilder;

	String charset = "UTF-8";
	String body;
	JSONObject result = null;
	JSONArray resultArray = null;
	String responseText = "";

	public JSONObject request(String address, String method, HashMap<String, String> params){
		// Each request starts with no response, so a failed one returns null.
		result = null;
		responseText = "";
		// 파라미터 인코딩
		paramsBuilder = new StringBuilder();
		// Joins the parameters as key=value pairs separated by '&'. Only values are URL-encoded in
		// UTF-8, so {q: "a b"} becomes "q=a+b". Pair order follows HashMap iteration.
		for (String key : params.keySet()) {
			try {
				if (paramsBuilder.length() != 0) paramsBuilder.append('&');
				paramsBuilder.append(key);
				paramsBuilder.append('=');
				paramsBuilder.append(URLEncoder.encode(params.get(key), charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// POST로 연결하기///////////////////////////////////////////////////////////////////////////
		if(method.equals("POST")){
			try {
				url = new URL(address);
				connection = (HttpURLConnection) url.openConnection();

				// The connection is opened before the body is written. Only POST sets a 10-second
				// read timeout; both methods set a 15-second connect timeout.
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Accept-Charset", charset);
				connection.setReadTimeout(10 * 1000);
				connection.setConnectTimeout(15 * 1000);
				connection.connect();

				// 전송함
				body = paramsBuilder.toString();
				outputStream = new DataOutputStream(connection.getOutputStream());
				outputStream.writeBytes(body);
				outputStream.flush();
				outputStream.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}// End >>>>>>////////////////////////////////////////////////////////////////////////////


		// GET으로 연결하기//////////////////////////////////////////////////////////////////////////
		else if(method.equals("GET")){
			// Parameters go into the query string only when at least one exists. An empty map
			// leaves the address unchanged.
			if (paramsBuilder.length() != 0) address += "?" + paramsBuilder.toString();
			Log.d("URL", address);
			try {
				url = new URL(address);
				connection = (HttpURLConnection) url.openConnection();

				connection.setDoOutput(false);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept-Charset", charset);
				connection.setConnectTimeout(15 * 1000);
				connection.connect();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}// End >>>>>>////////////////////////////////////////////////////////////////////////////


		// 결과 수신///////////////////////////////////////////////////////////////////////////
		try{
			BufferedInputStream bufferedInputStream = new BufferedInputStream(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

			responseBuilder = new StringBuilder();
			String line = "";

			// readLine strips line breaks, so a multi-line reply is joined into a single string
			// before parsing.
			while ((line = bufferedReader.readLine()) != null){
				responseBuilder.append(line);
			}

			connection.disconnect();
			responseText = responseBuilder.toString();

		} catch(Exception e) {
			// On failure, responseText stays empty, so the parse below fails and null is returned.
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		// try parse the string to a JSON object
		try{
			// The response must be a JSON object. A top-level array fails here, and null is
			// returned.
			result = new JSONObject( responseText );

		} catch(JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}
		// End >>>>>>////////////////////////////////////////////////////////////////////////////

		return result; // 결과를 리턴
	}
}
