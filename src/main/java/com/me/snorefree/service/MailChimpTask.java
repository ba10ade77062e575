/*
 * Sends a JSON body as an HTTP POST to a mailing-list members endpoint, off the main thread. The
 * endpoint is built from a system property or a default host, and the request carries a Basic auth
 * header. Failures are only logged, and the task always returns null.
 */
package com.me.snorefree.service;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class MailChimpTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        String jsonString = params[0];
        HttpURLConnection httpURLConnection = null;

        try {
            // The base host can be overridden with the snorefree.mailchimp.url system property.
            // The members path is appended to it, so the base must end with a slash.
            URL url = new URL(System.getProperty("snorefree.mailchimp.url", "https://us19.api.mailchimp.com/") + "3.0/lists/YOUR_LIST_ID/members");
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");

            // HTTP Basic auth: "<any user>:<api key>"
            String api = "any:YOUR_MAILCHIMP_API_KEY";
            byte[] message = api.getBytes();
            // NO_WRAP keeps the Base64 text on one line; a line break inside it would corrupt the
            // Authorization header value.
            String encoded = new String(Base64.encode(message, Base64.NO_WRAP));
            api = new String(encoded);
            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("Authorization", "Basic " + api);

            // post the data
            httpURLConnection.setDoOutput(true);

            // setDoOutput must come before this call; opening the output stream is what begins the
            // request.
            OutputStream outputStream = new BufferedOutputStream(httpURLConnection.getOutputStream());

            outputStream.write(jsonString.getBytes());

            outputStream.flush();

            // Close the outputStream
            outputStream.close();
            // getResponseCode blocks until the server answers, so the request completes here, and
            // this log line is the only record of the outcome.
            Log.d("Response", "" + httpURLConnection.getResponseCode() + ":" + httpURLConnection.getResponseMessage());
        } catch (MalformedURLException ex) {
            Log.d("MalformedURLException", "failed");
        } catch (SocketTimeoutException ex) {
            Log.d("SocketTimeoutException", "failed");
        } catch (IOException ex) {
            Log.d("IOException", "failed");
        } finally {
            // The connection is released whether the post succeeded or threw.
            httpURLConnection.disconnect();
        }
        return null;

    }
}
