/*
 * Covers job listings and job posting. Home's job tile opens Activity_JobPosts, and a
 * qualification there opens Page_Jobs with its jobs and its call, enquiry, add and district
 * actions. Page_Add_Jobs posts a new job once both of its photos are uploaded through Add_Photo.
 * Photo capture runs without a camera: MediaStoreProvider answers media store queries with rows
 * the test adds, and ShadowCameraPicture supplies the decoded camera bitmap. addPhoto drives
 * Add_Photo from capture to upload and reads the uploaded bytes back from the fake server.
 */
package com.zenvitix.purvanchal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics give bitmaps real pixels, so the scaling, turning and BitmapFactory decoding
 * checked below yield real dimensions.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest extends AppTestBase {

    private Page_Jobs graduateJobs() throws Exception {
        session(0);
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.bt_job).performClick();
        Activity_JobPosts qualifications = follow(home, Activity_JobPosts.class);
        RecyclerView list = qualifications.findViewById(R.id.recyclerview);
        // The qualifications list and its slider load separately, and both must be ready before
        // the first row, the graduate one, is tapped.
        waitUntil(() -> rows(list) == 2 && qualifications.findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.bt_click).performClick();
        Page_Jobs jobs = follow(qualifications, Page_Jobs.class);
        // Page_Jobs loads its jobs and its three-entry district list separately, so the helper
        // waits for both.
        waitUntil(() -> rows(jobs.findViewById(R.id.recyclerview)) == 1 && jobs.districtlist.size() == 3);
        return jobs;
    }

    @Test
    public void aQualificationsJobsShowWithTheirActionsAndDistrictPicker() throws Exception {
        Page_Jobs jobs = graduateJobs();
        assertEquals("Graduate Jobs", text(jobs, R.id.txpagetitle));
        View job = row(jobs.findViewById(R.id.recyclerview), 0);
        assertEquals("Kumar Accounts", text(job, R.id.txcompnay));
        job.findViewById(R.id.bt_call).performClick();
        // A call must be confirmed first; only then is the ACTION_CALL intent started.
        confirm();
        assertEquals("tel:9000000201", started(jobs, next -> Intent.ACTION_CALL.equals(next.getAction())).getDataString());

        jobs.findViewById(R.id.bt_enquiry).performClick();
        assertEquals("Jobs,Graduate Enquiry", started(jobs, Page_Enquiry.class).getStringExtra("SUBJECT"));
        jobs.findViewById(R.id.bt_addmore).performClick();
        // The graduate qualification's id, 1, travels to the add-jobs form.
        assertEquals(1, started(jobs, Page_Add_Jobs.class).getIntExtra("QLYID", 0));

        jobs.findViewById(R.id.bt_distance).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> jobs.findViewById(R.id.norecord).getVisibility() == View.VISIBLE);
        assertEquals("Selected District: Deoria", text(jobs, R.id.bt_distance));
    }

    @Test
    public void theDetailImageOpensInTheViewerAndBackClosesIt() throws Exception {
        Page_Jobs jobs = graduateJobs();
        row(jobs.findViewById(R.id.recyclerview), 0).findViewById(R.id.imgthumb).performClick();
        Activity_details_viewer viewer = follow(jobs, Activity_details_viewer.class);
        SimpleDraweeView photo = viewer.findViewById(R.id.photo_view);
        // The viewer loads the job's detail image, not the thumbnail that was tapped.
        assertTrue(photo.getController().toString().contains("http://www.citydirectory.example/uploads/Job/acct-detail.png"));
        viewer.findViewById(R.id.bt_back).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** The media store: rows of an image's path and orientation, newest last, as the camera app and the scanner leave them. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance while the test fills the list;
         * each entry is {path, orientation}, newest last.
         */
        static final List<Object[]> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION});
            for (int i = images.size() - 1; i >= 0; i--) {
                // Ids are the list index plus one, so they start at 1.
                if (args == null || args[0].equals(images.get(i)[0])) cursor.addRow(new Object[]{i + 1, images.get(i)[1]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The camera's picture as the device decodes it, a landscape 200x100 (Robolectric's own is a square). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowCameraPicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            // Returns the same 200x100 bitmap for any uri, so every photo starts from a known
            // size.
            return Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        }
    }

    /** Takes a photo for the given photo field of the job form and uploads it; the media store lists it with the orientation, if any. */
    private Bitmap addPhoto(Page_Add_Jobs form, int field, Integer orientation) throws Exception {
        // The device's public Pictures folder lies under its external storage, as FileProvider expects.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Sets the external storage root to the Pictures folder's parent, so Pictures lies inside
        // it.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // Registers the provider under the media store authority so the app's media queries reach
        // it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        form.findViewById(field).performClick();
        Intent photoIntent = started(form, Add_Photo.class);
        Add_Photo photo = launch(Add_Photo.class, photoIntent);
        photo.findViewById(R.id.bt_upload).performClick();
        // Uploading before any capture is refused.
        assertEquals("No image captured!", ShadowToast.getTextOfLatestToast());

        photo.findViewById(R.id.bt_capture).performClick();
        Intent camera = started(photo, next -> MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()));
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's FileProvider, not from the media store.
        assertEquals("com.zenvitix.purvanchal.provider", output.getAuthority());
        if (orientation != null) {
            // The media store row is keyed by the picture's file under Pictures/purvanchal, named
            // by the uri's last segment; it is added only when an orientation is given.
            MediaStoreProvider.images.add(new Object[]{new File(pictures, "purvanchal/" + output.getLastPathSegment()).getAbsolutePath(), orientation});
        }
        // Returns the camera result without data; the picture is found through the output uri the
        // app chose.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        photo.findViewById(R.id.bt_upload).performClick();
        waitUntil(photo::isFinishing);

        Intent result = shadowOf(photo).getResultIntent();
        // Forwards Add_Photo's result to the form, which writes the returned file name into the
        // field.
        shadowOf(form).receiveResult(photoIntent, shadowOf(photo).getResultCode(), result);
        String name = result.getStringExtra("FILEURL");
        assertEquals(name, text(form, field));
        // Fetches the bytes the fake server stored in its Job folder under that name, to decode
        // and measure them.
        byte[] uploaded = server.file("Job", name);
        return BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
    }

    @Test
    @Config(shadows = ShadowCameraPicture.class)
    public void aListPhotoIsScaledAndTurnedAsStoredAndADetailPhotoKeepsItsSizeWhenUploaded() throws Exception {
        session(1);
        Page_Add_Jobs form = launch(Page_Add_Jobs.class);
        // images is static and would keep rows from earlier tests, so it is cleared before this
        // test adds its own.
        MediaStoreProvider.images.clear();
        // The newest image in the media store is another one, stored turned by 90 degrees; the detail photo is not listed yet.
        MediaStoreProvider.images.add(new Object[]{"/storage/DCIM/other.jpg", 90});
        Bitmap detail = addPhoto(form, R.id.txdpic, null);
        // The detail photo comes back at the camera's 200x100, even though the newest media store
        // row is turned by 90 degrees.
        assertEquals(200, detail.getWidth());
        assertEquals(100, detail.getHeight());

        Bitmap list = addPhoto(form, R.id.txlistpic, 90);
        // The list photo, listed with orientation 90, is turned from 200x100 to 100x200 and then
        // scaled by 1.25 to 125x250.
        assertEquals(125, list.getWidth());
        assertEquals(250, list.getHeight());
    }

    @Test
    public void aPostedJobNeedsBothPhotosAndIsThenFound() throws Exception {
        session(1);
        Intent intent = new Intent(app, Page_Add_Jobs.class);
        // QLYID 2 preselects Diploma once the spinner's two entries have loaded.
        intent.putExtra("QLYID", 2);
        Page_Add_Jobs form = launch(Page_Add_Jobs.class, intent);
        Spinner qualifications = form.findViewById(R.id.sppost);
        waitUntil(() -> qualifications.getCount() == 2);
        assertEquals("Diploma", qualifications.getSelectedItem().toString());
        type(form, R.id.txdetails, "Workshop Lane");
        type(form, R.id.txjobdesc, "Electrician");
        form.findViewById(R.id.bt_add_job).performClick();
        // With neither photo uploaded, the job is refused.
        assertEquals("Please upload file first before submitting", ShadowToast.getTextOfLatestToast());

        photoUploaded(form, R.id.txlistpic, "File11.jpg");
        form.findViewById(R.id.bt_add_job).performClick();
        // One photo is still not enough.
        assertEquals("Please upload file first before submitting", ShadowToast.getTextOfLatestToast());
        photoUploaded(form, R.id.txdpic, "File12.jpg");
        form.findViewById(R.id.bt_add_job).performClick();
        waitForToast("Job posted successfully.");
        // On success the form both toasts and closes.
        assertTrue(form.isFinishing());

        Intent search = new Intent(app, Page_Jobs.class);
        // A fresh search by the same qualification finds the job just posted.
        search.putExtra("CATDATA", new com.zenvitix.purvanchal.Models.MQualifications(2, "Diploma"));
        Page_Jobs jobs = launch(Page_Jobs.class, search);
        RecyclerView list = jobs.findViewById(R.id.recyclerview);
        waitUntil(() -> rows(list) == 1);
        assertEquals("Workshop Lane", text(row(list, 0), R.id.txaddress));
        assertEquals("Ravi Kumar", text(row(list, 0), R.id.txpersons));
    }
}
