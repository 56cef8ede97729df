// Stand-in for the Aria downloader core (com.arialyy.aria.core.download): runs the downloads with
// OkHttp on background threads (a URL already downloading is not started twice), writes to
// "<path>.download" and renames it to the path when complete, and sends start / running / complete /
// fail events on the main thread to every registered listener, through its proxy class.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps one shared queue. start records a task and an entity per URL, a pool of three daemon
 * threads fetches each URL, and dispatch posts each event to the main thread, building a fresh
 * proxy for every live registration.
 */
final class DownloadQueue {

    private static final String TAG = "Aria";
    private static final DownloadQueue INSTANCE = new DownloadQueue();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "aria-download");
            t.setDaemon(true);
            return t;
        }
    });
    /** Registered listener objects (held weakly) and their proxy classes. */
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<String, DownloadTask> running = new HashMap<>();
    /**
     * Entities live only in this in-memory map, so they are lost when the process ends, unlike
     * Aria, which stores download records in its database and finds them again after a restart.
     */
    private final Map<String, DownloadEntity> entities = new HashMap<>();

    static DownloadQueue get() {
        return INSTANCE;
    }

    private static final class Registration {
        final WeakReference<Object> target;
        final Class<?> proxyClass;

        Registration(Object target, Class<?> proxyClass) {
            this.target = new WeakReference<>(target);
            this.proxyClass = proxyClass;
        }
    }

    private interface Event {
        void send(AbsSchedulerListener<DownloadTask, ?> listener);
    }

    synchronized void register(Object obj) {
        if (obj == null) {
            return;
        }
        for (Registration r : registrations) {
            if (r.target.get() == obj) {
                return;
            }
        }
        String proxyName = obj.getClass().getName() + "$$DownloadListenerProxy";
        try {
            Class<?> proxyClass = Class.forName(proxyName, true, obj.getClass().getClassLoader());
            registrations.add(new Registration(obj, proxyClass));
        } catch (ClassNotFoundException e) {
            Log.w(TAG, obj.getClass().getName() + " gets no download events: " + proxyName + " not found");
        }
    }

    synchronized void unregister(Object obj) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().target.get() == obj) {
                it.remove();
            }
        }
    }

    synchronized DownloadEntity entity(String url) {
        return entities.get(url);
    }

    void start(final String url, final String filePath) {
        final DownloadTask task = new DownloadTask(url, filePath);
        synchronized (this) {
            if (url == null || running.containsKey(url)) {
                return;
            }
            running.put(url, task);
            entities.put(url, new DownloadEntity());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        });
    }

    /**
     * Each download requests the whole body from byte zero and writes a fresh temp file, so
     * nothing resumes a partial file. Aria, by contrast, continues an interrupted download from
     * the bytes already written.
     */
    private void download(final DownloadTask task) {
        File target = task.getDownloadPath() == null ? null : new File(task.getDownloadPath());
        File temp = target == null ? null : new File(target.getPath() + ".download");
        Response response = null;
        try {
            if (target == null) {
                throw new IOException("no file path set for " + task.getKey());
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            response = client.newCall(new Request.Builder().url(task.getKey()).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + task.getKey());
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response for " + task.getKey());
            }
            task.setFileSize(body.contentLength());
            dispatch(task, new Event() {
                @Override
                public void send(AbsSchedulerListener<DownloadTask, ?> listener) {
                    listener.onTaskStart(task);
                }
            });
            copy(task, body.byteStream(), temp);
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            task.setFileSize(task.getCurrentProgress());
            entity(task.getKey()).setComplete(true);
            finish(task);
            dispatch(task, new Event() {
                @Override
                public void send(AbsSchedulerListener<DownloadTask, ?> listener) {
                    listener.onTaskComplete(task);
                }
            });
        } catch (final Exception e) {
            Log.w(TAG, "download failed: " + task.getKey(), e);
            if (temp != null) {
                temp.delete();
            }
            finish(task);
            dispatch(task, new Event() {
                @Override
                public void send(AbsSchedulerListener<DownloadTask, ?> listener) {
                    listener.onTaskFail(task, e);
                }
            });
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** Writes the body to file, sending a running event at each new percent (or each second). */
    private void copy(final DownloadTask task, InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long written = 0;
            int lastPercent = 0;
            long lastSent = System.currentTimeMillis();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                task.setCurrentProgress(written);
                int percent = task.getPercent();
                long now = System.currentTimeMillis();
                if (percent != lastPercent || now - lastSent >= 1000) {
                    lastPercent = percent;
                    lastSent = now;
                    dispatch(task, new Event() {
                        @Override
                        public void send(AbsSchedulerListener<DownloadTask, ?> listener) {
                            listener.onTaskRunning(task);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    private synchronized void finish(DownloadTask task) {
        running.remove(task.getKey());
    }

    private void dispatch(DownloadTask task, final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Registration r : liveRegistrations()) {
                    Object target = r.target.get();
                    if (target == null) {
                        continue;
                    }
                    AbsSchedulerListener<DownloadTask, ?> proxy = newProxy(r.proxyClass);
                    proxy.setListener(target);
                    event.send(proxy);
                }
            }
        });
    }

    private synchronized List<Registration> liveRegistrations() {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            if (it.next().target.get() == null) {
                it.remove();
            }
        }
        return new ArrayList<>(registrations);
    }

    @SuppressWarnings("unchecked")
    private static AbsSchedulerListener<DownloadTask, ?> newProxy(Class<?> proxyClass) {
        try {
            java.lang.reflect.Constructor<?> ctor = proxyClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return (AbsSchedulerListener<DownloadTask, ?>) ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + proxyClass.getName(), e);
        }
    }
}
