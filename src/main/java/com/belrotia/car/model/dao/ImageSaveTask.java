/*
 * Writes one bitmap as PNG into the photo folder of the app cache on its own thread. When started
 * from ImageResponseListener the name is the MD5 of the source URL, which is where ReadImageTask
 * looks on the next load.
 */
package com.belrotia.car.model.dao;

import android.graphics.Bitmap;

import com.belrotia.car.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

/**
 *
 *  功能：保存图片到本地
 */
class ImageSaveTask implements Runnable{
    final FormDAO dao;
    private final String fileName;
    private final Bitmap bitmap;

    ImageSaveTask(FormDAO dao, String fileName, Bitmap bitmap) {
        this.dao = dao;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Logger.logError("保存图片");
        File file = new File(dao.context.getCacheDir() + "/photo/", fileName);
        // The folder has to exist before the stream can open; mkdirs' result is not checked, so a
        // failure to create it shows up as an exception when the file is opened below.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening truncates any earlier file of the same name, so a fresh download replaces a
            // cached copy that failed to decode.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Logger.logInfo("已经保存");
        } catch (Exception e) {
            e.printStackTrace();
            // a failed save leaves no file behind, so the next read fetches the image again
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            file.delete();
        }

    }
}
