/*
 * Daemon loop that asks the connect manager's chat manager whether the client is connected, calls
 * startConnect when it is not, and sleeps for a growing interval between checks.
 */
package com.alnevio.online.extendlib.correspondence;

/**
 * 重新连接线程
 */
public class ReconnectionThread extends Thread {
    private final ConnectManager connectManager;
    private int waiting;
    private boolean isRuning = true;

    /**
     * 构造
     *
     * @param connectManager 连接管理器
     */
    ReconnectionThread(ConnectManager connectManager) {
        this.connectManager = connectManager;
        waiting = 0;
        setDaemon(true);
    }

    /**
     * 等待时间
     */
    private int waiting() {
        // The sleep grows with the pass count and is never reset here: passes 0–7 wait 10 s, 8–13
        // wait 60 s, 14–20 wait 300 s, and later passes wait 600 s, so the ninth pass (count 8)
        // waits one minute.
        return waiting > 20 ? 600 : waiting > 13 ? 300 : waiting > 7 ? 60 : 10;
    }

    public boolean isRuning() {
        return isRuning;
    }

    @Override
    public void run() {
        try {
            // The loop stops once setRuning(false) is called, the thread is interrupted, or no
            // chat manager is returned; an interrupt during sleep throws and leaves through the
            // catch.
            while (!isInterrupted() && isRuning && connectManager.getChatManager() != null) {
                if (!connectManager.getChatManager().checkClientConnect()) {
                    connectManager.startConnect();
                }
                sleep(waiting() * 1000L);
                waiting++;
            }
        } catch (Exception ex) {

        }
    }

    public void setRuning(boolean isRuning) {
        this.isRuning = isRuning;
    }
}
