/*
 * Downloads images from URLs on a fixed pool of five threads and shows them in ImageViews on the
 * UI thread. displayImage wraps the URL, the view and an optional remove button in a PhotoToLoad
 * and submits a PhotosLoader. That loader fetches the bitmap with an Authorization header and
 * hands it to a BitmapDisplayer on the view's Activity. The displayer scales the bitmap with the
 * display metrics captured at construction and makes the view and button visible. Nothing is
 * cached, so each call downloads again, and a failed download leaves the view unchanged.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valdatix.ndia2018.ApplicationClass;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**This class is used for loading images to the requested imageview*/

public class ImageLoaderForListWithQueue {
    
    /**
     * Filled once in the constructor from the default display and later passed to
     * NetworkCheck.getImageBitmap for scaling.
     */
    DisplayMetrics metrics=new DisplayMetrics();
    ExecutorService executorService;
    
    public ImageLoaderForListWithQueue(Context context){

        // At most five downloads run at once, and further requests wait in the pool's queue.
        executorService=Executors.newFixedThreadPool(5);
        // The context must be an Activity, because any other Context makes this cast throw.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
    }

    public void displayImage(String url, ImageView imageView)  {

        queuePhoto(url, imageView);
    }
    /**
     * The remove button is only made visible once its image has actually been displayed.
     */
    public void displayImage(String url, ImageView imageView, ImageButton removeButtone)  {

        queuePhoto(url, imageView, removeButtone);
    }

    private void queuePhoto(String url, ImageView imageView)  {
        PhotoToLoad p = new PhotoToLoad(url, imageView);
        executorService.submit(new PhotosLoader(p));
    }
    private void queuePhoto(String url, ImageView imageView, ImageButton removeButton)  {
        PhotoToLoad p = new PhotoToLoad(url, imageView, removeButton);
        executorService.submit(new PhotosLoader(p));
    }
    private Bitmap getBitmap(String url)  {
        HttpURLConnection cachceConnection = null;
        InputStream inputStrm = null;
        try {
            URL imageUrl=new URL(url);
            cachceConnection =(HttpURLConnection)imageUrl.openConnection();

            // Each download gives up after 10 seconds to connect or 10 seconds of read inactivity.
            cachceConnection.setConnectTimeout(10000);
            cachceConnection.setReadTimeout(10000);
            // Every image request carries the shared ApplicationClass.BasicAuth value as its
            // Authorization header.
            cachceConnection.setRequestProperty("Authorization",  ApplicationClass.BasicAuth);
            cachceConnection.setInstanceFollowRedirects(true);
            inputStrm = cachceConnection.getInputStream();
            // decodeStream returns null for undecodable data, and any exception also returns null;
            // both cases end up skipped by BitmapDisplayer.
            Bitmap img  = BitmapFactory.decodeStream(inputStrm);
            return img;
        }
         catch (Exception e){
            return null;
        }
        finally {
            // The stream is closed before the connection is disconnected, and errors while closing
            // are ignored.
            if (inputStrm != null) {
                try {
                    inputStrm.close();
                } catch (Exception ignored) {
                }
            }
            if (cachceConnection != null) {
                cachceConnection.disconnect();
            }
        }
    }

    /**
     * Holds one request; remove stays null when the two-argument constructor is used.
     */
    private class PhotoToLoad {
        public String url;
        public ImageView imageView;
        ImageButton remove;
        
        public PhotoToLoad(String u, ImageView i) {
            url = u;
            imageView = i;
        }
        public PhotoToLoad(String u, ImageView i,ImageButton imageButton) {
            url = u;
            imageView = i;
            remove=imageButton;
        }
    }
    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;
        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            // The download runs on a pool thread, keeping network work off the UI thread.
            Bitmap bmp = getBitmap(photoToLoad.url);
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
            // The view's own context is cast to Activity so the result can be posted to its UI
            // thread, so the view must belong to an Activity.
            Activity a = (Activity) photoToLoad.imageView.getContext();
            a.runOnUiThread(bd);
        }
    }
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap bitmap, PhotoToLoad photoToLoad) {
            this.bitmap = bitmap;
            this.photoToLoad = photoToLoad;
        }

        public void run() {
            // A failed download or a missing view leaves the UI untouched, including the view's
            // visibility.
            if (bitmap == null||photoToLoad.imageView==null)
                return;
            // Scaling runs here on the UI thread, before the view is shown.
            bitmap=NetworkCheck.getImageBitmap(bitmap,metrics);
            photoToLoad.imageView.setVisibility(View.VISIBLE);
            photoToLoad.imageView.setImageBitmap(bitmap);
            if(photoToLoad.remove!=null){
                photoToLoad.remove.setVisibility(View.VISIBLE);
            }
        }
    }
}
