/*
 * Callback interface that reports download progress as a percentage.
 */
package photoview.view;

public interface ImageDownloadListener {
    void onUpdate(int percent);
}
