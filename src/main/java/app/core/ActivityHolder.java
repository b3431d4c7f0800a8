package app.core;

import com.melvotor.nurseryrhymes.MainActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @brief 保存MainActivity的引用
 */
public final class ActivityHolder {
    /**
     * May be null. RewardAdListener checks it before use.
     */
    public static MainActivity currentActivity;

    /**
     * Reduces the download callbacks to completed, failed and percent. The other overrides do
     * nothing.
     */
    public static abstract class DownloadAdapter extends d.i.a.a.i.a_2 {
        /**
         * 下载进度变化时，换算成百分比
         *
         * @param task        下载任务
         * @param taskFileLen 已下载长度
         * @param fileSize    文件长度
         */
        @Override
        public void a(@NotNull d.i.a.b_2 task, long taskFileLen, long fileSize) {
            // Multiplies before dividing so integer math keeps precision: 512 of 2048 bytes gives
            // 25.
            int percent = (int) (taskFileLen * 100 / fileSize);
            onPercentChanged(percent);
        }

        @Override
        public void a(@NotNull d.i.a.b_2 task, @NotNull d.i.a.a.b.b_2 cause) {
        }

        @Override
        public void a(@NotNull d.i.a.b_2 task, int cacheBufferSize, long currentOffset, long saveBufferSize) {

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
        public void a(@NotNull d.i.a.b_2 task, @NotNull d.i.a.a.b.a_2 runtime,
                      @Nullable Exception e, @NotNull d.i.a.a.i.a.a_2.b_2 model) {
            // Any end reason other than COMPLETED is reported as a failure.
            if (runtime == d.i.a.a.b.a_2.COMPLETED) {
                onCompleted();
            } else {
                onFailed();
            }
        }

        public abstract void onCompleted();

        public abstract void onFailed();

        public abstract void onPercentChanged(int percent);

        public abstract void onStarted();
    }
}
