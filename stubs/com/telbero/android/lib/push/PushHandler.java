// Stand-in for the maker's app library: marks the app's push message handler.
package com.telbero.android.lib.push;

public interface PushHandler {
}
