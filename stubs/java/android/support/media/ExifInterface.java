// Stand-in for the support library's ExifInterface, which Picasso 2.71828 reads when it loads a file: image
// and which is not on Maven Central; it hands on to the platform's android.media.ExifInterface.
package android.support.media;

import java.io.IOException;

/** The two members Picasso calls, backed by the platform class. */
public class ExifInterface {

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
