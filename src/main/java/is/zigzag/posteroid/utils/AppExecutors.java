/*
 * Holds the four executors the app shares: disk I/O, text work, filter work and the main thread.
 * The no-argument constructor builds the defaults, and callers fetch an executor through its
 * accessor to hand off a task, then post results back through mainThread(). The filter executor
 * differs from the others because it drops queued work that has not started whenever a new task
 * arrives.
 */
package is.zigzag.posteroid.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Global executor pools for the whole application.
 */
public class AppExecutors {

  private final Executor diskIO;
  private final Executor textWorker;
  private final Executor filterWorker;

  private final Executor mainThread;

  /**
   * Lets a caller supply any Executor for each role, for example one that runs tasks directly on
   * the calling thread.
   */
  public AppExecutors(Executor diskIO, Executor textWorker, Executor filterWorker,
                      Executor mainThread) {
    this.diskIO = diskIO;
    this.mainThread = mainThread;
    this.textWorker = textWorker;
    this.filterWorker = filterWorker;
  }

  public AppExecutors() {
    // diskIO and textWorker each get their own single background thread, so tasks on each run one
    // at a time in submission order.
    this(Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor(),
        new SingleRunnableExecutor("FilterThread"), new MainThreadExecutor());
  }

  public Executor diskIO() {
    return diskIO;
  }

  public Executor mainThread() {
    return mainThread;
  }

  public Executor textWorker() {
    return textWorker;
  }

  public Executor filterWorker() {
    return filterWorker;
  }

  /**
   * execute returns at once, and the command runs later on the main Looper, after whatever is
   * already queued there.
   */
  private static class MainThreadExecutor implements Executor {

    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
      mainThreadHandler.post(command); // posting to UI Thread
    }
  }

  /**
   * Backed by one HandlerThread that is started in the constructor and never quit, so it lives as
   * long as the executor.
   */
  private static class SingleRunnableExecutor implements Executor {
    private Handler mHandler = null;
    private HandlerThread mHandlerThread = null;

    public SingleRunnableExecutor(String threadName) {
      mHandlerThread = new HandlerThread(threadName);
      mHandlerThread.start();
      // getLooper blocks until the started thread has prepared its Looper, which is why start()
      // must come first.
      mHandler = new Handler(mHandlerThread.getLooper());
    }

    @Override
    public void execute(Runnable command) {
      // Drops any pending runnable so only the latest one runs.
      mHandler.removeCallbacksAndMessages(null);
      // A command that is already running is not interrupted. If A is running and B and C are
      // posted quickly, posting C removes B, so only A and then C run.
      mHandler.post(command);
    }
  }
}
