package unnamed

/**
 * 连接父 job 与子 job：子 job 取消时交给父 job 处理，父 job 触发回调时通知子 job。
 */
class ChildContinuation(@JvmField val childJob: ChildJob) : JobCancellingNode(), ChildHandle {
    override val parent: Job
        get() = job

    /**
     * The parent's result tells the child whether the parent handles this cancellation.
     */
    override fun childCancelled(cause: Throwable): Boolean = job.onChildCancelled(cause)

    override fun invoke(cause: Throwable?) {
        // Passes the parent job to the child as the cancellation source.
        childJob.parentCancelled(job)
    }
}
