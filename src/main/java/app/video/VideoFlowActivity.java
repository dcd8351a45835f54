/*
 * Base activity that drives the app's screen flow: image selection, video creation, playback,
 * saving and the audio list. Each start method records a FlowState, stores the data the next
 * screen needs (image paths or a video path) in fields, then opens that screen. resumeFlow replays
 * the action for the current state; it runs from onCreate, where the state starts as NONE, so by
 * itself it opens nothing. The selectingImage and ready flags are changed when a step starts and
 * set back to false and true by ResetFlagsTask or ClearFlagsTask 500 ms later. Several methods
 * cast this to VideoCreatingActivity and assume that subclass.
 */
package app.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import config.AppConfig;

import com.dalnenex.magicvideostatus.AppContent.dashboard.DownloadedVideoActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.SaveVideoActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.SelectImageActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoCreatingActivity;
import com.dalnenex.magicvideostatus.AppContent.dashboard.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;

public class VideoFlowActivity extends AppCompatActivity {
    /**
     * onStop clears only this handler's queue; the delayed flag tasks are posted on separate new
     * Handler instances.
     */
    Handler handler = new Handler();
    public AppConfig settings;
    /**
     * Handed to AppConfig.imagePaths by reference, so the creating screen reads this same list
     * object.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    public boolean selectingImage = false;
    public boolean ready = true;
    public boolean selectOne = false;
    String videoPath;
    FlowState state = FlowState.NONE;

    public enum FlowState {
        CREATE_VIDEO,VIDEO_PLAYER, SAVED_VIDEO, MUSIC_LIST, NONE, SELECT_IMAGE, SELECT_SINGLE_IMAGE
    }


    @SuppressLint("WrongConstant")
    public void shareVideo(String filePath) {
        // The authority must match a FileProvider declared as the package name plus ".provider";
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        Uri videoURI = FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", new File(filePath));
        Intent intent = new Intent();

        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", videoURI);
        intent.setType("video/*");
        // NEW_TASK is set with setFlags, which replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "share an Video");
        intent.putExtra(Intent.EXTRA_TEXT, AppConstants.shareText+" "+AppConstants.emptyText);
        startActivity(Intent.createChooser(intent, "Share File Using!"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppConfig.getInstance(this);

        resumeFlow();
    }

    @Override public void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);
    }

    public void clearCache(){

        //CleanCache
        String cacheDir = StorageUtils.getCacheDirPath(this);
        File tempFiles = new File(cacheDir);
        if(tempFiles.exists()){
            // Deletes only direct children of the cache folder; delete returns false for a
            // non-empty subdirectory, and that result is only logged.
            for(File temp: tempFiles.listFiles()){
                boolean status = temp.delete();
                Log.d("Deleted",""+status);
            }
        }
    }

    public void resetFlags() {
        selectingImage = false;
        ready = true;
    }

    public void clearFlags(){
        selectingImage = false;
        ready = true;
    }

    public void openVideoCreating(){
        Intent intent = new Intent(this, VideoCreatingActivity.class);
        // Set before startActivity so the new screen finds the paths in the static field.
        AppConfig.imagePaths = selectedImagePaths;
        startActivity(intent);
       new Handler().postDelayed(new ResetFlagsTask(this), 500);

    }

    public void selectImage(){
        // Single-image mode opens no new screen: it calls openSelectImage only when this is a
        // VideoCreatingActivity and otherwise does nothing beyond clearing the flag.
        if(selectOne){
            selectingImage = false;
            if(this instanceof VideoCreatingActivity)
                ((VideoCreatingActivity) this).openSelectImage();
        }
        else{
            Intent intent = new Intent(this, SelectImageActivity.class);
            intent.putExtra(AppConstants.selectingOneImageKey,selectOne);
            startActivity(intent);
            new Handler().postDelayed(new ClearFlagsTask(this), 500);
        }
    }

    public void openMusicList(){
        // Must run only on a VideoCreatingActivity; the unguarded cast below throws
        // ClassCastException on any other subclass.
        state = FlowState.MUSIC_LIST;
        ((VideoCreatingActivity) this).openAudioList();
    }

    public void resumeFlow(){
        // NONE and SELECT_SINGLE_IMAGE have no case, so those states fall through and nothing
        // opens.
        switch (state){
            case CREATE_VIDEO:
                openVideoCreating();
                break;
            case VIDEO_PLAYER:
                playVideo();
                break;
            case SAVED_VIDEO:
                openSaveVideo();
                break;
            case SELECT_IMAGE:
                selectImage();
                break;
            case MUSIC_LIST:
                if(this instanceof VideoCreatingActivity)
                    ((VideoCreatingActivity) this).openAudioList();
                break;
        }
    }

    public void playVideo(){
        Intent playerIntent = new Intent(this, VideoPlayActivity.class);
        // videoPath is set only by openSavedVideo here; without that call the extra is null.
        playerIntent.putExtra(AppConstants.savedFilePathKey,videoPath);
        // Only DownloadedVideoActivity waits for a result, under its editRequestCode; other
        // screens start the player without expecting a result.
        if (this instanceof DownloadedVideoActivity)
            startActivityForResult(playerIntent, DownloadedVideoActivity.editRequestCode);
        else
            startActivity(playerIntent);
    }

    public void openSaveVideo(){
        if(this instanceof VideoCreatingActivity)
            ((VideoCreatingActivity) this).creatingVideo= false;
        Intent savedVideoIntent = new Intent(this, SaveVideoActivity.class);
        savedVideoIntent.putExtra(AppConstants.savedFilePathKey, videoPath);
        startActivity(savedVideoIntent);
    }

    public void startVideoCreation(ArrayList<String> imagePaths){
        state = FlowState.CREATE_VIDEO;
        selectedImagePaths = imagePaths;
        // ready stays false until ResetFlagsTask runs, 500 ms after openVideoCreating starts the
        // screen.
        ready = false;
        openVideoCreating();
    }

    public void startSelectImage(boolean selectOne){
        // The flags are set before selectImage because it reads selectOne to choose between its
        // two branches.
        this.selectingImage = true;
        this.selectOne = selectOne;
        state = FlowState.SELECT_IMAGE;
        selectImage();
    }

    public void openSavedVideo(String videoPath){
        this.videoPath = videoPath;
        state = FlowState.SAVED_VIDEO;
        openSaveVideo();
    }


}
