package unnamed

import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity

class StreamingSetupCallback2(
    val activity: StreamingServiceSetupActivity,
) : Function1<Int, Unit> {
    /**
     * The Int argument is ignored, and any call marks the connection failed.
     */
    override fun invoke(value: Int) {
        activity.setConnectionFailed(true)
    }
}
