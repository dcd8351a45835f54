/*
 * Receives callbacks from an FFmpeg run for VideoCreatingActivity and mirrors them in that
 * activity's fields and UI. Each progress line is searched for the elapsed output time, which
 * becomes a percentage on progressView. onSuccess sets encodingDone and dismisses the dialog, and
 * onFinish opens cacheVideoPath only when that flag is set. A failure only logs the message and
 * dismisses progressDialog.
 */
package com.dalnenex.magicvideostatus.AppContent.dashboard;

import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.util.Calendar;
import java.util.Scanner;
import java.util.regex.Pattern;

class FfmpegListener extends ExecuteBinaryResponseHandler {
    final VideoCreatingActivity activity;

    FfmpegListener(VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Log.d("Finish", "Video finished");

        if (activity.encodingDone)
            activity.openSavedVideo(activity.cacheVideoPath);

    }

    @Override
    public void onFailure(String s) {
        Log.e(" FFMPEG Failed :", s);
        activity.progressDialog.dismiss();

    }

    @Override
    public void onProgress(String s) {
        Log.e(" FFMPEG onProgress :", s);

        Scanner sc = new Scanner(s);
        // The lookbehind keeps only the text after "time=", so a line holding "time=00:01:30.50"
        // yields "00:01:30.50"; lines without it yield null and are skipped.
        String match = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);

        if (match != null) {
            String[] timeParts = match.split(":");
            if (activity.requiredDuration != 0) {
                // Elapsed seconds over requiredDuration: 0*3600 + 1*60 + 30.5 = 90.5, and with a
                // requiredDuration of 180 that gives 0.503, shown as 50.3 after the scaling below.
                float percent = (float) (Integer.parseInt(timeParts[0]) * 3600 +
                        Integer.parseInt(timeParts[1]) * 60 +
                        Float.parseFloat(timeParts[2])) / activity.requiredDuration;
                percent *= 100;
                // Clamp, so progressView never gets more than 100 when the reported time runs past
                // requiredDuration.
                percent = percent > 100 ? 100 : percent;

                activity.progressView.setValue(percent);
                Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + percent);

            }


        }
    }

    @Override
    public void onSuccess(String s) {

        Log.d("Success", "Video completed");
        activity.encodingDone = true;
        activity.dismissProgressDialog();


        String startTime = Calendar.getInstance().getTime().toString();
        Log.d("END-TIME", startTime);
    }

    @Override
    public void onStart() {
        Log.e(" FFMPEG onStart :", "data");

        String startTime = Calendar.getInstance().getTime().toString();
        Log.d("START-TIME", startTime);
    }
}
