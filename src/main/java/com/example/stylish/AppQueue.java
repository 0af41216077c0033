/*
 * Creates one Volley request queue lazily and returns that same queue to every caller.
 */
package com.example.stylish;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The app's one Volley request queue: every screen and list sends its calls through it, so its threads start once. */
public class AppQueue {
    private static RequestQueue queue;

    public static synchronized RequestQueue get(Context context) {
        // The application context keeps the long-lived queue from holding an activity. The
        // synchronized method stops two first calls from building two queues.
        if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }
}
