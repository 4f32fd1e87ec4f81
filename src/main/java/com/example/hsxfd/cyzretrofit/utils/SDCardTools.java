package com.example.hsxfd.cyzretrofit.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder on external storage, where pictures are saved before upload.
 */
public class SDCardTools {

    private Context context;

    public SDCardTools(Context context) {
        this.context = context;
    }

    /**
     * The folder path, ending in a separator so a file name can be appended.
     */
    public String getSDPath() throws IOException {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            throw new IOException("external storage is not available");
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Writes the bitmap as a JPEG named name into the folder; a null bitmap writes nothing.
     */
    public void saveMyBitmapForUpload(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getSDPath() + name)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
