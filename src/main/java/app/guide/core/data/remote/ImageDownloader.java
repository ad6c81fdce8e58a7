/*
 * Reads one image set's URL list from the Firebase Realtime Database, blocking until the read
 * finishes. It then copies each URL's bytes into a file in the set's local folder and reports a
 * single true or false through the callback. ImageStorage supplies both the folder for a set and
 * the file name for each URL.
 */
package app.guide.core.data.remote;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.guide.core.data.remote.ImageStorage;
import com.guide.core.domain.callback.ImageCallback;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Downloads one image set: reads its URL list from the remote node images/&lt;set folder&gt; and
 * saves each image in the set's folder under the last segment of its URL. Runs on the calling
 * thread, which must not be the main thread (the workers call it from theirs).
 */
public class ImageDownloader {

    public static ImageDownloader instance;

    public final ImageStorage storage;
    public final ConnectionChecker connectionChecker;

    public ImageDownloader(ImageStorage storage) {
        this.storage = storage;
        this.connectionChecker = new ConnectionChecker(App.context);
    }

    /**
     * Reports true only when the URL list exists and every image of it was saved.
     */
    public void download(byte set, ImageCallback callback) {
        // The folder's name doubles as the remote child key under images.
        File directory = storage.directoryFor(set);
        boolean saved;
        try {
            // Tasks.await blocks the calling thread; called on the main thread, it throws
            // IllegalStateException.
            DataSnapshot snapshot = Tasks.await(FirebaseDatabase.getInstance().getReference()
                    .child("images").child(directory.getName()).get());
            // The checks run in short-circuit order: a missing node, a value that is not a list or
            // a folder that cannot be created gives false before any download starts.
            saved = snapshot.exists() && snapshot.getValue() instanceof List
                    && (directory.isDirectory() || directory.mkdirs())
                    && saveAll((List<?>) snapshot.getValue(), directory);
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted database read reports false, like any other failure.
            saved = false;
        }
        // Every path that does not throw reaches this line, so the callback runs once per call, on
        // the calling thread.
        callback.onComplete(saved);
    }

    private static boolean saveAll(List<?> urls, File directory) {
        // Stops at the first failure, and files saved before it stay on disk. For example, with
        // three URLs where the second fails, the first file stays, the third is never fetched, and
        // false is reported.
        for (Object url : urls) {
            // String.valueOf turns a non-string or null entry into text before the name is taken.
            String fileName = ImageStorage.fileNameOf(String.valueOf(url));
            // A URL with no file-name part counts as a failure rather than writing into the folder
            // itself.
            if (fileName.isEmpty() || !save(String.valueOf(url), new File(directory, fileName))) {
                return false;
            }
        }
        return true;
    }

    private static boolean save(String url, File file) {
        // try-with-resources closes both streams even when the copy fails.
        try (InputStream in = new URL(url).openStream();
             OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            // A part-way copy must not stand as the local image (AppUtils.getLocalImageUrl would
            // serve it).
            file.delete();
            return false;
        }
    }
}
