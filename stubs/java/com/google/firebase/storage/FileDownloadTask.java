// Small working replacement for Firebase Storage's FileDownloadTask (a server): copies a bucket file into a local file on the main thread, reporting progress, then success or failure.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The copy starts on the main thread after the caller's listeners are added, in chunks, each
 * followed by the progress listeners. Listeners added after the end hear the outcome at once.
 */
public class FileDownloadTask {
    private static final int CHUNK_SIZE = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private boolean finished;
    private TaskSnapshot result;
    private Exception failure;

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    FileDownloadTask(final File source, final File destination) {
        // The copy itself runs on the main thread and blocks it for the whole file, whereas
        // Firebase downloads on its own threads and only calls the listeners on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                copy(source, destination);
            }
        });
    }

    /**
     * Unlike Firebase's FileDownloadTask, this class is not a Task, so it has no completion
     * listeners, cancel or pause.
     */
    public FileDownloadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (!finished) {
            successListeners.add(listener);
        } else if (failure == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(final OnFailureListener listener) {
        if (!finished) {
            failureListeners.add(listener);
        } else if (failure != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(failure);
                }
            });
        }
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    private void copy(File source, File destination) {
        if (!source.isFile()) {
            // A missing object fails with FileNotFoundException here, where Firebase gives a
            // StorageException with ERROR_OBJECT_NOT_FOUND.
            fail(new FileNotFoundException("Object does not exist: " + source.getPath()));
            return;
        }
        long total = source.length();
        long transferred = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[CHUNK_SIZE];
            for (int count = in.read(buffer); count > 0; count = in.read(buffer)) {
                out.write(buffer, 0, count);
                transferred += count;
                TaskSnapshot progress = new TaskSnapshot(transferred, total);
                for (OnProgressListener<? super TaskSnapshot> listener : new ArrayList<>(progressListeners)) {
                    listener.onProgress(progress);
                }
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        finished = true;
        result = new TaskSnapshot(transferred, total);
        for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
            listener.onSuccess(result);
        }
    }

    private void fail(Exception e) {
        finished = true;
        failure = e;
        for (OnFailureListener listener : failureListeners) {
            listener.onFailure(e);
        }
    }
}
