/*
 * Callbacks CallJson invokes with a request's error message or raw reply.
 */
package com.zenvitix.purvanchal.Utils;

import org.json.JSONException;

public interface JsonCallbacks {

     void onPostError(String msg);

     void onPostSuceess(String resp, String args) throws JSONException;
}
