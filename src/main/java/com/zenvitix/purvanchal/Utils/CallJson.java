/*
 * Runs one HTTP request per SendRequest call off the UI thread and hands the reply to a
 * JsonCallbacks listener. SendRequest builds a local AsyncTask that captures its arguments.
 * onPreExecute may show a blocking progress dialog, doInBackground chooses POST or GET by
 * requestCode after a connectivity check, and onPostExecute parses the reply, calls exactly one
 * listener method on the usual paths, then dismisses the dialog.
 */
package com.zenvitix.purvanchal.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Window;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CallJson {
    Activity activity;
    /**
     * Values callers pass as requestCode; any other value makes doInBackground return null.
     */
    final int CODE_POST_REQUEST = 0;
    final int CODE_GET_REQUEST = 1;

    public CallJson(Activity activity) {
        this.activity = activity;
    }

    /**
     * jurl is appended to Constants.ControllerUri, args is handed back unchanged on success, and
     * an empty waitmsg means no dialog is shown.
     */
    public void SendRequest(String jurl, HashMap<String, String> params, int requestCode, JsonCallbacks ulistner, String args, String waitmsg) {
        @SuppressLint("StaticFieldLeak")
        class PerformNetworkRequest extends AsyncTask<Void, Void, String> {
            private ProgressDialog pgd;
            private JsonCallbacks listner;

            protected PerformNetworkRequest(JsonCallbacks listner){
                this.listner = listner;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // A non-empty message shows a dialog the user cannot cancel; any failure while
                    // building it is swallowed, so the request still proceeds without a dialog.
                    if(waitmsg.length() != 0)
                    {
                        pgd = new ProgressDialog(activity);
                        pgd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        pgd.setIndeterminate(false);
                        pgd.setMessage(waitmsg);
                        pgd.setCancelable(false);
                        pgd.show();
                    }
                }catch (Exception ignored){

                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                JSONObject js = null;
                try {
                    js = new JSONObject(s);
                    // Only an Error field whose string form is "true" counts as failure; any other
                    // Error value is treated as success and the raw reply text goes to the
                    // listener.
                    if (js.getString("Error").equals("true")) {
                        listner.onPostError(js.getString("Msg"));

                    } else {
                        listner.onPostSuceess(s,args);
                    }
                } catch (JSONException ignored) {
                    // A reply that is not JSON or has no Error, such as "Network Error!" when offline, is a failure too.
                    if (js == null || !js.has("Error")) listner.onPostError("Network Error!");
                }
                // Runs after the listener call, so the dialog stays up while the result is
                // handled.
                DismissProgress();
            }

            private void DismissProgress(){
                try{
                    if( pgd != null && pgd.isShowing()){
                        pgd.dismiss();
                    }
                } catch(final IllegalArgumentException ignored) {
                } catch (final Exception ignored) {
                } finally {
                    // Cleared in finally so a repeated call finds nothing to dismiss.
                    pgd =  null;
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler = new RequestHandler();
                if (requestCode == CODE_POST_REQUEST) {
                    if (UserUtil.isInternetAvailable(activity)) {
                        // Only spaces are escaped; for example jurl "Get List" becomes
                        // ControllerUri + "Get%20List", and other characters pass through as
                        // written.
                        return requestHandler.sendPostRequest((Constants.ControllerUri + jurl).replace(" ", "%20"), params);
                    } else {
                        return "Network Error!";
                    }
                }
                if (requestCode == CODE_GET_REQUEST) {
                    if (UserUtil.isInternetAvailable(activity)) {
                        return requestHandler.sendGetRequest((Constants.ControllerUri + jurl).replace(" ", "%20"));
                    } else {
                        return "Network Error!";
                    }
                }
                return null;
            }
        }

        // A fresh task is built for every call, since an AsyncTask instance can be executed only
        // once.
        PerformNetworkRequest prqst = new PerformNetworkRequest(ulistner);
        prqst.execute();
    }
}
