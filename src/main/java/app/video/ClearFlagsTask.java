/*
 * Runnable that calls clearFlags on its activity; selectImage posts it 500 ms after starting image
 * selection.
 */
package app.video;

class ClearFlagsTask implements Runnable {
    final VideoFlowActivity flowActivity;

    ClearFlagsTask(VideoFlowActivity videoFlowActivity) {
        flowActivity = videoFlowActivity;
    }

    @Override
    public void run() {
        flowActivity.clearFlags();
    }
}
