/*
 * Passes the canonical path of the directory returned by c.a(), together with the context's
 * assets, to b.a and reports its boolean result. It also wraps the sorted file set from c.b() in
 * an o after dropping that set's first file. The constructor sets all three fields once, and both
 * methods share them.
 */
package com.crashlytics.android.ndk;

import android.content.Context;

import com.crashlytics.android.core.o;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.util.TreeSet;

class a implements f {
    private final Context a;
    private final d b;
    private final b c;

    a(Context context, d loader, b fileStore) {
        this.a = context;
        this.b = loader;
        this.c = fileStore;
    }

    @Override
    public boolean a() {
        boolean initializationSuccess = false;

        // Initialization is tried only when c.a() returns a directory. A null directory or an
        // IOException leaves the result false.
        File crashFileDirectory = c.a();
        if (crashFileDirectory != null) {
            try {
                String libraryFileName = crashFileDirectory.getCanonicalPath();
                initializationSuccess = b.a(libraryFileName, this.a.getAssets());
            } catch (IOException ioe) {
                Fabric.g().e("CrashlyticsNdk", "Error initializing CrashlyticsNdk", ioe);
            }
        }
        return initializationSuccess;
    }

    @Override
    public o b() {
        TreeSet<File> sortedFiles = c.b();
        // pollFirst removes the lowest element in the set's own ordering, so the o gets every file
        // but that one. An empty set is passed on unchanged, since pollFirst would have nothing to
        // remove.
        if (!sortedFiles.isEmpty()) {
            sortedFiles.pollFirst();
        }
        return new o(sortedFiles);
    }
}
