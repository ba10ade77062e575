// Small working replacement for Firebase Storage's StorageReference (a server): one object path, read from the bucket folder that FirebaseStorage names.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    /** Setting that names the bucket folder; a relative folder is taken from the working directory. */
    static final String BUCKET_DIR_PROPERTY = "snorefree.storage.dir";

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference below this one; the path may hold several names split by '/'. */
    public StorageReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        for (String name : pathString.split("/")) {
            if (!name.isEmpty()) {
                childPath.append(childPath.length() == 0 ? "" : "/").append(name);
            }
        }
        return new StorageReference(childPath.toString());
    }

    /** Starts copying the object into the file; listeners hear of it on the main thread. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(objectFile(), destinationFile);
    }

    /** The object's file Uri; fails when there is no such object. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        File file = objectFile();
        if (file.isFile()) {
            source.setResult(Uri.fromFile(file.getAbsoluteFile()));
        } else {
            source.setException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return source.getTask();
    }

    private File objectFile() {
        return new File(System.getProperty(BUCKET_DIR_PROPERTY, "stubs/storage"), path);
    }
}
