/*
 * Takes a photo with the camera app, shrinks or rotates it, saves it as a JPEG in app storage and
 * uploads it to a server folder, then returns the uploaded file name to the caller. CapturePicture
 * makes a timestamped file in the public Pictures folder and hands its URI to the camera.
 * onActivityResult reads the photo back from that URI, builds bitmap1 and picks the app-storage
 * target Uploadfile. The upload button then calls saveFile, which writes bitmap1 to Uploadfile and
 * starts DoFileUpload; on success that sets the result with "FILEURL" and finishes. The caller
 * picks the request code, which selects the processing branch, and the target folder through
 * extras.
 */
package com.zenvitix.purvanchal;

import Controls.MyButton;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenvitix.purvanchal.Utils.HttpFileUpload;
import com.zenvitix.purvanchal.Utils.UserUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Random;

public class Add_Photo extends BaseActivity {
    MyButton bt_capture, bt_upload;
    ImageView bt_browse;
    SimpleDraweeView imgupload;
    /**
     * Request code for the camera intent; onActivityResult treats 1 as fit into 250x250 and
     * rotate, and 2 as rotate only at full size. It defaults to 1 when the caller gives no
     * REQUESTCODE.
     */
    int PIC1_REQUEST = 1;
    Uri fileUri = null;

    /**
     * foldername is sent to the server as the FOLDER query parameter; uploadfilename is the random
     * name used both on disk here and for the server.
     */
    String foldername,uploadfilename;
    /**
     * photoFile is the camera's full-size output in public Pictures; Uploadfile is the compressed
     * copy in app storage that gets uploaded.
     */
    File Uploadfile, photoFile;
    private String imagepath;
    /**
     * Holds the processed image between onActivityResult and the upload click; upload refuses to
     * run while it is null.
     */
    private Bitmap bitmap1 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_photo);
        // Shows a blocking dialog only when offline; the rest of the screen is still built.
        ShowInternetDialog(Add_Photo.this);
        PIC1_REQUEST = getIntent().getIntExtra("REQUESTCODE", 1);
        foldername = getIntent().getStringExtra("FOLDER");
        imgupload = (SimpleDraweeView)findViewById(R.id.imgupload);

        ImageView bt_back = (ImageView) findViewById(R.id.bt_back);
        bt_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        bt_upload = (MyButton) findViewById(R.id.bt_upload);
        bt_upload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both are set together in onActivityResult, so a cancelled or failed capture
                // leaves upload refusing with a message.
                if (bitmap1 != null && Uploadfile != null)
                    saveFile(bitmap1, Uploadfile);
                else
                    UserUtil.ShowMsg("No image captured!", getApplicationContext());

            }
        });

        bt_capture = (MyButton) findViewById(R.id.bt_capture);
        bt_capture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CapturePicture();
            }
        });

        // Browse runs the same camera capture as the capture button.
        bt_browse = (ImageView) findViewById(R.id.bt_browse);
        bt_browse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                CapturePicture();
            }
        });

        // Runtime permission requests apply from Android 6.0; older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

    }

    /**
     * Returns Pictures/<filepath string> on shared storage, creating it when absent; if it cannot
     * be made it shows a toast and returns null, which generateTimeStampPhotoFileUri turns into a
     * null URI.
     */
    private File getPhotoDirectory() {
        File photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File outputDir = new File(photoDir, getString(R.string.filepath));
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                Toast.makeText(this, "Failed to create directory " + outputDir.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                outputDir = null;
            }
        }

        return outputDir;
    }


    private Uri generateTimeStampPhotoFileUri() {
        Uri photoFileUri = null;
        File outputDir = getPhotoDirectory();
        if (outputDir != null) {
            // Naming by the current millisecond count gives each capture its own file; photoFile
            // is kept so getImageOrientation can look this path up later.
            photoFile = new File(outputDir, System.currentTimeMillis() + ".jpg");
            // The authority has to match a FileProvider declared in the manifest; the content URI
            // lets the camera app write this file without a raw path.
            photoFileUri = FileProvider.getUriForFile(Add_Photo.this, "com.zenvitix.purvanchal.provider", photoFile);
        }
        if (photoFileUri == null)
            UserUtil.ShowMsg("No file created,Please try again.!",Add_Photo.this);

        return photoFileUri;
    }


    /**
     * Returns the orientation in degrees that the media store recorded for photoFile.
     */
    private int getImageOrientation() {
        final String[] imageColumns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.ORIENTATION
        };

        // Descending ID order makes the newest row win if several rows share the path.
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        int imageOrientation = 0;
        // The captured photo's own row; a photo the media store has not listed yet keeps orientation 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                MediaStore.Images.Media.DATA + "=?", new String[]{photoFile.getAbsolutePath()}, imageOrderBy);
        if (cursor.moveToFirst()) {
            imageOrientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            System.out.println("orientation===" + imageOrientation);
        }
        cursor.close();
        return imageOrientation;
    }

    private void CapturePicture() {
        // fileUri is kept in a field because onActivityResult reads the photo from this URI, not
        // from the returned intent.
        fileUri = generateTimeStampPhotoFileUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, PIC1_REQUEST);
    }


    private void saveFile(Bitmap bitmap, File destination) {
        if (destination.exists()) destination.delete();
        try (FileOutputStream out = new FileOutputStream(destination)) {
            // Quality 60 of 100 trades detail for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();

            // The upload starts only after the stream is closed, so DoFileUpload reads a complete
            // file; when offline the saved file stays and the user can press upload again.
            if (UserUtil.isInternetAvailable(getApplicationContext())) new DoFileUpload().execute();
            else Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            UserUtil.ShowMsg("Image not saved, please try again.", getApplicationContext());
        }
    }

    /**
     * filter true smooths the result, and createBitmap sizes the new bitmap to the rotated bounds,
     * so a 400x300 source turned 90 degrees comes out 300x400.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Scales to fit inside reqWidth x reqHeight keeping the aspect ratio, then rotates: a 1000x500
     * image into 250x250 scales by min(0.25, 0.5) = 0.25 to 250x125, and a 90 degree turn makes it
     * 125x250.
     */
    public static Bitmap resizeImagerotate(Bitmap b, float angle, int reqWidth, int reqHeight) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()), new RectF(0, 0, reqWidth, reqHeight), Matrix.ScaleToFit.CENTER);
        matrix.postRotate(angle);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }

    /**
     * Same aspect-preserving fit as resizeImagerotate, without rotation.
     */
    public static Bitmap resizeImage(Bitmap b, int reqWidth, int reqHeight) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()), new RectF(0, 0, reqWidth, reqHeight), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    /**
     * Set on the background thread only after a successful upload.
     */
    String returnpath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            try {
                // The app's private files directory, which needs no storage permission.
                String root = getApplicationContext().getFilesDir().toString();
                File myDir = new File(root + "/purvanchal");
                myDir.mkdirs();
                Random generator = new Random();
                int n = 10000;
                // nextInt(10000) gives 0 to 9999, so a draw of 42 yields "File1" + 42 + ".jpg" =
                // File142.jpg; two captures can draw the same number and reuse a name.
                n = generator.nextInt(n);

                uploadfilename = "File1" + n + ".jpg";
                // Same path as Uploadfile below, since myDir is root + "/purvanchal"; DoFileUpload
                // reads the file through this string.
                imagepath = root + "/purvanchal/" + uploadfilename;
                // Loads the camera's full-size output from the URI set in CapturePicture.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
                // A request code other than 1 or 2 leaves bitmap1 and Uploadfile as they were.
                if (requestCode == 1) {
                    try {
                        if (getImageOrientation() >= 0) {
                            // Branch 1 yields an image bounded by 250x250, rotated by the recorded
                            // orientation.
                            bitmap1 = resizeImagerotate(bitmap, getImageOrientation(), 250, 250);
                        } else {
                            bitmap1 = Bitmap.createScaledBitmap(bitmap, 250, 250, true);
                            bitmap.recycle();
                        }
                        Uploadfile = new File(myDir, uploadfilename);
                        // The preview shows the full-size original from the URI, not the processed
                        // bitmap.
                        imgupload.setImageURI(fileUri);
                        imgupload.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {
                        UserUtil.ShowMsg("Image not captured, please try again.", getApplicationContext());
                    }
                } else if (requestCode == 2) {
                    try {
                        if (getImageOrientation() >= 0) {
                            bitmap1 = rotateImage(bitmap, getImageOrientation());
                        } else {
                            bitmap1 = bitmap;
                            bitmap.recycle();
                        }
                        Uploadfile = new File(myDir, uploadfilename);

                        imgupload.setImageURI(fileUri);
                        imgupload.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        UserUtil.ShowMsg("Image not captured, please try again.", getApplicationContext());
                    }

                }
            } catch (Exception ex) {
                // Reached when the work before the branches fails, such as an unreadable URI; a
                // cancelled capture never gets this far because resultCode is not OK.
                UserUtil.ShowMsg("Image not captured, please try again.", getApplicationContext());
                return;
            }

        }
    }


    /**
     * Uploads the saved JPEG off the UI thread behind a progress dialog.
     */
    class DoFileUpload extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(Add_Photo.this);
            pDialog.setMessage("Wait while Uploading file...");
            pDialog.setIndeterminate(false);
            // Dismissing the dialog only hides it; nothing here cancels the task.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                FileInputStream fstrm = new FileInputStream(imagepath);
                // The FOLDER query carries foldername, and the last argument is the file name
                // given to the server.
                HttpFileUpload hfu = new HttpFileUpload("http://www.upload-host.example/jfile.php?FOLDER=" + foldername, "ftitle", "fdescription", uploadfilename);
                // On success the result is set and the activity finishes from the background
                // thread, and the caller reads the name from FILEURL; on failure only the dialog
                // closing shows that it ended.
                if (hfu.Send_Now(fstrm)) {
                    returnpath = uploadfilename;
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("FILEURL", returnpath);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once the upload has finished
            if (pDialog.isShowing()) pDialog.dismiss();
        }
    }
}
