/*
 * Holds the current MainActivity in a static field for code that has no context of its own. It
 * also provides DownloadAdapter, a base OkDownload DownloadListener1 that subclasses complete with
 * four simple hooks. RewardAdListener passes such an adapter to DownloadTask.enqueue and reads
 * currentActivity for toasts and ad prompts.
 */
package app.core;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.melvotor.nurseryrhymes.MainActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @brief 保存MainActivity的引用
 */
public final class ActivityHolder {
    /**
     * May be null when no activity is held; RewardAdListener checks for null before each use.
     */
    public static MainActivity currentActivity;

    /**
     * Reduces the download callbacks to started, completed, failed and percent. Other overrides do
     * nothing.
     */
    public static abstract class DownloadAdapter extends DownloadListener1 {
        @Override
        public void taskStart(@NotNull DownloadTask task, @NotNull Listener1Assist.Listener1Model model) {
            onStarted();
        }

        /**
         * 下载进度变化时，换算成百分比
         *
         * @param task        下载任务
         * @param taskFileLen 已下载长度
         * @param fileSize    文件长度
         */
        @Override
        public void progress(@NotNull DownloadTask task, long taskFileLen, long fileSize) {
            // Gives the percent of bytes so far: 512 of 2048 gives 25. The product is taken in
            // long before the division, so large files don't overflow int. fileSize must be
            // positive, since 0 makes the long division throw ArithmeticException.
            int percent = (int) (taskFileLen * 100 / fileSize);
            onPercentChanged(percent);
        }

        @Override
        public void retry(@NotNull DownloadTask task, @NotNull ResumeFailedCause cause) {
        }

        @Override
        public void connected(@NotNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

        }

        /**
         * 任务结束时
         *
         * @param task    下载任务
         * @param runtime 任务结束的原因
         * @param e       结束的错误信息{@code e}
         * @param model   下载任务的状态
         */
        @Override
        public void taskEnd(@NotNull DownloadTask task, @NotNull EndCause runtime,
                            @Nullable Exception e, @NotNull Listener1Assist.Listener1Model model) {
            // Every end cause other than COMPLETED, such as a cancel or an error, is reported as
            // onFailed, and the exception e is not passed on.
            if (runtime == EndCause.COMPLETED) {
                onCompleted();
            } else {
                onFailed();
            }
        }

        /**
         * Each hook is called only from the matching DownloadListener1 callback above: taskStart,
         * taskEnd or progress.
         */
        public abstract void onCompleted();

        public abstract void onFailed();

        public abstract void onPercentChanged(int percent);

        public abstract void onStarted();
    }
}
