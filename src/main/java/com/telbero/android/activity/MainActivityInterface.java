package com.telbero.android.activity;

/**
 * Marks the app's main activities.
 */
public interface MainActivityInterface {
}
