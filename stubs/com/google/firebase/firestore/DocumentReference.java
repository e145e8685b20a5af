package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.util.Map;
import stubserver.DataFiles;

/** Stand-in for Firestore's DocumentReference: get() reads the document from the data file
 * (dates written as ${date+N} are filled in as the forecast server does). */
public class DocumentReference {
    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public Task<DocumentSnapshot> get() {
        try {
            File file = new File(System.getProperty(FirebaseFirestore.DATA_FILE_PROPERTY, ""));
            JsonObject root = JsonParser.parseString(DataFiles.read(file, null)).getAsJsonObject();
            JsonElement document = root.has(collection) ? root.getAsJsonObject(collection).get(id) : null;
            Map<String, Object> data = document == null ? null : new Gson().fromJson(document, Map.class);
            return Tasks.forResult(new DocumentSnapshot(id, data));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
