package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore: documents are read from the JSON file named by the system property
 * "stubs.firestore" ({"collection": {"document": {"field": value}}}).
 */
public class FirebaseFirestore {
    public static final String DATA_FILE_PROPERTY = "stubs.firestore";
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
