/*
 * A Handler that forwards each message to a listener held only through a WeakReference, so pending
 * messages don't keep the listener reachable. Once the listener is collected, messages are
 * dropped.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 通过弱引用持有消息监听者
 */
public class WeakHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    /**
     * Uses Handler's no-argument constructor, so it binds to the creating thread's Looper, and
     * that thread must have one.
     */
    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null && msg != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
