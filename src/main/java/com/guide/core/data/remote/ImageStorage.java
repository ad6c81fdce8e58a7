/*
 * Maps image-set numbers to folders under a root path and prepares those folders for fresh
 * downloads. Non-sight sets are emptied before saving with prepareDirectory. The seven sight sets
 * share one call, prepareSightDirectories, which only creates folders. fileNameOf gives the name
 * an image's local copy uses, so the code that saves an image and the code that reads it agree on
 * one name.
 */
package com.guide.core.data.remote;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The folders of the downloaded images under rootPath, one per image set: 0 guidebooks,
 * 1 eat_sleep, 2 food, 3 to 9 the sight folders.
 */
public class ImageStorage {

    /**
     * A public static field that this class never assigns; it stays null until some caller sets
     * it.
     */
    public static ImageStorage instance;

    /** Folder names by image set. */
    private static final String[] DIRECTORIES = {"guidebooks", "eat_sleep", "food", "sight_buy",
            "sight_fun", "sight_see_building", "sight_see_entertainment", "sight_see_monument",
            "sight_see_other", "sight_see_outdoors"};

    /** The number of image sets. */
    public static final int SET_COUNT = DIRECTORIES.length;

    public final String rootPath;

    public ImageStorage(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The byte is used directly as an array index, so values outside 0 to 9 throw
     * ArrayIndexOutOfBoundsException; for example, 2 gives the "food" folder under rootPath.
     */
    public File directoryFor(byte set) {
        return new File(rootPath, DIRECTORIES[set]);
    }

    /**
     * Creates the folder if needed and deletes the files in it.
     *
     * @return true when the folder exists and is empty
     */
    public boolean prepareDirectory(File directory) {
        // mkdirs runs only when the path is not already a folder; if a plain file sits at that
        // path, mkdirs fails and the method returns false.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the folder cannot be read, which counts as not prepared.
        if (files == null) {
            return false;
        }
        boolean emptied = true;
        for (File file : files) {
            // The &= keeps deleting after a failure, so every file is tried; a subfolder that
            // still holds files fails to delete and makes the result false.
            emptied &= file.delete();
        }
        return emptied;
    }

    /**
     * Creates the sight folders (sets 3 to 9) that are missing. It keeps their files: the seven
     * sight workers run side by side and each calls this, so emptying here would delete the
     * images another sight worker has just saved.
     *
     * @return true when all seven folders exist
     */
    public boolean prepareSightDirectories() {
        // Runs over sets 3 through 9, the last index being SET_COUNT minus 1; the first folder
        // that cannot be created stops the loop with false.
        for (byte set = 3; set < SET_COUNT; set++) {
            File directory = directoryFor(set);
            if (!directory.isDirectory() && !directory.mkdirs()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return the last path segment of an image URL (the name its local copy is saved under), or
     * "" for a malformed URL
     */
    public static String fileNameOf(String url) {
        try {
            String path = new URL(url).getPath();
            // getPath leaves out any query string, and the name is whatever follows the last
            // slash: a path of "/img/a.jpg" gives "a.jpg", while a path ending in "/" gives "".
            return path.substring(path.lastIndexOf('/') + 1);
        } catch (MalformedURLException e) {
            return "";
        }
    }
}
