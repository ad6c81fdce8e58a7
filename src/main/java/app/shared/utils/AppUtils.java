/*
 * Static helpers that read package data through App.context, turn place lists and "lat,lng" text
 * into map types, find a downloaded copy of an image, and read the screen size. None of them keeps
 * state; App.context must be set before the package methods run, and getLocalImageUrl also needs
 * App.instance.
 */
package app.shared.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.LatLng;
import com.guide.core.data.remote.ImageStorage;
import com.rennoria.eurovision_2017kievcityguide.App;

import java.io.File;
import java.util.ArrayList;

import app.guide.core.data.model.Place;

/**
 * The app's small helpers.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * @return whether the app with this package name is installed
     */
    public static boolean isAppInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, so
        // reaching the next line means it is; flags 0 asks for no extra data.
        try {
            App.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @return this app's package name
     */
    public static String getPackageName() {
        return App.context.getPackageName();
    }

    /**
     * @return this app's version name, "" if it cannot be read
     */
    public static String getVersionName() {
        try {
            return App.context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return the places as a list of map points
     */
    public static ArrayList<Place> toPlaces(ArrayList<? extends Place> places) {
        // A new list widened to Place; later changes to the argument list do not reach it.
        return new ArrayList<Place>(places);
    }

    /**
     * @param coordinates "lat,lng"
     */
    public static LatLng parseLatLng(String coordinates) {
        // Example: "50.45,30.52" splits into "50.45" and "30.52", each trimmed and parsed. Text
        // with no comma throws ArrayIndexOutOfBoundsException, a non-number throws
        // NumberFormatException, and anything after a second comma is ignored.
        String[] parts = coordinates.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * @return the "file:" URI of the downloaded copy of the image (a file named as the URL's last
     * path segment in one of the image set folders), or the URL itself when there is none
     */
    public static String getLocalImageUrl(String url) {
        // A null or empty URL, or one whose file name comes out empty, is returned unchanged
        // because no file could match it.
        if (url == null || url.isEmpty()) {
            return url;
        }
        String fileName = ImageStorage.fileNameOf(url);
        if (fileName.isEmpty()) {
            return url;
        }
        ImageStorage storage = new ImageStorage(App.instance.getImagesPath());
        // Folders are tried from set 0 upward and the first regular file wins; isFile skips a
        // directory with that name.
        for (byte set = 0; set < ImageStorage.SET_COUNT; set++) {
            File file = new File(storage.directoryFor(set), fileName);
            if (file.isFile()) {
                return Uri.fromFile(file).toString();
            }
        }
        return url;
    }

    /**
     * @return the screen size in pixels, {width, height}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
