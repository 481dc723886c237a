/*
 * Base for background requests that share one page counter and one result slot. execute sets the
 * page to 1 on refresh or one past the last page otherwise, clears the old result and calls
 * onPreExecute on the caller's thread. It then starts a new thread per call for doInbackground and
 * posts onPostExecute back to the main thread. The listener reads getData inside onPostExecute.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.dravator.temp.data.TempHttpParams;

/**
 * Runs doInbackground() on a background thread between the listener's two callbacks on the main
 * thread; what doInbackground() passes to update() is what getData() then returns.
 */
public abstract class BaseAction {

    public interface TaskListener {
        public void onPreExecute();

        public void onPostExecute();
    }

    protected Context context;
    private TaskListener taskListener;
    private Object data;
    private int currentPage;
    /**
     * Bound to the main looper so that onPostExecute runs on the UI thread whichever thread called
     * execute.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseAction(Context context) {
        this.context = context;
    }

    protected abstract void doInbackground();

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }

    public void execute(boolean isRefresh) {
        // A refresh restarts at page 1, and successive non-refresh calls go on to 2, 3 and so on.
        currentPage = isRefresh ? 1 : currentPage + 1;
        if (taskListener != null) {
            taskListener.onPreExecute();
        }
        // Cleared before the thread starts, so a run that never calls update leaves getData() null
        // rather than the previous result.
        data = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInbackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (taskListener != null) {
                            taskListener.onPostExecute();
                        }
                    }
                });
            }
        }).start();
    }

    protected void update(Object result) {
        data = result;
    }

    public Object getData() {
        return data;
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    /**
     * True when a page came back full. If the page size were 20, loading 20 items means another
     * page may exist and 19 means the last one was reached. PAGE_SIZE must parse as an int.
     */
    public boolean hasNextPage(int loadedCount) {
        return loadedCount >= Integer.parseInt(TempHttpParams.PAGE_SIZE);
    }
}
