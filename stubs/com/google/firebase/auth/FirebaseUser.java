package com.google.firebase.auth;

/** Stand-in for Firebase Auth's user (never made: nobody is signed in). */
public abstract class FirebaseUser {
}
