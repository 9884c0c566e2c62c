// Stand-in for Firebase's GenericTypeIndicator: names the type a DataSnapshot's value is read as.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
