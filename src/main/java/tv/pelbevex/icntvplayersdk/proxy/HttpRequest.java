/*
 * Performs a blocking HTTP GET and returns the response body as one string, or null when the URL
 * is malformed or any I/O error occurs.
 */
package tv.pelbevex.icntvplayersdk.proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpRequest {

    private static final String TAG = "HttpRequest";


    public static String httpRequest(String url) {
        HttpURLConnection connection = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            // Connecting and each read wait at most 5 seconds before failing with an IOException.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);

            // getInputStream throws an IOException for error statuses such as 404, so those also
            // yield null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder ret = new StringBuilder();
            String temp;
            // readLine drops line terminators, so a multi-line body is joined with no separators.
            while ((temp = reader.readLine()) != null) {
                ret.append(temp);
            }

            return ret.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
