// Stands in for Firebase Installations (not served): an id made once and kept in a file under the temporary folder.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseInstallations {
    private static FirebaseInstallations instance;
    private final File store = new File(System.getProperty("java.io.tmpdir"), "firebase-installation-id");
    private String id;

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<String> getId() {
        // The task has already completed when it is returned.
        return Tasks.forResult(storedId());
    }

    synchronized String storedId() {
        if (id == null) {
            try {
                if (store.exists()) {
                    id = new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8).trim();
                }
                if (id == null || id.isEmpty()) {
                    // Makes a 32-character hex id in this stub, unlike Firebase's 22-character
                    // installation id; the file keeps it, so later runs return the same one.
                    id = UUID.randomUUID().toString().replace("-", "");
                    Files.write(store.toPath(), id.getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
        }
        return id;
    }

    // Registers the installation: here, makes sure its id is stored.
    public static void b(FirebaseInstallations installations) {
        installations.storedId();
    }
}
