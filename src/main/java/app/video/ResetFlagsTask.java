package app.video;

/**
 * Posted with a delay so the flags reset only after the next activity has had time to start.
 */
class ResetFlagsTask implements Runnable {
    final VideoFlowActivity flowActivity;

    ResetFlagsTask(VideoFlowActivity videoFlowActivity) {
        flowActivity = videoFlowActivity;
    }

    @Override
    public void run() {
        flowActivity.resetFlags();
    }
}
