/*
 * Both request methods open an HttpURLConnection on the given URL and pass it to ReadBody, which
 * collects the reply text. The POST method first writes the parameters as a URL-encoded form body.
 * Any IOException, including one raised while reading the body, becomes "", so a caller cannot
 * tell a failed request from an empty reply.
 */
package com.zenvitix.purvanchal.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends CallJson's requests over HTTP and returns the reply body as text, or "" when the request fails.
 */
public class RequestHandler {

    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined with '&' in the map's iteration order, and an empty map sends an
            // empty body; for example {a=1, b=x y} becomes a=1&b=x+y, in either order.
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(form.toString().getBytes("UTF-8"));
            os.close();
            return ReadBody(conn);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * No method is set, so HttpURLConnection uses its default, GET.
     */
    public String sendGetRequest(String requestURL) {
        try {
            return ReadBody((HttpURLConnection) new URL(requestURL).openConnection());
        } catch (IOException e) {
            return "";
        }
    }

    private String ReadBody(HttpURLConnection conn) throws IOException {
        StringBuilder body = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        String line;
        // readLine drops the line breaks, so a reply spread over several lines comes back joined
        // into one.
        while ((line = reader.readLine()) != null) {
            body.append(line);
        }
        reader.close();
        return body.toString();
    }
}
