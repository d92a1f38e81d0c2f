/*
 * Looks for a front-facing camera, opens it with the given SurfaceView as its preview display and
 * takes one still. The picture callback saves the JPEG bytes, records the row and then stops and
 * releases the camera. Without a front camera only a log line is written. Failures in opening,
 * taking or saving are printed and never thrown to the caller.
 */
package com.cytenia.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a picture with the front camera when a lock screen sees a wrong entry. The picture goes
 * into the hidden folder that HackAttemptActivity lists and deletes, and a Hack row with its time
 * and the locked app's package goes into MediaDB.
 */
public class CameraFuncation {
    Context context;
    SurfaceView surfaceView;

    public CameraFuncation(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void tackPicture(final String packageName) {
        int frontId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stops at the first front-facing camera. For example, with a back camera at 0 and a front
        // one at 1, frontId becomes 1.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        if (frontId == -1) {
            Log.e("CameraFuncation", "no front camera");
            return;
        }
        Camera camera = null;
        try {
            camera = Camera.open(frontId);
            // The surface's holder must be usable by now, since the preview renders into it.
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Camera.takePicture needs a running preview, so this must come before the capture.
            camera.startPreview();
            // A final copy that the anonymous callback can capture; the callback releases the
            // camera once the picture is saved.
            final Camera opened = camera;
            // Only the JPEG callback is given, so data arrives as compressed JPEG bytes.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    savePicture(data, packageName);
                    opened.stopPreview();
                    opened.release();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If open or preview fails, the camera is released here, because the callback that
            // would release it never runs.
            if (camera != null) {
                camera.release();
            }
        }
    }

    private void savePicture(byte[] data, String packageName) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/.PixnArt12/.hackImages/");
            dir.mkdirs();
            // Named by the current milliseconds, for example 1700000000000.jpg.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            // Day-month-year with a 12-hour clock and an AM/PM marker, in the default locale.
            String time = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.getDefault()).format(new Date());
            MediaDB db = new MediaDB(context);
            db.open();
            // The absolute path is stored so the file can be found again from the row.
            db.addHack(new Hack(file.getAbsolutePath(), time, packageName));
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
