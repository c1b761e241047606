package unnamed

import app.fenvezo.streamingservicesetup.StreamingServiceSetupActivity
import kotlin.jvm.internal.Lambda

public class StreamingSetupCallback public constructor(
  @JvmField public val activity: StreamingServiceSetupActivity
) : Lambda<Unit>(1),
    Function1<Int, Unit> {
  /**
   * The Int argument is ignored. Every call marks the connection failed.
   */
  public override fun invoke(value: Int) {
    activity.setConnectionFailed(true)
  }
}
