/*
 * Builds a multipart/form-data POST by hand. The constructor fixes the URL and the form values.
 * Send_Now opens the connection, writes the title and description parts through WriteField,
 * streams the caller's file as the uploadedfile part, closes the body with the final boundary and
 * then reads the status code.
 */
package com.zenvitix.purvanchal.Utils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one file as multipart/form-data, with a title and a description field beside it.
 */
public class HttpFileUpload {
    /**
     * Each part starts with "--" plus this value, and the body ends with it followed by "--"; it
     * must not occur inside any field value or file bytes.
     */
    private static final String BOUNDARY = "----CityGuideUpload";
    private final String url, title, description, fileName;

    public HttpFileUpload(String url, String title, String description, String fileName) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.fileName = fileName;
    }

    /**
     * True when the server answers 200.
     */
    public boolean Send_Now(FileInputStream fileInputStream) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            WriteField(dos, "title", title);
            WriteField(dos, "description", description);
            // The file part is always labelled image/jpeg, whatever the stream holds.
            dos.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"uploadedfile\"; filename=\""
                    + fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
            // Copies the file in 8 KB chunks, so it never has to fit in memory at once; read
            // returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fileInputStream.read(buffer)) != -1) {
                dos.write(buffer, 0, read);
            }
            dos.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            dos.close();
            fileInputStream.close();
            // Any status other than 200, including other 2xx codes, counts as failure.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Field values go out as UTF-8 bytes, while the header line goes through writeBytes, which
     * keeps only the low byte of each char.
     */
    private void WriteField(DataOutputStream dos, String name, String value) throws IOException {
        dos.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        dos.write(value.getBytes("UTF-8"));
        dos.writeBytes("\r\n");
    }
}
