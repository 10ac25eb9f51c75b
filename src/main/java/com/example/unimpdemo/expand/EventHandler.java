package com.example.unimpdemo.expand;

import com.google.gson.JsonObject;

/** Handles one event of the mini-program module: takes the call's options, answers its result. */
public interface EventHandler {
    JsonObject handle(JsonObject options);
}
